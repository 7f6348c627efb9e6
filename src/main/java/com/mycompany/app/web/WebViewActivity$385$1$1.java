/*
 * Takes a JavaScript evaluation result and shows it in a translation dialog along with the stored
 * title and activity.transInfo. A null, empty or "\"\"" result (an empty JavaScript string in JSON
 * form) gives an 'empty' toast instead. The dialog appears only while the web view exists, the
 * activity is alive and no dialog is open.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$385$1$1 implements ValueCallback {
    public final WebViewActivity$385$1 outer;
    public final String title;

    public WebViewActivity$385$1$1(WebViewActivity$385$1 callback, String title) {
        this.outer = callback;
        this.title = title;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        WebViewActivity activity = this.outer.this$0.activity;
        if (activity.webView != null && !activity.destroyed && !activity.isDialogShown()) {
            activity.hideSelectMenu();
            if (!TextUtils.isEmpty((String) value) && !((String) value).equals("\"\"")) {
                activity.closeTransDialog();

                activity.transDialog = new DialogViewTrans(activity, (String) value, this.title, activity.transInfo);
                activity.transDialog.setOnDismissListener(new WebViewActivity$205(activity));
                activity.transDialog.show();
            } else {
                MainUtil.showToast(activity.mContext, R.string.empty);
            }
        }
        // This sits outside the guard, so the selection is cleared even when nothing was shown.
        activity.clearSelection();
    }
}
