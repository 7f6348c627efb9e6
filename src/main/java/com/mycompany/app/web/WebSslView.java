/*
 * Builds the warning as a white, centred vertical column: a text with the warning and the address,
 * then three buttons numbered 0, 1 and 2 that call onBack, onAction and onClose on mListener.
 * setClickable makes the column take the touches on it, so they do not reach the views beneath.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * The warning shown over a page whose secure connection failed: the page's address, and buttons
 * to go back, to view the certificate and to close the warning.
 */
public class WebSslView extends LinearLayout {
    public SslViewListener mListener;

    public WebSslView(Context context, String url) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        // 16 dp in pixels, rounded: at density 2.625 that is 42.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        // A null address leaves the second line empty.
        textView.setText(context.getString(R.string.ssl_warning) + "\n" + (url == null ? "" : url));
        addView(textView);
        addButton(context, R.string.prev_page, 0);
        addButton(context, R.string.view_certi, 1);
        addButton(context, R.string.cancel, 2);
    }

    private void addButton(Context context, int text, int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(which);
        button.setOnClickListener(v -> {
            // Without a listener a tap does nothing.
            if (mListener == null) {
                return;
            }
            if (which == 0) {
                mListener.onBack();
            } else if (which == 1) {
                mListener.onAction();
            } else {
                mListener.onClose();
            }
        });
        addView(button);
    }

    public void setListener(SslViewListener listener) {
        mListener = listener;
    }

    public interface SslViewListener {
        void onBack();

        void onAction();

        void onClose();
    }
}
