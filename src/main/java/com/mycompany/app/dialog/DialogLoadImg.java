/*
 * Builds a vertical layout with a list of image rows above Download and Done buttons. The
 * constructor fills mList once, and the adapter, the tap handler and downloadAll all read that
 * same list, so a row position is an index into mList. A download runs on a new thread, one item
 * per onDone callback, until the last index, then posts the result toast to the main thread.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.mycompany.app.down.DownSaveImage;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainParceImage;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the images of a page that blocks them, one row each. A tap opens that image; Download
 * saves them all, one after the other (DownSaveImage); Done finishes. The listener may filter
 * addresses out before they are shown.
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
                // Nulls and repeats are dropped before the filter is asked; the filter sees the
                // list built so far and true leaves the address out. With no filtering, [a, b, a,
                // null] gives [a, b].
                if (url != null && !mList.contains(url) && !listener.onLoadImgFilter(url, mList)) {
                    mList.add(url);
                }
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(activity);
        listView.setId(R.id.list_view);
        // Each row is a third of the screen width tall, e.g. 1080 pixels wide gives 360-pixel
        // rows.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        // Resource id 0 is never inflated, because getView builds its own ImageViews.
        listView.setAdapter(new ArrayAdapter<String>(activity, 0, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused, and Glide loading into it replaces any request
                // still running for the row it showed before.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(getContext());
                view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, size));
                Glide.with(view).load(getItem(position)).into(view);
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onLoadImgUrl(mList.get(position));
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button downView = new Button(activity);
        downView.setText(R.string.download);
        downView.setOnClickListener(v -> {
            // The button stays disabled, so a second tap cannot start another pass over the same
            // list.
            v.setEnabled(false);
            downloadAll(activity);
        });
        layout.addView(downView);
        Button doneView = new Button(activity);
        doneView.setId(R.id.apply_view);
        doneView.setText(R.string.ok);
        doneView.setOnClickListener(v -> {
            if (mListener != null) {
                // Done does not dismiss the dialog; that is left to the listener.
                mListener.onLoadImgFinish();
            }
        });
        layout.addView(doneView);
        setContentView(layout);
    }

    /** Saves every image into the download folder; a toast tells how it went once all have ended. */
    public void downloadAll(Activity activity) {
        List<MainParceImage.ImageItem> items = new ArrayList<>();
        for (String url : mList) {
            MainParceImage.ImageItem item = new MainParceImage.ImageItem();
            item.url = url;
            item.fileName = MainUtil.getImageName(url);
            item.dirPath = PrefPath.mUriDown;
            item.isGif = true;
            items.add(item);
        }
        Context context = activity.getApplicationContext();
        // The list is empty when no address was given or all were filtered; the failure toast then
        // shows at once and no thread starts.
        if (items.isEmpty()) {
            MainUtil.showToast(context, R.string.save_fail);
            return;
        }
        // One timestamp is shared by every item of this pass.
        long downTime = System.currentTimeMillis();
        MainDownSvc.DownImageListener listener = new MainDownSvc.DownImageListener() {
            // Index of the item to fetch when the current one ends; the thread below fetches index
            // 0, so this starts at 1.
            int next = 1;

            @Override
            public boolean isRunning() {
                return !activity.isFinishing();
            }

            @Override
            public void onDone(List<MainParceImage.ImageItem> list, boolean isDownAll) {
                // Each onDone starts the next item with this same listener, so items go strictly
                // in order: with 3 items, onDone runs after items 0, 1 and 2, and only the third
                // call falls through to the toast.
                if (next < list.size()) {
                    DownSaveImage.downloadImageItem(context, list, next++, isDownAll, downTime, PrefZone.downRetry, this);
                    return;
                }
                boolean saved = false;
                for (MainParceImage.ImageItem item : list) {
                    // A single item with state 3 is enough for the success toast.
                    saved |= item.state == 3;
                }
                int textId = saved ? R.string.save_success : R.string.save_fail;
                // The chain may call back off the main thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> MainUtil.showToast(context, textId));
            }
        };
        // isDownAll starts as true, and each later call passes on the value it received.
        new Thread(() -> DownSaveImage.downloadImageItem(context, items, 0, true, downTime, PrefZone.downRetry,
                listener)).start();
    }
}
