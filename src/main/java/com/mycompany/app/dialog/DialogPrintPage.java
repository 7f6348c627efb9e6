package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/** Asks for the name of the printed page (the PDF's name) and hands it to the listener. */
public class DialogPrintPage extends MyDialogBottom {

    public interface PathChangeListener {
        void onPathChanged(String name);
    }

    public EditText mNameEdit;
    public PathChangeListener mListener;

    public DialogPrintPage(Activity activity, String title, PathChangeListener listener) {
        super(activity);
        mListener = listener;
        View view = View.inflate(getContext(), R.layout.dialog_down_page, null);
        mNameEdit = view.findViewById(R.id.name_edit);
        mNameEdit.setText(TextUtils.isEmpty(title) ? "page" : title);
        // the page-save sheet's layout: only the name and the print button serve here
        view.findViewById(R.id.text_view).setVisibility(View.GONE);
        view.findViewById(R.id.offline_view).setVisibility(View.GONE);
        TextView apply = view.findViewById(R.id.apply_view);
        apply.setText(R.string.print_page);
        apply.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPathChanged(MainUtil.getEditText(mNameEdit, true));
            }
        });
        setContentView(view);
    }
}
