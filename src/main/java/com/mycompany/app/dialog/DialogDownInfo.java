/*
 * Shows a download's URL in a bottom dialog and sends a HEAD request on a background thread to
 * learn the file size. A positive size is posted back to the text view, shown under the URL in
 * readable form and passed to the listener; a missing, zero or failed result leaves the URL alone
 * and the listener is not called.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.format.Formatter;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyDialogBottom;

import java.net.HttpURLConnection;

/**
 * File info of a download: its URL and its size, which it asks the server for and reports to the
 * owner.
 */
public class DialogDownInfo extends MyDialogBottom {

    public interface DownSizeListener {
        void onDownSize(long size);
    }

    public final TextView mTextView;
    public final String mUrl;

    public DialogDownInfo(Activity activity, String url, String referer, DownSizeListener listener) {
        super(activity);
        mUrl = url;
        mTextView = new TextView(activity);
        mTextView.setPadding(32, 32, 32, 32);
        mTextView.setText(url);
        setContentView(mTextView);
        new Thread(() -> {
            // -1 remains when no connection is made or the request throws, so the later check
            // skips the update.
            long size = -1;
            HttpURLConnection conn = MainUtil.getHttpConn(-1, -1, url, referer, true);
            if (conn != null) {
                try {
                    conn.setRequestMethod("HEAD");
                    size = MainUtil.getContentLength(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Disconnected whether or not the HEAD request succeeded.
                conn.disconnect();
            }
            final long found = size;
            // Posted through the view so the text and listener run on the UI thread.
            mTextView.post(() -> {
                if (found > 0) {
                    mTextView.setText(mUrl + "\n\n" + Formatter.formatFileSize(getContext(), found));
                    if (listener != null) {
                        listener.onDownSize(found);
                    }
                }
            });
        }).start();
    }
}
