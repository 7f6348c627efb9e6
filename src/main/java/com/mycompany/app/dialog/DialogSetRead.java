package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * The text viewer: the address of a text to read, opened in the current tab (OK) or in a new one.
 * An empty address shows a toast and keeps the dialog.
 */
public class DialogSetRead extends MyDialogBottom {

    public interface SetReadListener {
        void onReadSet(String url, boolean newTab);
    }

    public SetReadListener mListener;
    public TextView mEditText;

    public DialogSetRead(Activity activity, SetReadListener listener) {
        super(activity);
        mListener = listener;
        View view = View.inflate(activity, R.layout.dialog_js, null);
        ((TextView) view.findViewById(R.id.message_noti)).setText(R.string.txt_viewer);
        mEditText = view.findViewById(R.id.edit_text);
        TextView newView = view.findViewById(R.id.cancel_view);
        newView.setText(R.string.new_url);
        newView.setOnClickListener(v -> apply(true));
        view.findViewById(R.id.apply_view).setOnClickListener(v -> apply(false));
        setContentView(view);
    }

    public void apply(boolean newTab) {
        String url = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(getContext(), R.string.empty);
            return;
        }
        if (mListener != null) {
            mListener.onReadSet(MainUtil.getLoadUrl(url), newTab);
        }
    }
}
