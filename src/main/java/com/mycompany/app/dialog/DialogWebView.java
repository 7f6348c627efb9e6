package com.mycompany.app.dialog;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.view.MyDialogBottom;

/**
 * A page (such as a help page) in a dialog. Links stay inside it unless a client is given.
 */
public class DialogWebView extends MyDialogBottom {

    public WebView mWebView;

    /** title is shown above the page; height is the page's share of the screen in halves. */
    public DialogWebView(Activity activity, String url, String title, boolean useJs, int height,
                         WebViewClient client) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        layout.addView(titleView);
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(useJs);
        mWebView.setWebViewClient(client != null ? client : new WebViewClient());
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        layout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                screen * Math.max(1, Math.min(height, 2)) / 2));
        setContentView(layout);
        mWebView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.dismiss();
    }
}
