/*
 * Finds tabs by words: an overlay added straight into a parent view, not a Dialog. The tab list is
 * loaded once when the overlay is built, so matches come from that snapshot. Each text change
 * rebuilds the result rows through showFound, which keeps a tab only if isFound accepts it. A tap
 * reports the tab's index, and the close mark asks the listener to close. dismiss detaches the
 * overlay and drops the listener, so late taps do nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;
import java.util.Locale;

/**
 * Finds tabs by words: an overlay over the tab dialog with a text field and the tabs whose title
 * or URL holds every word typed. A tap on a found tab selects it.
 */
public class DialogTabFind
{
    /**
     * onFindChanged is not called by this code. onFindSelect receives the tab's own index, not its
     * row in the results.
     */
    public interface TabFindListener
    {
        void onFindChanged();

        void onFindSelect(int index);

        void onFindClose();
    }

    public ViewGroup parent;
    public LinearLayout mainLayout;
    public EditText editText;
    public LinearLayout listLayout;
    public TabFindListener listener;
    public List<WebTabAdapter.WebTabItem> tabList;

    public DialogTabFind(Activity activity, Context context, ViewGroup parent, boolean isSecret, boolean isMini, TabFindListener listener)
    {
        this.parent = parent;
        this.listener = listener;
        // A snapshot of the tabs for one mode; tabs added later are not searched.
        tabList = DbBookTab.loadBySecret(context, isSecret);
        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(isSecret ? Color.DKGRAY : Color.WHITE);
        // A clickable root consumes taps on empty parts of the overlay, so they do not reach the
        // views beneath it.
        mainLayout.setClickable(true);
        LinearLayout barLayout = new LinearLayout(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setPadding(32, 16, 32, 16);
        closeView.setOnClickListener(v -> {
            // The field is read at click time, so after dismiss has cleared it the tap does
            // nothing.
            if (this.listener != null)
            {
                this.listener.onFindClose();
            }
        });
        // Weight 1 with width 0 lets the text field take all the width that the close mark leaves.
        barLayout.addView(editText, new LinearLayout.LayoutParams(0, -2, 1));
        barLayout.addView(closeView);
        mainLayout.addView(barLayout, -1, -2);
        ScrollView scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout, -1, -2);
        mainLayout.addView(scrollView, -1, -1);
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                showFound(s.toString());
            }
        });
        // -1 and -1 fill the parent, so the overlay covers the views beneath it.
        parent.addView(mainLayout, -1, -1);
        editText.requestFocus();
    }

    public static boolean isFound(WebTabAdapter.WebTabItem item, String[] words)
    {
        // Locale.ROOT keeps lowercasing the same on any device locale, so it matches the
        // lowercased query.
        String text = ((item.title == null ? "" : item.title) + " " + (item.path == null ? "" : item.path))
                .toLowerCase(Locale.ROOT);
        for (String word : words)
        {
            if (!text.contains(word))
            {
                return false;
            }
        }
        return true;
    }

    public void showFound(String query)
    {
        // Old rows are cleared first, so an empty query leaves the list empty.
        listLayout.removeAllViews();
        if (tabList == null || TextUtils.isEmpty(query.trim()))
        {
            return;
        }
        // The query is trimmed before splitting, so it never yields an empty first word. For
        // example, "  foo  bar " becomes ["foo", "bar"].
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (WebTabAdapter.WebTabItem item : tabList)
        {
            if (!isFound(item, words))
            {
                continue;
            }
            TextView textView = new TextView(listLayout.getContext());
            // A tab with no title is listed by its path.
            textView.setText(TextUtils.isEmpty(item.title) ? item.path : item.title);
            textView.setPadding(32, 24, 32, 24);
            textView.setOnClickListener(v -> {
                if (listener != null)
                {
                    listener.onFindSelect(item.index);
                }
            });
            listLayout.addView(textView, -1, -2);
        }
    }

    /**
     * Calling it again finds parent null and does nothing.
     */
    public void dismiss()
    {
        listener = null;
        if (parent != null && mainLayout != null)
        {
            parent.removeView(mainLayout);
        }
        parent = null;
        mainLayout = null;
    }
}
