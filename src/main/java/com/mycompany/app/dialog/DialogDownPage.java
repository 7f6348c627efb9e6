package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/** Saves the page as a web archive (.mht) under the name the user gives. */
public class DialogDownPage extends MyDialogBottom {

    public interface DownPageListener {
        void onSave(String fileExt, String name);
    }

    public static final String FILE_EXT = ".mht";

    public EditText mNameEdit;
    public View mApplyView;
    public DownPageListener mListener;

    public DialogDownPage(Activity activity, String title, DownPageListener listener) {
        super(activity);
        mListener = listener;
        View view = View.inflate(getContext(), R.layout.dialog_down_page, null);
        mNameEdit = view.findViewById(R.id.name_edit);
        mApplyView = view.findViewById(R.id.apply_view);
        mNameEdit.setText(TextUtils.isEmpty(title) ? "page" : title);
        mApplyView.setOnClickListener(v -> {
            String name = MainUtil.getEditText(mNameEdit, true);
            if (TextUtils.isEmpty(name)) {
                MainUtil.showToast(getContext(), R.string.input_name);
                return;
            }
            name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
            if (!name.toLowerCase().endsWith(FILE_EXT)) {
                name = name + FILE_EXT;
            }
            if (mListener != null) {
                MainUtil.showProgress(activity);
                mListener.onSave(FILE_EXT, name);
            }
            dismiss();
        });
        setContentView(view);
    }
}
