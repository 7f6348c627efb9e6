package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebSearchAdapter;

/**
 * Edits a bookmark's title and URL before it is saved; a bookmark of the same URL is updated.
 */
public class DialogWebBookEdit extends MyDialogBottom
{
    public interface BookEditListener
    {
        void onEdit(long id, String title, String url);
    }

    public BookEditListener listener;
    public EditText titleView;
    public EditText urlView;
    public Button applyView;

    public DialogWebBookEdit(Activity activity, String title, String url, BookEditListener listener)
    {
        super(activity);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(MainApp.isDarkMode ? 0xFF202020 : 0xFFFFFFFF);
        titleView = new EditText(activity);
        titleView.setHint(R.string.edit);
        titleView.setText(title);
        urlView = new EditText(activity);
        urlView.setHint(R.string.url);
        urlView.setText(url);
        applyView = new Button(activity);
        applyView.setText(R.string.add_book);
        applyView.setOnClickListener(v -> apply());
        layout.addView(titleView);
        layout.addView(urlView);
        layout.addView(applyView);
        setContentView(layout);
    }

    /** An empty URL is refused with a toast; otherwise the bookmark is saved and handed on. */
    public void apply()
    {
        String url = WebSearchAdapter.fixUrl(MainUtil.getEditText(urlView, true));
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(getContext(), R.string.empty);
            return;
        }
        String title = MainUtil.getEditText(titleView, true);
        long id = DbBookWeb.addBookmark(getContext(), url, title);
        if (id <= 0) {
            MainUtil.showToast(getContext(), R.string.save_fail);
            return;
        }
        if (listener != null) {
            listener.onEdit(id, title, url);
        }
        dismiss();
    }
}
