/*
 * Shows the activity's tabs in the tab bar without keeping its own copy: the count comes from
 * activity.mTabList and each cell's tab from activity.getTabAt. Each cell is a one-line TextView
 * with a folder icon for a grouped tab or the page icon for a plain one. The activity's current
 * tab (mTabIndex) gets a white background. Taps and long presses go to the activity with the
 * cell's position at that moment.
 */
package com.mycompany.app.web;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;

/**
 * The tab bar: one cell per tab of the browser's list. A tap opens the tab, a long press opens
 * its menu (the group menu for a tab of a group).
 */
public class WebTabBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Sixteen folder icons, one for each group colour from 0 to 15.
     */
    public static final int[] GROUP_ICONS = {R.drawable.quick_folder_00_24, R.drawable.quick_folder_01_24,
            R.drawable.quick_folder_02_24, R.drawable.quick_folder_03_24, R.drawable.quick_folder_04_24,
            R.drawable.quick_folder_05_24, R.drawable.quick_folder_06_24, R.drawable.quick_folder_07_24,
            R.drawable.quick_folder_08_24, R.drawable.quick_folder_09_24, R.drawable.quick_folder_10_24,
            R.drawable.quick_folder_11_24, R.drawable.quick_folder_12_24, R.drawable.quick_folder_13_24,
            R.drawable.quick_folder_14_24, R.drawable.quick_folder_15_24};

    public static class TabHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;

        public TabHolder(TextView view)
        {
            super(view);
            textView = view;
        }
    }

    public WebViewActivity activity;

    public WebTabBarAdapter(WebViewActivity activity)
    {
        this.activity = activity;
    }

    // The folder icon of a group colour; type 1 asks for the plain page icon
    public static int getIconRes(int color, int type)
    {
        if (type == 1)
        {
            return R.drawable.outline_public_black_24;
        }
        // A colour outside 0 to 15 falls back to the first icon, so 16 or -1 give index 0.
        if (color < 0 || color >= GROUP_ICONS.length)
        {
            color = 0;
        }
        return GROUP_ICONS[color];
    }

    public WebTabAdapter.WebTabItem getTabItem(int position)
    {
        return activity.getTabAt(position);
    }

    public String getTabUrl(int position)
    {
        WebTabAdapter.WebTabItem item = getTabItem(position);
        // Returns null when the activity has no tab at that position.
        return item == null ? null : item.path;
    }

    @Override
    public int getItemCount()
    {
        return activity.mTabList == null ? 0 : activity.mTabList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        TextView textView = new TextView(parent.getContext());
        // The padding and the drawable padding are raw pixels, not dp.
        textView.setPadding(24, 12, 24, 12);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Titles are cut with an ellipsis past 160 dp, which is 480 px at density 3.
        textView.setMaxWidth((int) (160 * parent.getResources().getDisplayMetrics().density));
        textView.setCompoundDrawablePadding(8);
        return new TabHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        WebTabAdapter.WebTabItem item = getTabItem(position);
        TextView textView = ((TabHolder) holder).textView;
        textView.setText(WebViewActivity.getTabTitle(activity, item));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getIconRes(item.groupColor, item.groupId == 0 ? 1 : 0), 0, 0, 0);
        textView.setBackgroundColor(position == activity.mTabIndex ? Color.WHITE : Color.TRANSPARENT);
        textView.setOnClickListener(v -> activity.onTabBarClick(holder.getBindingAdapterPosition()));
        textView.setOnLongClickListener(v -> {
            activity.showTabMenu(v, holder.getBindingAdapterPosition());
            return true;
        });
    }

    // A tab's cell shows its new title (WebViewActivity$64); cells are the tabs in order
    public int getItemIndex(int tabIndex)
    {
        // Cells and tabs share positions, so the tab index is already the cell index.
        return tabIndex;
    }

    public void refreshItem(int position)
    {
        // Positions outside the list, such as -1, are ignored.
        if (position >= 0 && position < getItemCount())
        {
            notifyItemChanged(position);
        }
    }
}
