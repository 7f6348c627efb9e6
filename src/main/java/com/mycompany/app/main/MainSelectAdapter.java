/*
 * Each row is a TextView built in code, with the item's icon at its start. onBindViewHolder fills
 * the row from the list and bolds the row whose id equals selectId. The tap listener is set once
 * per holder and looks up the bound position at tap time. After release, the count is 0 and taps
 * do nothing.
 */
package com.mycompany.app.main;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of picks, each an icon and a text. A tap reports the picked item's id.
 */
public class MainSelectAdapter extends RecyclerView.Adapter<MainSelectAdapter.ViewHolder> {

    public interface MainSelectListener {
        void onSelect(int id);
    }

    public static class MainSelectItem {
        public final int id;
        public final int iconRes;
        public final int textRes;
        /** A text of its own (a language name), shown instead of textRes. */
        public String text;

        public MainSelectItem(int id, int iconRes, int textRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        /**
         * textRes stays 0 here, and onBindViewHolder checks text first.
         */
        public MainSelectItem(int id, int iconRes, String text) {
            this(id, iconRes, 0);
            this.text = text;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ViewHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    public List<MainSelectItem> items;
    public MainSelectListener listener;
    /** The id shown as the current pick, -1 for none. */
    public int selectId;

    /** The row type and the wide flag change nothing in this plain list. */
    public MainSelectAdapter(List<MainSelectItem> items, int selectId, int rowType, boolean isWide,
                             MainSelectListener listener) {
        this.items = items;
        this.selectId = selectId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // The same 14dp, in pixels, pads every side and separates the icon from the text; at
        // density 2.0 it is 28 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setCompoundDrawablePadding(pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at tap time because the holder is reused for other rows. It is
            // negative (no position) for an unbound row, which the check turns away, as it does
            // once release has cleared the list.
            int pos = holder.getBindingAdapterPosition();
            if (listener == null || items == null || pos < 0 || pos >= items.size()) {
                return;
            }
            listener.onSelect(items.get(pos).id);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainSelectItem item = items.get(position);
        if (item.text != null) {
            holder.textView.setText(item.text);
        } else {
            holder.textView.setText(item.textRes);
        }
        // The icon goes at the start, on the left in a left-to-right layout or on the right in a
        // right-to-left one. An iconRes of 0 shows no icon.
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        // Set in both cases, because a recycled view may still be bold from an earlier row.
        holder.textView.setTypeface(null, item.id == selectId ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void release() {
        items = null;
        listener = null;
    }
}
