/*
 * Previews a URL in a web view that takes half the screen height, with five buttons below it:
 * open, download, open with, play and copy. Each button runs a lambda that calls one
 * PreviewListener method with the URL captured at construction, but only when mListener is
 * non-null at tap time. dismiss destroys the web view before closing, and clears the field so a
 * second dismiss skips the destroy.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Shows a link or an image in a small web view, with rows to open it, download it, open it in
 * another app, play it and copy its address.
 */
public class DialogPreview extends MyDialogBottom {

    public interface PreviewListener {
        void onPreviewOpen(String url, String referUrl);

        void onPreviewDownload(String url);

        void onPreviewAlt(String url);

        void onPreviewCast(String url, boolean linkPlay);

        void onPreviewCopyUrl(String url);
    }

    public PreviewListener mListener;
    public WebView mWebView;

    public DialogPreview(Activity activity, String url, String referUrl, boolean linkPlay,
                         PreviewListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mWebView = new WebView(activity);
        // A WebViewClient is set so that links followed in the preview load inside this view
        // instead of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Half the screen's pixel height: a 2000px-tall display gives a 1000px preview, and the
        // buttons sit under it.
        int height = activity.getResources().getDisplayMetrics().heightPixels / 2;
        layout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        addRow(layout, R.string.open_url, () -> mListener.onPreviewOpen(url, referUrl));
        addRow(layout, R.string.download, () -> mListener.onPreviewDownload(url));
        addRow(layout, R.string.open_with, () -> mListener.onPreviewAlt(url));
        addRow(layout, R.string.video, () -> mListener.onPreviewCast(url, linkPlay));
        addRow(layout, R.string.copy_url, () -> mListener.onPreviewCopyUrl(url));
        setContentView(layout);
        // The page starts loading only after the content is set, so the web view is already in the
        // dialog's layout.
        mWebView.loadUrl(url);
    }

    /**
     * Adds one full-width button that runs action on tap. The null check on mListener lives here,
     * so the row lambdas can call the listener directly.
     */
    public void addRow(LinearLayout layout, int text, Runnable action) {
        Button view = new Button(layout.getContext());
        view.setText(text);
        view.setOnClickListener(v -> {
            if (mListener != null) {
                action.run();
            }
        });
        layout.addView(view);
    }

    @Override
    public void dismiss() {
        if (mWebView != null) {
            // destroy frees the page's resources; the field is then nulled so the view is not used
            // again.
            mWebView.destroy();
            mWebView = null;
        }
        super.dismiss();
    }
}
