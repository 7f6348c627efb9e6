/*
 * Gathers the page's videos on a background thread, then returns to the UI thread through mHandler
 * to show the result. collectVideos leaves its result in the activity's videoList and videoSelect.
 * The posted runnable takes both values, clears them, and either opens a DialogVideoList or shows
 * a toast.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class WebViewActivity$318 extends Thread {
    public final WebViewActivity this$0;

    public WebViewActivity$318(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            // A failed collection is tried once more. If the second try also throws, the error is
            // only printed and the UI step still runs with whatever is in videoList.
            WebViewActivity.collectVideos(this.this$0);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                WebViewActivity.collectVideos(this.this$0);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        Handler handler = this.this$0.mHandler;
        // Without a handler nothing is posted to the UI thread, so neither the dialog nor the
        // toast appears.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                WebViewActivity activity = WebViewActivity$318.this.this$0;
                // The dialog appears only while the web view exists, the activity is not paused
                // and not closing. Otherwise the collected list is left untouched.
                if (activity.webView != null && !activity.isPaused && !activity.isClosing()) {
                    activity.closeVideoListDialog();
                    ArrayList videoList = activity.videoList;
                    int videoSelect = activity.videoSelect;
                    // The fields are cleared right after reading, so a later collection starts
                    // from an empty list and selection 0.
                    activity.videoList = null;
                    activity.videoSelect = 0;
                    if (videoList != null && !videoList.isEmpty()) {
                        // A custom view on screen is marked hidden and full screen is set before
                        // the dialog opens. The dismiss listener then calls restoreCustomView.
                        if (activity.customView != null) {
                            activity.customViewHidden = true;
                            MainUtil.setFullScreen(activity, true);
                        }
                        activity.videoListDialog = new DialogVideoList(activity, activity.getTabAt(activity.mTabIndex), videoList, videoSelect, PrefSync.mSecretMode, new WebViewActivity$319(activity));
                        activity.videoListDialog.setOnDismissListener(new WebViewActivity$320(activity));
                        activity.videoListDialog.show();
                    } else {
                        // A null or empty list gives a toast instead of a dialog.
                        MainUtil.showToast(activity.mContext, R.string.no_down_video);
                    }
                }
                // The loading flag is reset whenever this runnable runs, even when no dialog was
                // shown.
                activity.videoLoading = false;
            }
        });
    }
}
