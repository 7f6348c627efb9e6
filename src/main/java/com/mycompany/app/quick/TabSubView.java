/*
 * Shows one group's tabs as a list of rows over a dimmed backdrop. init stores the group's list,
 * the current tab id and the listener, then fillList builds one row per item with a title and a
 * delete mark. A delete sets the deleting flag and marks the item, then waits for the owner to
 * call setDeleted. setDeleted clears the marks and either closes the view when the list is empty
 * or rebuilds the rows from the same list.
 */
package com.mycompany.app.quick;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

/**
 * The tabs of one group, opened over the tab grid from the group's cell. A tap opens a tab, the
 * x of a row deletes it, a tap beside the list closes the view.
 */
public class TabSubView extends FrameLayout
{
    public interface TabSubListener
    {
        void onSubUpdate(int position, long tabId);

        void onSubChange(long tabId);

        void onSubSave(int position);

        void onSubToggle(int position, boolean checked);

        void onMove(int from, int to);

        void onSubReset();

        void onSubClose();

        void onSubSelect(int index);

        void onTabDelete(int position);
    }

    public TabSubListener listener;
    public List<WebTabAdapter.WebTabItem> subItems;
    public LinearLayout listLayout;
    public int position;
    public long subTabId;
    public boolean deleting;
    public boolean isSecret;

    public TabSubView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void init(Activity activity, int x, int y, int columns, int position, List<WebTabAdapter.WebTabItem> list,
                     long subTabId, int subTabIndex, boolean isSecret, TabSubListener listener)
    {
        this.position = position;
        // The list is kept by reference, so fillList shows whatever it holds at the moment it
        // runs.
        this.subItems = list;
        this.subTabId = subTabId;
        this.listener = listener;
        this.isSecret = isSecret;
        // Half-transparent black backdrop; setFilterColor can replace it later.
        setBackgroundColor(0x80000000);
        // Taps on the backdrop ask the listener to close the view; with no listener they do
        // nothing.
        setOnClickListener(v -> {
            if (this.listener != null)
            {
                this.listener.onSubClose();
            }
        });
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // Dark rows for secret tabs, light rows otherwise; the text colour in fillList follows the
        // same flag.
        listLayout.setBackgroundColor(isSecret ? Color.DKGRAY : Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(listLayout, params);
        fillList();
    }

    private void fillList()
    {
        // Old rows are dropped first so that a rebuild after a delete does not duplicate them.
        listLayout.removeAllViews();
        for (int i = 0; i < subItems.size(); i++)
        {
            WebTabAdapter.WebTabItem item = subItems.get(i);
            LinearLayout row = new LinearLayout(getContext());
            TextView titleView = new TextView(getContext());
            // A tab with no title shows its path instead.
            titleView.setText(item.title != null ? item.title : item.path);
            titleView.setTextColor(isSecret ? Color.WHITE : Color.BLACK);
            titleView.setPadding(24, 24, 24, 24);
            // The row of the tab matching subTabId gets a translucent highlight.
            if (item.tabId == subTabId)
            {
                titleView.setBackgroundColor(0x403C8CE7);
            }
            titleView.setOnClickListener(v -> {
                if (listener != null)
                {
                    // Passes the item's own index field, not its place in this list.
                    listener.onSubSelect(item.index);
                }
            });
            TextView deleteView = new TextView(getContext());
            deleteView.setText("×");
            deleteView.setTextColor(isSecret ? Color.WHITE : Color.BLACK);
            deleteView.setPadding(24, 24, 24, 24);
            deleteView.setOnClickListener(v -> {
                // deleting blocks any further delete tap until setDeleted clears it, so only one
                // delete is pending at a time.
                if (listener != null && !deleting)
                {
                    deleting = true;
                    item.checked = true;
                    // The tapped item is marked checked before the call, which carries the group
                    // position given to init rather than the row's index.
                    listener.onTabDelete(position);
                }
            });
            row.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(deleteView);
            listLayout.addView(row);
        }
    }

    public void open()
    {
        setVisibility(View.VISIBLE);
    }

    // Called after a delete: on success the removed tab's row goes, on failure its mark is cleared
    public void setDeleted(boolean deleted)
    {
        deleting = false;
        // Every mark is cleared whether or not the delete went through.
        for (WebTabAdapter.WebTabItem item : subItems)
        {
            item.checked = false;
        }
        // An empty group closes the view instead of showing an empty list.
        if (subItems.isEmpty())
        {
            if (listener != null)
            {
                listener.onSubClose();
            }
            return;
        }
        fillList();
    }

    public void setFilterColor(int color)
    {
        setBackgroundColor(color);
    }
}
