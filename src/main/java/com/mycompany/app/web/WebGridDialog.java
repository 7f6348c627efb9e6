/*
 * The dialog keeps its own copy of the URLs in mList, and that copy backs the adapter. The tap
 * handler swaps the copy's contents between the full set and a single URL, sets the column count
 * to match, and then has the adapter redraw. The constructor's urls argument is the source the
 * full list is restored from.
 */
package com.mycompany.app.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.framework.CastSession;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of the page in a grid (three columns) or one to a row. A tap hands that image to the
 * activity's cast (castVideo) while the listener's cast session is connected, else shows it
 * alone; a second tap goes back to the list.
 */
public class WebGridDialog extends MyDialogBottom {

    public interface WebImgListener {
        CastSession getCastSession();
    }

    public WebImgListener mListener;
    public final List<String> mList;
    public final GridView mGridView;
    public final int mColumns;
    public boolean mSingle;

    public WebGridDialog(Activity activity, List<String> urls, boolean isGrid, WebImgListener listener) {
        super(activity);
        mListener = listener;
        mList = new ArrayList<>(urls);
        mColumns = isGrid ? 3 : 1;
        mGridView = new GridView(activity);
        mGridView.setId(R.id.list_view);
        mGridView.setNumColumns(mColumns);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        mGridView.setAdapter(new ArrayAdapter<String>(activity, 0, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(getContext());
                // Each cell's height is the screen width divided by the current column count; on a
                // 1080-pixel-wide screen that is 360 in the grid and 1080 for a single image.
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / mGridView.getNumColumns()));
                Glide.with(view).load(getItem(position)).into(view);
                return view;
            }
        });
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Casting takes priority and leaves the view mode as it was.
            CastSession session = mListener.getCastSession();
            if (session != null && session.isConnected()) {
                WebViewActivity.castVideo((WebViewActivity) activity, mList.get(position));
                return;
            }
            // mList is changed in place, not replaced, because the adapter draws from this same
            // list object.
            mSingle = !mSingle;
            if (!mSingle) {
                mList.clear();
                mList.addAll(urls);
                mGridView.setNumColumns(mColumns);
            } else {
                // The URL is read before clearing, because position indexes the list as it is
                // currently shown.
                String url = mList.get(position);
                mList.clear();
                mList.add(url);
                mGridView.setNumColumns(1);
            }
            ((ArrayAdapter<?>) mGridView.getAdapter()).notifyDataSetChanged();
        });
        setContentView(mGridView);
    }
}
