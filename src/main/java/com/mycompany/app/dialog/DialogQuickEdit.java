/*
 * Edits the title and URL of a quick-access item, or builds a new one when item is null, with an
 * optional button that picks an icon for the URL. apply cleans the URL and reports either an add
 * or a change to the listener. A change carries the item's old URL, color and sub-list, so only
 * the title and address differ. apply does not close the dialog itself.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebSearchAdapter;

import java.util.List;

/**
 * Adds a quick item (item null) or changes one: its title and address. The icon button looks up
 * the address's icon.
 */
public class DialogQuickEdit extends MyDialogBottom {
    public QuickAdapter.QuickItem item;
    public QuickEditListener listener;
    public EditText titleView;
    public EditText urlView;
    public Button applyView;
    public DialogQuickIcon iconDialog;

    public interface QuickEditListener {
        void onQuickAdded(String url, int type, int color, String title);
        void onQuickChanged(String oldUrl, String url, String title, int color, List<QuickAdapter.QuickSubItem> subList);
    }

    /**
     * When item is non-null, its title and URL are used and the url and title arguments are
     * ignored.
     */
    public DialogQuickEdit(Activity activity, QuickAdapter.QuickItem item, String url, String title, QuickEditListener listener) {
        super(activity);
        this.item = item;
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new EditText(activity);
        titleView.setHint(R.string.edit);
        titleView.setText(item != null ? item.title : title);
        urlView = new EditText(activity);
        urlView.setHint(R.string.url);
        urlView.setText(item != null ? item.url : url);
        layout.addView(titleView);
        layout.addView(urlView);
        // The icon picker is built with a MainActivity, so the button is only added when the host
        // activity is one.
        if (activity instanceof MainActivity) {
            Button iconView = new Button(activity);
            iconView.setText(R.string.quick_icon);
            iconView.setOnClickListener(v -> {
                // The URL is read from the field when tapped, and again when the icon arrives. The
                // icon is therefore saved under whatever address the field holds at that moment.
                iconDialog = new DialogQuickIcon((MainActivity) activity, urlView.getText().toString(), icon -> {
                    MainUtil.saveIcon(urlView.getText().toString(), icon, true);
                    // Drops the reference once the icon is saved, so the dialog no longer holds
                    // the finished picker.
                    iconDialog = null;
                });
                iconDialog.show();
            });
            layout.addView(iconView);
        }
        // The returned button is kept in applyView; its click runs apply.
        applyView = DialogSetFull.addApply(layout, v -> apply());
        setContentView(layout);
    }

    public final void apply() {
        // The trimmed text goes through fixUrl. If the result is empty, or no listener is set,
        // nothing is reported and the fields keep their text.
        String url = WebSearchAdapter.fixUrl(urlView.getText().toString().trim());
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        String title = titleView.getText().toString().trim();
        if (item == null) {
            // New items start with type 0 and color 0.
            listener.onQuickAdded(url, 0, 0, title);
        } else {
            // item.url is the key of the existing entry; color and subList are passed back
            // unchanged.
            listener.onQuickChanged(item.url, url, title, item.color, item.subList);
        }
    }
}
