/*
 * Turns a list of SettingItem records into RecyclerView rows of three view types.
 * onCreateViewHolder builds a logo image, a fixed gap, or a vertical row that always holds a
 * title, value, info line, colour swatch and slider; onBindViewHolder then shows only the parts
 * the item uses. The setters find a row by id, change its item in place and ask for a rebind.
 * release drops the items and the listener, so the list then reports no rows.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The rows of a settings list: a logo, a gap between groups, a row with a title, a value and an
 * info line, a colour row and a slider row. A tap on a row, or a slider move, goes to the listener
 * with the row's id.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.ViewHolder> {

    /**
     * View type constants stored in SettingItem.viewType and returned by getItemViewType.
     */
    public static final int TYPE_LOGO = 0;
    public static final int TYPE_GAP = 1;
    public static final int TYPE_ROW = 2;

    public interface SettingListener {
        /** A null holder means the row's help was tapped; value is a slider's progress. */
        void onItemClick(ViewHolder holder, int id, boolean isChecked, int value);
    }

    /**
     * One row's data; which fields matter depends on viewType and, for extra rows, on the
     * adapter's inDialog flag.
     */
    public static class SettingItem {
        public int viewType;
        public int id;
        public int title;
        public int logoRes;
        public String valueText;
        public int valueId;
        public int infoId;
        /** 1 top, 2 bottom, 3 single row of a group. */
        public int pos;
        public boolean hasLine;
        public int color;
        public int max;
        public int progress;
        /** The row carries a colour or, where the adapter is inDialog, a slider. */
        public boolean isExtra;
        public boolean checked;

        public SettingItem(int logoRes) {
            this.viewType = TYPE_LOGO;
            // A logo gets id -1, so the id setters reach it only when asked for -1.
            this.id = -1;
            this.logoRes = logoRes;
        }

        public SettingItem(int id, boolean hasLine, int pos) {
            this.viewType = TYPE_GAP;
            this.id = id;
            this.hasLine = hasLine;
            this.pos = pos;
        }

        /**
         * Value given as text; bind shows valueText in preference to valueId.
         */
        public SettingItem(int id, int title, String valueText, int infoId, int pos) {
            this.viewType = TYPE_ROW;
            this.id = id;
            this.title = title;
            this.valueText = valueText;
            this.infoId = infoId;
            this.pos = pos;
        }

        /**
         * Value given as a string resource, read at bind time.
         */
        public SettingItem(int id, int title, int valueId, int infoId, int pos) {
            this.viewType = TYPE_ROW;
            this.id = id;
            this.title = title;
            this.valueId = valueId;
            this.infoId = infoId;
            this.pos = pos;
        }

        /**
         * The two numbers are a colour and the row's place in its group, or, where the adapter is
         * inDialog, a slider's maximum and progress.
         */
        public SettingItem(int id, int title, int first, int second, Object extra) {
            this.viewType = TYPE_ROW;
            this.id = id;
            this.title = title;
            this.isExtra = true;
            // Each number is stored under both meanings; bind reads color and pos, or max and
            // progress, depending on inDialog.
            this.color = first;
            this.pos = second;
            this.max = first;
            this.progress = second;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView titleView;
        public TextView valueView;
        public TextView infoView;
        public View colorView;
        public SeekBar seekBar;
        /** The view that a popup for this row is placed at. */
        public View anchorView;
        /**
         * Set on each bind, so the click and slider handlers act on the item the row currently
         * shows.
         */
        public SettingItem item;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public ArrayList<SettingItem> items;
    public SettingListener listener;
    /** True where a colour-or-slider row is a slider: a dialog list, or the text-size screen. */
    public boolean inDialog;

    public SettingListAdapter(ArrayList<SettingItem> items, boolean inDialog,
                              LinearLayoutManager manager, SettingListener listener) {
        this.items = items;
        this.inDialog = inDialog;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null items, as after release, give an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Converts dp to pixels by the display density, for example 16 dp to 48 px at density 3; the
     * cast drops any fraction.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Logo rows carry only logoView; the other holder fields stay null.
        if (viewType == TYPE_LOGO) {
            ImageView view = new ImageView(context);
            view.setPadding(0, dp(context, 16), 0, dp(context, 16));
            view.setLayoutParams(params);
            ViewHolder holder = new ViewHolder(view);
            holder.logoView = view;
            return holder;
        }
        if (viewType == TYPE_GAP) {
            View view = new View(context);
            // Gap rows are a 12 dp strip whose colour bind sets.
            params.height = dp(context, 12);
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        // Vertical padding is half the side padding: 16 dp at the sides, 8 dp top and bottom.
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(params);
        ViewHolder holder = new ViewHolder(row);
        holder.titleView = new TextView(context);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.valueView = new TextView(context);
        holder.valueView.setTextColor(0xFF1E66C8);
        holder.infoView = new TextView(context);
        holder.infoView.setTextColor(0xFF818181);
        // Every row holds all five parts and bind hides those the item does not use, so a recycled
        // row holder can serve any row item.
        holder.colorView = new View(context);
        holder.seekBar = new SeekBar(context);
        row.addView(holder.titleView);
        row.addView(holder.valueView);
        row.addView(holder.infoView);
        row.addView(holder.colorView, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 24)));
        row.addView(holder.seekBar);
        // The value text is the anchor passed to the listener through the holder.
        holder.anchorView = holder.valueView;
        row.setOnClickListener(v -> {
            // holder.item is read at tap time; a tap before any bind, or after release has cleared
            // the listener, does nothing.
            if (listener != null && holder.item != null) {
                listener.onItemClick(holder, holder.item.id, holder.item.checked, holder.item.progress);
            }
        });
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes from code, such as setProgress in bind, are ignored, so binding never
                // reports a change.
                if (!fromUser || holder.item == null) {
                    return;
                }
                // Progress is saved into the item so that a rebind or a later row tap carries the
                // latest value.
                holder.item.progress = progress;
                if (listener != null) {
                    listener.onItemClick(holder, holder.item.id, holder.item.checked, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingItem item = items.get(position);
        holder.item = item;
        if (item.viewType == TYPE_LOGO) {
            holder.logoView.setImageResource(item.logoRes);
            return;
        }
        if (item.viewType == TYPE_GAP) {
            holder.itemView.setBackgroundColor(item.hasLine ? 0x1F000000 : 0);
            return;
        }
        holder.titleView.setText(item.title);
        // An extra row becomes a slider in a dialog adapter and a colour swatch otherwise; a plain
        // row is neither.
        boolean isSlider = item.isExtra && inDialog;
        boolean isColor = item.isExtra && !inDialog;
        String value = item.valueText;
        // valueText wins; a resource id is read only when no text is set, and never for extra
        // rows.
        if (value == null && item.valueId != 0 && !item.isExtra) {
            value = holder.itemView.getContext().getString(item.valueId);
        }
        holder.valueView.setText(value);
        // A null or empty value hides the value line so that it takes no space.
        holder.valueView.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        // Extra rows never show an info line, even after setInfoId.
        if (item.infoId != 0 && !item.isExtra) {
            holder.infoView.setText(item.infoId);
            holder.infoView.setVisibility(View.VISIBLE);
        } else {
            holder.infoView.setVisibility(View.GONE);
        }
        holder.colorView.setVisibility(isColor ? View.VISIBLE : View.GONE);
        if (isColor) {
            holder.colorView.setBackgroundColor(item.color);
        }
        holder.seekBar.setVisibility(isSlider ? View.VISIBLE : View.GONE);
        if (isSlider) {
            // Max is set before progress so that a progress above the old max is not clamped, for
            // example max 15 and then progress 12.
            holder.seekBar.setMax(item.max);
            holder.seekBar.setProgress(item.progress);
        }
    }

    private int indexOf(int id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Returns the first row with that id, skipping null entries; returns -1 when there
                // is none or when items is null.
                if (items.get(i) != null && items.get(i).id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Replaces the row that has the same id. */
    public void setItem(SettingItem item) {
        int index = item == null ? -1 : indexOf(item.id);
        // A null item or an id not in the list leaves the list unchanged.
        if (index < 0) {
            return;
        }
        items.set(index, item);
        notifyItemChanged(index);
    }

    public void setValueText(int id, String text) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        items.get(index).valueText = text;
        // valueId is cleared so that the new text is the value shown.
        items.get(index).valueId = 0;
        notifyItemChanged(index);
    }

    public void setValueId(int id, int valueId) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        // valueText must be cleared, or bind would keep showing the old text over the new
        // resource.
        items.get(index).valueText = null;
        items.get(index).valueId = valueId;
        notifyItemChanged(index);
    }

    public void setInfoId(int id, int infoId) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        // Only the info line changes; bind still hides it on extra rows.
        items.get(index).infoId = infoId;
        notifyItemChanged(index);
    }

    public void release() {
        // After release, getItemCount returns 0 and taps or slider moves reach no listener.
        items = null;
        listener = null;
    }
}
