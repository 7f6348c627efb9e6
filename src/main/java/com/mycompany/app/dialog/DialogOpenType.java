/*
 * Builds one tappable row per MIME type in TYPES. A tap sends an ACTION_VIEW intent for the file's
 * content address with that type and a read grant, then closes the dialog whether or not an app
 * took it.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/** Opens a file whose type no app took, as the type the user picks. */
public class DialogOpenType extends MyDialogBottom {
    public static final String[] TYPES = {"text/*", "image/*", "audio/*", "video/*", "*/*"};

    public final Activity mActivity;

    public DialogOpenType(Activity activity, String path, boolean newTask) {
        super(activity);
        mActivity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String type : TYPES) {
            TextView item = new TextView(activity);
            item.setPadding(32, 32, 32, 32);
            item.setText(type);
            item.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(MainUtil.getFileUri(mActivity, path), type);
                // Without the read grant the receiving app could not open the content address.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (newTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // When no activity matches, startActivity throws, and a toast reports that no app
                // is available instead.
                try {
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    MainUtil.showToast(mActivity, R.string.apps_none);
                }
                dismiss();
            });
            layout.addView(item);
        }
        setContentView(layout);
    }
}
