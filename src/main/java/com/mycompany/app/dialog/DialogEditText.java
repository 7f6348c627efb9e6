package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Asks for one line of text under a title. Apply hands the text to the listener, which closes the
 * dialog; cancelling the dialog calls onCancel.
 */
public class DialogEditText extends MyDialogBottom {

    public interface EditTextListener {
        void onApply(String text);

        void onCancel();
    }

    public EditText editText;
    public TextView applyView;
    public EditTextListener listener;

    /**
     * text fills the field and hint shows while it is empty; both may be null. Without allowEmpty
     * an empty field is not applied.
     */
    public DialogEditText(Activity activity, int titleId, String text, String hint, boolean allowEmpty,
                          EditTextListener listener) {
        super(activity);
        this.listener = listener;
        View dialogView = View.inflate(getContext(), R.layout.dialog_edit_text, null);
        TextView titleView = dialogView.findViewById(R.id.title_view);
        titleView.setText(titleId);
        editText = dialogView.findViewById(R.id.edit_text);
        applyView = dialogView.findViewById(R.id.apply_view);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        applyView.setOnClickListener(view -> {
            String value = editText.getText().toString().trim();
            if (!allowEmpty && value.isEmpty()) {
                return;
            }
            if (this.listener != null) {
                this.listener.onApply(value);
            }
        });
        setOnCancelListener(dialog -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
        setContentView(dialogView);
    }
}
