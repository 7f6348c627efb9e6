/*
 * Binds a list of DownListItem to rows inflated from main_down_item, each showing a name and a
 * URL. A tap on the row, its download button or its copy button is passed to onClick with an
 * action code of 0, 1 or 2. onClick then calls onSelect, onDown or onCopy on the listener with the
 * row's current position.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * The media found for a download: a row picks an item, its buttons download it or copy its URL.
 */
public class MainDownAdapter extends RecyclerView.Adapter<MainDownAdapter.ViewHolder> {

    public static class DownListItem {
        public String url;
        public String name;
        public String type;
        public String fileName;
    }

    public interface MainDownListener {
        void onSelect(int position);

        void onDown(int position);

        void onCopy(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView urlView;
        public final View copyView;
        public final View downView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name_view);
            urlView = view.findViewById(R.id.url_view);
            copyView = view.findViewById(R.id.copy_view);
            downView = view.findViewById(R.id.down_view);
        }
    }

    public final List<DownListItem> mList;
    public final MainDownListener mListener;

    public MainDownAdapter(Activity activity, List<DownListItem> list, int type, String webUrl,
                           MainDownListener listener) {
        // The list is kept by reference, so a caller that changes it must notify the adapter
        // itself.
        mList = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_down_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownListItem item = mList.get(position);
        // When the item has no display name, its file name is shown.
        holder.nameView.setText(TextUtils.isEmpty(item.name) ? item.fileName : item.name);
        holder.urlView.setText(item.url);
        // The listeners are set again on every bind, so a recycled holder never keeps handlers
        // from an earlier row.
        holder.itemView.setOnClickListener(v -> onClick(holder, 0));
        holder.downView.setOnClickListener(v -> onClick(holder, 1));
        holder.copyView.setOnClickListener(v -> onClick(holder, 2));
    }

    private void onClick(ViewHolder holder, int action) {
        // The position is read at click time, not at bind time, so a row shifted by later inserts
        // or removals reports its current index; NO_POSITION (a row being removed) is dropped.
        int position = holder.getBindingAdapterPosition();
        if (mListener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (action == 0) {
            mListener.onSelect(position);
        } else if (action == 1) {
            mListener.onDown(position);
        } else {
            // Any other action code is treated as a copy; only 0, 1 and 2 are passed in.
            mListener.onCopy(position);
        }
    }
}
