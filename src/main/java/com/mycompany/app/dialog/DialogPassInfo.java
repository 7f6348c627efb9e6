/*
 * Shows a saved-login prompt with the host, the user and a masked password, plus two buttons.
 * "Never" passes the host to setLastUrl, and Save passes all five values unchanged to
 * savePassInfo. Either button then closes the dialog, whether or not a listener is set. Both click
 * handlers read mListener when tapped, so setting it to null later turns the buttons into plain
 * close buttons.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Offers to save a login (host, user, password). Save hands it to the listener; "not for this
 * site" makes the listener skip the host from then on.
 */
public class DialogPassInfo extends MyDialogBottom {

    /**
     * Callbacks for the two buttons; each is called at most once per tap, just before the dialog
     * closes.
     */
    public interface PassInfoListener {
        void savePassInfo(long id, String host, String user, String pass, String extra);

        void setLastUrl(String url);
    }

    public PassInfoListener mListener;

    /** id 0 saves a new login; another id updates that row. */
    public DialogPassInfo(Activity activity, long id, String host, String user, String pass, String extra,
                          PassInfoListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(R.string.pass_save);
        layout.addView(titleView);
        TextView infoView = new TextView(activity);
        infoView.setId(R.id.message_url);
        // Each character becomes an asterisk, so "abc1" shows as "****" and only the length shows.
        // The regex dot skips line breaks. pass must not be null, or replaceAll throws while the
        // dialog is being built.
        infoView.setText(host + "\n" + user + "\n" + pass.replaceAll(".", "*"));
        layout.addView(infoView);
        Button skipView = new Button(activity);
        skipView.setId(R.id.cancel_view);
        skipView.setText(R.string.pass_never);
        skipView.setOnClickListener(v -> {
            if (mListener != null) {
                // Only the host is handed on, not the user or password, so the listener can skip
                // prompts for that host.
                mListener.setLastUrl(host);
            }
            dismiss();
        });
        layout.addView(skipView);
        Button applyView = new Button(activity);
        applyView.setId(R.id.apply_view);
        applyView.setText(R.string.save);
        applyView.setOnClickListener(v -> {
            if (mListener != null) {
                // The id is passed through as given: 0 asks for a new row, and any other value
                // names the row to update.
                mListener.savePassInfo(id, host, user, pass, extra);
            }
            dismiss();
        });
        layout.addView(applyView);
        setContentView(layout);
    }
}
