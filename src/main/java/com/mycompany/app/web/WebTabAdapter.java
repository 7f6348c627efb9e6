/*
 * Turns the tab rows of one mode, normal or secret, from DbBookTab into list entries. Each plain
 * tab is its own entry, and consecutive rows with one non-zero groupId share a type 1 entry that
 * keeps them in subItems. Selection, deletion and moves work on these entries. getRows then
 * flattens them back into tab order, renumber gives the rows indexes 0 to n-1, and the new order
 * goes back to DbBookTab. currentPos marks the entry holding tab subTabIndex, and taps go out to
 * listener.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tab list of the tab dialogs: one entry per plain tab, and one entry (type 1) per group of
 * consecutive tabs that share a group id, with the group's tabs in subItems.
 */
public class WebTabAdapter extends RecyclerView.Adapter<WebTabAdapter.WebTabHolder>
{
    public static class WebTabItem
    {
        public long rowId;
        public long tabId;
        public int index;
        public int type;
        public long groupId;
        public String groupName;
        public int groupColor;
        public String path;
        public String title;
        public boolean isDesk;
        public List<WebTabItem> subItems;
        public boolean checked;
        public WebNestFrame frame;
        /** 1 once the tab's page gave its icon (WebViewActivity$64). */
        public int iconState;
    }

    public static class WebTabHolder extends RecyclerView.ViewHolder
    {
        public ImageView previewView;
        public TextView titleView;
        public ImageView menuView;

        public WebTabHolder(View view)
        {
            super(view);
            previewView = view.findViewById(R.id.icon_view);
            titleView = view.findViewById(R.id.name_view);
            menuView = view.findViewById(R.id.more_view);
        }
    }

    public interface WebTabListener
    {
        void onMenuClick(View view, int position);

        void onTouchStart();

        void onItemClick(WebTabHolder holder, int position);

        void onItemMenu(int position);

        void onItemLongClick(WebTabHolder holder, int position);
    }

    public Context context;
    public boolean isSecret;
    public WebTabListener listener;
    public List<WebTabItem> items;
    /**
     * The tabId of the row whose index was subTabIndex at the last reload; moveSubItem only moves
     * that tab.
     */
    public long subTabId;
    public int subTabIndex;
    public boolean selectMode;
    public int itemOffset;
    /**
     * The entry position that holds the current tab; for a tab inside a group it is the group's
     * entry.
     */
    public int currentPos;

    public WebTabAdapter(Context context, boolean isSecret, int tabIndex, WebTabListener listener)
    {
        this.context = context;
        this.isSecret = isSecret;
        this.listener = listener;
        subTabIndex = tabIndex;
        reload();
    }

    // Reads the tabs of this mode from DbBookTab and folds each run of one group into an entry
    public void reload()
    {
        List<WebTabItem> rows = DbBookTab.loadBySecret(context, isSecret);
        List<WebTabItem> list = new ArrayList<>();
        // The entry being filled. A plain row resets it, so rows with groups [5, 5, 0, 5] give a
        // group of two, a plain tab and a new group of one.
        WebTabItem group = null;
        currentPos = 0;
        if (rows != null)
        {
            for (WebTabItem row : rows)
            {
                if (row.index == subTabIndex)
                {
                    // When no row matches, subTabId keeps its earlier value.
                    subTabId = row.tabId;
                }
                if (row.groupId != 0 && group != null && group.groupId == row.groupId)
                {
                    group.subItems.add(row);
                }
                else if (row.groupId != 0)
                {
                    group = new WebTabItem();
                    group.type = 1;
                    group.groupId = row.groupId;
                    group.groupName = row.groupName;
                    group.groupColor = row.groupColor;
                    // A group entry takes its index and tabId from its first row.
                    group.index = row.index;
                    group.tabId = row.tabId;
                    group.subItems = new ArrayList<>();
                    group.subItems.add(row);
                    list.add(group);
                }
                else
                {
                    group = null;
                    list.add(row);
                }
                if (row.index == subTabIndex)
                {
                    // list.size() - 1 is the entry just filled, whether the row went into a group
                    // or stood alone.
                    currentPos = list.size() - 1;
                }
            }
        }
        // items is replaced, not edited, so entries held from before the reload are no longer part
        // of the list.
        items = list;
    }

