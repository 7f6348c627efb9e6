/*
 * Runs on the UI thread after the close-group button is tapped. Under tabLock it detaches and
 * destroys the web views of the consecutive tabs that start at val$position and share the group id
 * in val$time. It then passes the collected items to a WebViewActivity$65 thread. If nothing is
 * collected, the dialog's progress is hidden, the button is re-enabled and a failure toast is
 * shown.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$261$1
implements Runnable {
    public final WebViewActivity$261 this$0;

    public WebViewActivity$261$1(WebViewActivity$261 listener) {
        this.this$0 = listener;
    }

    @Override
    public final void run() {
        boolean started = false;
        WebViewActivity activity = this.this$0.activity;
        // Without contentFrame the task returns before the failure path, so progress and the
        // button are left as they are.
        if (activity.contentFrame == null) {
            return;
        }
        int position = this.this$0.val$position;
        long groupId = this.this$0.val$time;
        List<WebTabAdapter.WebTabItem> list = activity.mTabList;
        if (list != null) {
            int size = list.size();
            // A position at or past the end of the list collects nothing and falls to the failure
            // path.
            if (position < size) {
                ArrayList<WebTabAdapter.WebTabItem> removed = new ArrayList<>();
                synchronized (activity.tabLock) {
                    // collect the consecutive tabs from the position that share the group id (val$time)
                    for (int index = position; index < size; index++) {
                        WebTabAdapter.WebTabItem item = activity.mTabList.get(index);
                        if (item != null) {
                            if (item.groupId != groupId) {
                                // Scanning stops at the first tab of another group, while null
                                // entries are skipped without stopping. For example, group ids
                                // [5,5,7] from position 0 collect two tabs.
                                break;
                            }
                            WebNestFrame frame = item.frame;
                            if (frame != null) {
                                WebNestView view = frame.getWebView();
                                // The web view is detached from its frame and the frame removed
                                // from contentFrame before destroy is called, because a WebView
                                // should be out of the view hierarchy when it is destroyed.
                                frame.setWebView(null);
                                activity.contentFrame.removeView(item.frame);
                                item.frame = null;
                                if (view != null) {
                                    view.destroy();
                                }
                            }
                            // Tabs with no frame are still collected and passed on.
                            removed.add(item);
                        }
                    }
                }
                if (!removed.isEmpty()) {
                    // The collected items and the start position are handed to the new thread.
                    new WebViewActivity$65(activity, removed, position).start();
                    started = true;
                }
            }
        }
        if (started) return;
        this.this$0.val$linear.showProgress(false);
        this.this$0.val$text.setClickable(true);
        MainUtil.showToast(this.this$0.activity.mContext, R.string.fail);
    }
}
