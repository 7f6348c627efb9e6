/*
 * loadItem calls onLoadStart at once on the caller's thread, then starts one new thread per call
 * that asks MainUtil.getIconBitmap for the saved icon of item.url's host. Only a valid bitmap is
 * posted back through onLoadComplete. After release clears the listener, a result that arrives
 * later is dropped.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Loads the icons of list rows on a worker thread and hands each one back on the row's view, on
 * the UI thread.
 */
public class MainListLoader {
    public Context context;
    public ListLoadListener listener;

    public interface ListLoadListener {
        void onLoadStart(View view, MainItem.ChildItem item);
        void onLoadComplete(MainItem.ChildItem item, View view, Bitmap bitmap);
    }

    public MainListLoader(Context context, boolean isThumb, ListLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void loadItem(View view, MainItem.ChildItem item) {
        if (listener == null || view == null || item == null) {
            return;
        }
        listener.onLoadStart(view, item);
        // The context is copied now, because release may clear the field before the thread runs.
        Context ctx = context;
        new Thread(() -> {
            Bitmap bitmap = MainUtil.getIconBitmap(ctx, item.url);
            if (!MainUtil.isValidBitmap(bitmap)) {
                // No saved icon or an unusable bitmap means no callback at all, so the row keeps
                // whatever onLoadStart gave it.
                return;
            }
            view.post(() -> {
                // The field is read again on the UI thread, so a release between the load and the
                // post leaves nothing to call.
                if (listener != null) {
                    listener.onLoadComplete(item, view, bitmap);
                }
            });
        }).start();
    }

    public final void release() {
        context = null;
        listener = null;
    }
}