    public WebTabItem getItem(int position)
    {
        // Returns null for a missing list or a position out of range; the moves and the binding
        // rely on this check.
        if (items == null || position < 0 || position >= items.size())
        {
            return null;
        }
        return items.get(position);
    }

    public int getTabCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount()
    {
        return getTabCount();
    }

    public int getSelectCount()
    {
        // Counts entries, so a checked group counts once however many tabs it holds.
        int count = 0;
        if (items != null)
        {
            for (WebTabItem item : items)
            {
                if (item.checked)
                {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean isAllSelected()
    {
        // An empty list is never all selected.
        return getTabCount() != 0 && getSelectCount() == getTabCount();
    }

    public void toggleSelect(int position)
    {
        WebTabItem item = getItem(position);
        if (item != null)
        {
            item.checked = !item.checked;
            notifyItemChanged(position);
        }
    }

    // The tabs of the list in order, each group's tabs in place of the group
    public ArrayList<WebTabItem> getRows()
    {
        ArrayList<WebTabItem> rows = new ArrayList<>();
        if (items != null)
        {
            for (WebTabItem item : items)
            {
                if (item.subItems != null)
                {
                    // The group entry itself is left out, and a group with an empty subItems adds
                    // nothing.
                    rows.addAll(item.subItems);
                }
                else
                {
                    rows.add(item);
                }
            }
        }
        return rows;
    }

    private void renumber(ArrayList<WebTabItem> rows)
    {
        for (int i = 0; i < rows.size(); i++)
        {
            // For example, rows left as 0, 2, 3 after a delete become 0, 1, 2.
            rows.get(i).index = i;
        }
        for (WebTabItem item : items)
        {
            if (item.subItems != null && !item.subItems.isEmpty())
            {
                // The rows are the objects inside subItems, so a group's index follows its first
                // tab; an empty group keeps its old index.
                item.index = item.subItems.get(0).index;
            }
        }
    }

    /**
     * Runs on a worker thread. Removes the checked entries (every entry unless checkedOnly) from
     * the database and the list, and writes the new indexes.
     */
    public boolean deleteTabs(boolean checkedOnly)
    {
        if (items == null)
        {
            return false;
        }
        ArrayList<WebTabItem> delList = new ArrayList<>();
        List<WebTabItem> keepList = new ArrayList<>();
        for (WebTabItem item : items)
        {
            // With checkedOnly false every entry goes, and a deleted group takes all of its tabs
            // with it.
            if (!checkedOnly || item.checked)
            {
                delList.addAll(item.subItems != null ? item.subItems : Collections.singletonList(item));
            }
            else
            {
                keepList.add(item);
            }
        }
        if (delList.isEmpty())
        {
            // With nothing to delete there is no database call and the list stays as it was.
            return false;
        }
        // Rows are deleted before the survivors are renumbered, so updateIndexes writes only tabs
        // that still exist.
        DbBookTab.deleteItems(context, delList);
        items = keepList;
        ArrayList<WebTabItem> rows = getRows();
        renumber(rows);
        DbBookTab.updateIndexes(context, rows);
        return true;
    }

    // Runs on a worker thread: removes the checked tabs of the group at position
    public boolean deleteSubItem(int position)
    {
        WebTabItem group = getItem(position);
        // Only a group entry has tabs to delete here.
        if (group == null || group.subItems == null)
        {
            return false;
        }
        ArrayList<WebTabItem> delList = new ArrayList<>();
        for (WebTabItem sub : group.subItems)
        {
            if (sub.checked)
            {
                delList.add(sub);
            }
        }
        if (delList.isEmpty())
        {
            return false;
        }
        DbBookTab.deleteItems(context, delList);
        group.subItems.removeAll(delList);
        if (group.subItems.isEmpty())
        {
            // A group left with no tabs is removed as an entry too.
            items.remove(group);
        }
        ArrayList<WebTabItem> rows = getRows();
        renumber(rows);
        DbBookTab.updateIndexes(context, rows);
        return true;
    }

    // Writes the order and the group fields of every tab
    public void saveItems()
    {
        ArrayList<WebTabItem> rows = getRows();
        renumber(rows);
        // Same flattening and numbering as after a delete, but the write goes through queueUpdate.
        DbBookTab.queueUpdate(context, rows);
    }

    public void updateSubItems(boolean checked, boolean notify)
    {
        // Sets the flag on the rows inside groups as well as on plain tabs; a group entry's own
        // flag is left as it was.
        for (WebTabItem row : getRows())
        {
            row.checked = checked;
        }
        if (notify)
        {
            // With notify false a caller can change several things before a single refresh.
            notifyDataSetChanged();
        }
    }

    // Moves a tab inside the group that holds the current sub tab
    public void moveSubItem(int from, int to)
    {
        for (WebTabItem item : items)
        {
            List<WebTabItem> subs = item.subItems;
            // Only the first group whose row at from is the current tab (subTabId) changes, and
            // both positions must lie inside that group. For example, [a, b, c] with from 2 and to
            // 0 gives [c, a, b]. Nothing is written or redrawn here.
            if (subs != null && from >= 0 && to >= 0 && from < subs.size() && to < subs.size()
                    && subs.get(from).tabId == subTabId)
            {
                subs.add(to, subs.remove(from));
                return;
            }
        }
    }

    public void resetSubItems()
    {
        // Drops any unsaved order by reading the rows again.
        reload();
        notifyDataSetChanged();
    }

    public boolean moveItem(int from, int to)
    {
        // Both positions must hold entries. The remove and add shift the entries between them: [A,
        // B, C] from 0 to 2 gives [B, C, A]. The new order reaches the database only in
        // finishMove.
        if (getItem(from) == null || getItem(to) == null)
        {
            return false;
        }
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        return true;
    }

    public void finishMove(int from, int to)
    {
        // Renumbers the rows in their new order and queues the indexes; the full refresh then
        // rebinds every entry.
        ArrayList<WebTabItem> rows = getRows();
        renumber(rows);
        DbBookTab.queueIndexUpdate(context, rows);
        notifyDataSetChanged();
    }

    // Once after the first items are laid out, the view of the current tab is bound again
    public void applyLayout(boolean added)
    {
        if (getItem(currentPos) != null)
        {
            notifyItemChanged(currentPos);
        }
    }

    public int getRowCount(int type)
    {
        // 48 dp for type 0 and 96 dp otherwise, cut to whole pixels: density 2.75 gives 132 or
        // 264.
        return (int) (context.getResources().getDisplayMetrics().density * (type == 0 ? 48 : 96));
    }

    @Override
    public WebTabHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new WebTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final WebTabHolder holder, int position)
    {
        WebTabItem item = getItem(position);
        if (item == null)
        {
            return;
        }
        if (item.subItems != null)
        {
            // The group's first tab holds the group fields that DialogTabEdit changes
            WebTabItem first = item.subItems.isEmpty() ? item : item.subItems.get(0);
            holder.previewView.setImageResource(WebTabBarAdapter.getIconRes(first.groupColor, 0));
            // A group named Work with three tabs reads "Work (3)".
            holder.titleView.setText(first.groupName + " (" + item.subItems.size() + ")");
            // in select mode a group is marked like a tab, and deleted with the marked ones
            holder.menuView.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        }
        else
        {
            holder.previewView.setImageResource(R.drawable.outline_public_black_24);
            // A tab without a title shows its address.
            holder.titleView.setText(item.title != null ? item.title : item.path);
            holder.menuView.setVisibility(View.GONE);
        }
        // In select mode the background marks checked entries, otherwise the current one.
        boolean marked = selectMode ? item.checked : position == currentPos;
        holder.itemView.setBackgroundColor(marked ? 0x403C8CE7 : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
            {
                // The position is read at click time, so moves since binding are followed; it can
                // be RecyclerView.NO_POSITION.
                listener.onItemClick(holder, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null)
            {
                listener.onItemLongClick(holder, holder.getBindingAdapterPosition());
            }
            return true;
        });
        holder.itemView.setOnTouchListener((v, event) -> {
            if (listener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN)
            {
                listener.onTouchStart();
            }
            // Returning false lets the touch go on to the click and long-click handling.
            return false;
        });
        holder.menuView.setOnClickListener(v -> {
            if (listener != null)
            {
                listener.onMenuClick(v, holder.getBindingAdapterPosition());
            }
        });
    }
}
