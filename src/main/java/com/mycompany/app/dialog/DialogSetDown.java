/*
 * Asks for a download's file name and folder. The name starts from the given value, and the folder
 * from the public Downloads directory. onClick, the handler for the download text, checks the
 * trimmed name. An empty name puts an error on the field and keeps the dialog open; otherwise the
 * URL, name and folder go to the listener and the dialog closes.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * Asks for the file name and folder of a download, then hands them to the listener.
 */
public class DialogSetDown extends Dialog implements View.OnClickListener {
    public interface SetDownListener {
        void onDownload(String url, String fileName, String filePath);
    }

    public final EditText nameText;
    public final EditText pathText;
    public final TextView applyView;
    private final String mUrl;
    private final SetDownListener mListener;

    public DialogSetDown(Activity activity, String url, String fileName, SetDownListener listener) {
        super(activity);
        mUrl = url;
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(R.string.video_download);
        layout.addView(title);
        nameText = new EditText(activity);
        nameText.setSingleLine();
        nameText.setText(fileName);
        layout.addView(nameText);
        pathText = new EditText(activity);
        pathText.setSingleLine();
        // The public Downloads path is only a default; the user may type any folder, and it is
        // passed on without checks.
        pathText.setText(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        layout.addView(pathText);
        applyView = new TextView(activity);
        applyView.setText(R.string.download);
        applyView.setPadding(0, 24, 0, 0);
        // The dialog itself handles the click, through onClick below.
        applyView.setOnClickListener(this);
        layout.addView(applyView);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String name = nameText.getText().toString().trim();
        // Whitespace-only names count as empty after the trim, so "   " also shows the error and
        // nothing is reported.
        if (TextUtils.isEmpty(name)) {
            nameText.setError(getContext().getString(R.string.input_name));
            return;
        }
        if (mListener != null) {
            // The folder is trimmed but may be empty; it goes to the listener as it is.
            mListener.onDownload(mUrl, name, pathText.getText().toString().trim());
        }
        // Closing happens only after a non-empty name, whether or not a listener is set.
        dismiss();
    }
}
