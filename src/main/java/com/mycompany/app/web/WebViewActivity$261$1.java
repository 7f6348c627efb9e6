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
        boolean bl = false;
        WebViewActivity activity = this.this$0.activity;
        if (activity.contentFrame == null) {
            return;
        }
        int n = this.this$0.val$position;
        long l = this.this$0.val$time;
        List<WebTabAdapter.WebTabItem> list = activity.mTabList;
        if (list != null) {
            int n2 = list.size();
            // A stale position at or past the list end is treated as a failure.
            if (n < n2) {
                ArrayList<WebTabAdapter.WebTabItem> removed = new ArrayList<>();
                synchronized (activity.tabLock) {
                    // collect the consecutive tabs from the position that share the group id (val$time)
                    for (int n3 = n; n3 < n2; n3++) {
                        WebTabAdapter.WebTabItem item = activity.mTabList.get(n3);
                        if (item != null) {
                            if (item.groupId != l) {
                                // Scanning stops at the first tab of another group, while null
                                // entries are skipped without stopping. For example, group ids
                                // [5,5,7] from position 0 collect two tabs.
                                break;
                            }
                            WebNestFrame frame = item.frame;
                            if (frame != null) {
                                // The web view is detached before the frame leaves the layout.
                                WebNestView view = frame.getWebView();
                                frame.setWebView(null);
                                activity.contentFrame.removeView(item.frame);
                                item.frame = null;
                                if (view != null) {
                                    view.destroy();
                                }
                            }
                            removed.add(item);
                        }
                    }
                }
                if (!removed.isEmpty()) {
                    new WebViewActivity$65(activity, removed, n).start();
                    bl = true;
                }
            }
        }
        if (bl) return;
        this.this$0.val$linear.showProgress(false);
        this.this$0.val$text.setClickable(true);
        MainUtil.showToast(this.this$0.activity.mContext, R.string.fail);
    }
}
