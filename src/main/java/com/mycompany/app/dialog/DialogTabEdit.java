/*
 * Edits the name and colour of a tab group. The colour is kept as an index into
 * WebTabBarAdapter.GROUP_ICONS, and each icon row entry sets it through setColor. Apply writes the
 * trimmed name and the index to every item in groupList and to each item's subItems. It then
 * queues a copy of the list for DbBookTab and calls the listener. An empty name leaves everything
 * unchanged and keeps the dialog open.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the name and colour of a tab group. Apply writes them to every tab of the group and to
 * DbBookTab, then calls the listener.
 */
public class DialogTabEdit extends Dialog
{
    public List<WebTabAdapter.WebTabItem> groupList;
    public DialogSetFull.DialogApplyListener listener;
    public EditText nameView;
    public LinearLayout colorLayout;
    public Button applyView;
    /**
     * This is an icon index from 0 to GROUP_ICONS.length - 1, not a colour value.
     */
    public int groupColor;

    public DialogTabEdit(Activity activity, List<WebTabAdapter.WebTabItem> tabList, List<WebTabAdapter.WebTabItem> groupList,
                         String groupName, int groupColor, DialogSetFull.DialogApplyListener listener)
    {
        super(activity);
        this.groupList = groupList;
        this.groupColor = groupColor;
        this.listener = listener;
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        nameView = new EditText(activity);
        nameView.setSingleLine(true);
        nameView.setText(groupName);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        mainLayout.addView(nameView, -1, -2);
        colorLayout = new LinearLayout(activity);
        for (int i = 0; i < WebTabBarAdapter.GROUP_ICONS.length; i++)
        {
            // The loop index is copied into a final local so the click lambda can capture it.
            final int color = i;
            ImageView colorView = new ImageView(activity);
            colorView.setImageResource(WebTabBarAdapter.getIconRes(i, 0));
            colorView.setPadding(12, 12, 12, 12);
            colorView.setOnClickListener(v -> setColor(color));
            colorLayout.addView(colorView);
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.addView(colorLayout);
        mainLayout.addView(scrollView, -1, -2);
        applyView = DialogSetFull.addApply(mainLayout, v -> apply());
        setContentView(mainLayout);
        // This must run after the loop, because setColor marks the child views of colorLayout.
        // Before the loop there are none.
        setColor(groupColor);
    }

    /**
     * Stores the index and gives only the child at that index a background. For example, color 2
     * marks the third icon and clears the rest with 0, which is transparent. An index with no
     * matching child marks nothing but is still stored.
     */
    public void setColor(int color)
    {
        groupColor = color;
        for (int i = 0; i < colorLayout.getChildCount(); i++)
        {
            colorLayout.getChildAt(i).setBackgroundColor(i == color ? 0x803C8CE7 : 0);
        }
    }

    public void apply()
    {
        String name = nameView.getText().toString().trim();
        // This returns without dismissing, so the user can correct the name.
        if (TextUtils.isEmpty(name) || groupList == null)
        {
            return;
        }
        for (WebTabAdapter.WebTabItem item : groupList)
        {
            item.groupName = name;
            item.groupColor = groupColor;
            // Sub items are updated too, so tabs held inside a group carry the same name and
            // colour.
            if (item.subItems != null)
            {
                for (WebTabAdapter.WebTabItem sub : item.subItems)
                {
                    sub.groupName = name;
                    sub.groupColor = groupColor;
                }
            }
        }
        // A new list is passed, so later changes to the membership of groupList do not alter what
        // was queued. The items themselves are the same objects.
        DbBookTab.queueUpdate(getContext().getApplicationContext(), new ArrayList<>(groupList));
        if (listener != null)
        {
            listener.onApply();
        }
        dismiss();
    }
}
