/*
 * Shows the tabs of one group as a horizontal row inside tabFrame, at the top of a full-size
 * frame, with a menu button at the row's end. setItems copies the tabs into itemList, and
 * SubAdapter is handed that same list. As a result, a row taken out by removeItem also leaves the
 * adapter, which then refreshes. Every action goes to the one TabBarSubListener given to setItems.
 * close drops that listener and takes the view out of its parent.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyTabFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab-bar popup of a tab group: its tabs in a row over the page. A tap opens a tab, a long
 * press asks for the tab menu, the menu button for the tab bar's menu, a tap beside the row closes
 * the popup.
 */
public class WebTabBarSubView extends FrameLayout
{
    public interface TabBarSubListener
    {
        void onMenuClick();

        void onTabLongClick(View view, int groupIdx, int idx);

        void onChildMoveOut(int groupIdx, int idx);

        void onTabClick(int itemId, boolean posChild);

        void onGroupClick(int groupId);

        void onTabAdd(int itemId, boolean posChild);

        void onChildListChanged(int groupIdx, ArrayList childList);

        void onDismiss();
    }

    public static class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public WebTabBarSubView subView;
        public List<WebTabAdapter.WebTabItem> items;
        /**
         * The row with this position gets the highlight background.
         */
        public int selectPos;

        public SubAdapter(WebTabBarSubView subView)
        {
            this.subView = subView;
        }

        public void setListData(List<WebTabAdapter.WebTabItem> items, int selectPos, int viewMode, int viewColor,
                                int viewSize, boolean notify)
        {
            // The list is kept by reference, so rows removed from itemList disappear here too.
            this.items = items;
            this.selectPos = selectPos;
            if (notify)
            {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount()
        {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(24, 24, 24, 24);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxWidth((int) (160 * parent.getResources().getDisplayMetrics().density));
            // RecyclerView.ViewHolder is abstract, hence the empty subclass.
            return new RecyclerView.ViewHolder(textView)
            {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            WebTabAdapter.WebTabItem item = items.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(WebViewActivity.getTabTitle(textView.getContext(), item));
            textView.setBackgroundColor(position == selectPos ? 0x403C8CE7 : Color.TRANSPARENT);
            textView.setOnClickListener(v -> {
                if (subView.listener != null)
                {
                    // Sends the tab's own index, captured at binding, with posChild true, rather
                    // than the row position.
                    subView.listener.onTabClick(item.index, true);
                }
            });
            textView.setOnLongClickListener(v -> {
                if (subView.listener != null)
                {
                    // A long press sends the group's place in the tab bar and the row position
                    // read at press time.
                    subView.listener.onTabLongClick(v, subView.groupIdx, holder.getBindingAdapterPosition());
                }
                return true;
            });
        }
    }

    public TabBarSubListener listener;
    public MyTabFrame tabFrame;
    public RecyclerView listView;
    public ImageView menuView;
    public SubAdapter listAdapter;
    public List<WebTabAdapter.WebTabItem> itemList;
    /**
     * The last removed row and the position it had, held so it can be put back.
     */
    public WebTabAdapter.WebTabItem deletedItem;
    public int deletedPos;
    public int selectPos;
    /**
     * The group's place in the tab bar, taken from setItems and sent back with long presses.
     */
    public int groupIdx;
    public int viewMode;
    public int viewColor;
    public int viewSize;

    public WebTabBarSubView(Context context)
    {
        super(context);
        // Clicks that land on this outer frame rather than on a child dismiss the popup.
        setOnClickListener(v -> {
            if (listener != null)
            {
                listener.onDismiss();
            }
        });
        tabFrame = new MyTabFrame(context);
        tabFrame.setBackgroundColor(Color.WHITE);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        listAdapter = new SubAdapter(this);
        listView.setAdapter(listAdapter);
        // the menu of the tab bar (the tab list, the bar's place), beside the row's tabs
        menuView = new ImageView(context);
        menuView.setImageResource(R.drawable.outline_more_vert_black_24);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Keeps the end of the row clear for the menu button; the margin is the width of the
        // button's drawable in pixels.
        listParams.setMarginEnd(menuView.getDrawable().getIntrinsicWidth());
        tabFrame.addView(listView, listParams);
        menuView.setOnClickListener(v -> {
            if (listener != null)
            {
                listener.onMenuClick();
            }
        });
        tabFrame.addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // The row takes only its own height at the top; the rest of the frame is the area whose
        // clicks dismiss.
        addView(tabFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Shows the tabs of the group at groupIdx of the tab bar; selectPos is the open tab's place.
     */
    public void setItems(int groupIdx, List<WebTabAdapter.WebTabItem> items, int selectPos, TabBarSubListener listener)
    {
        this.groupIdx = groupIdx;
        // The listener is replaced on every call.
        this.listener = listener;
        // A copy, so removing rows here leaves the caller's list unchanged.
        itemList = new ArrayList<>(items);
        this.selectPos = selectPos;
        refreshList();
        listAdapter.setListData(itemList, selectPos, viewMode, viewColor, viewSize, true);
    }

    // Keeps the selected row inside the list after a change
    public void refreshList()
    {
        // Clamps the position: 4 with three rows becomes 2, and an empty list gives -1. A negative
        // position stays as it is.
        if (itemList != null && selectPos >= itemList.size())
        {
            selectPos = itemList.size() - 1;
        }
    }

    // Takes the row of a closed tab out, held for an undo
    public void removeItem(int pos)
    {
        // A bad position is ignored, and the held row stays as it was.
        if (itemList == null || pos < 0 || pos >= itemList.size())
        {
            return;
        }
        deletedPos = pos;
        deletedItem = itemList.remove(pos);
        listAdapter.setListData(itemList, selectPos, viewMode, viewColor, viewSize, true);
    }

    public void close()
    {
        tabFrame.close();
        // Dropping the listener stops late clicks from reaching it; the view is removed only when
        // it has a parent.
        listener = null;
        if (getParent() != null)
        {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
