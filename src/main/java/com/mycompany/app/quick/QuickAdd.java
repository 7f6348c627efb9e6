/*
 * Builds a form in code: a title field, an address field and an apply button. The button passes
 * the trimmed address through WebSearchAdapter.fixUrl and stops if the result is empty. Otherwise
 * it writes a top-level row straight to the quick table and finishes with RESULT_OK; no adapter is
 * involved, so a panel already showing must reload to see the new link.
 */
package com.mycompany.app.quick;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebSearchAdapter;

/**
 * Adds a link to the quick panel from a title and an address, and answers RESULT_OK when one was
 * added.
 */
public class QuickAdd extends MainActivity {
    public EditText titleView;
    public EditText urlView;
    public Button addView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new EditText(this);
        titleView.setHint(R.string.edit);
        urlView = new EditText(this);
        urlView.setHint(R.string.url);
        addView = new Button(this);
        addView.setText(R.string.apply);
        addView.setOnClickListener(v -> {
            String url = WebSearchAdapter.fixUrl(urlView.getText().toString().trim());
            if (TextUtils.isEmpty(url)) {
                return;
            }
            QuickAdapter.QuickItem item = new QuickAdapter.QuickItem();
            item.url = url;
            item.title = titleView.getText().toString().trim();
            // Parent 0 is the top level; the position is the current top-level count, found by
            // loading every top-level item, so the new link goes last, e.g. after five items it is
            // stored at _pos 5.
            QuickAdapter.insertItem(this, 0, item, QuickAdapter.loadItems(this, 0).size());
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(titleView);
        layout.addView(urlView);
        layout.addView(addView);
        setContentView(layout);
    }
}
