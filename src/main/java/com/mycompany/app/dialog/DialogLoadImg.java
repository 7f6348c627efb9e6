package com.mycompany.app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the images of a page that blocks them, one row each. A tap opens that image; Done
 * finishes. The listener may filter addresses out before they are shown.
 */
public class DialogLoadImg extends MyDialogBottom {

    public interface LoadImgListener {
        void onLoadImgUrl(String url);

        void onLoadImgFinish();

        boolean onLoadImgFilter(String url, List<String> list);
    }

    public LoadImgListener mListener;
    public final List<String> mList = new ArrayList<>();

    public DialogLoadImg(Activity activity, List<String> urls, LoadImgListener listener) {
        super(activity);
        mListener = listener;
        if (urls != null) {
            for (String url : urls) {
                if (url != null && !mList.contains(url) && !listener.onLoadImgFilter(url, mList)) {
                    mList.add(url);
                }
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(activity);
        listView.setId(R.id.list_view);
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        listView.setAdapter(new ArrayAdapter<String>(activity, 0, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(getContext());
                view.setLayoutParams(new ListView.LayoutParams(-1, size));
                Glide.with(view).load(getItem(position)).into(view);
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onLoadImgUrl(mList.get(position));
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button doneView = new Button(activity);
        doneView.setId(R.id.apply_view);
        doneView.setText(R.string.ok);
        doneView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLoadImgFinish();
            }
        });
        layout.addView(doneView);
        setContentView(layout);
    }
}
