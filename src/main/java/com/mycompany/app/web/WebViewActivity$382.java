/*
 * Reports a finished or failed download or save with a snackbar on the activity's main layout. run
 * picks the case from url and status: an empty url gives a plain failure and status 5 an
 * invalid-url notice. Status 4 gives a failure with a Retry button, and anything else a success
 * with Open and Share. For statuses 5 and 4 the web view's download record for the url is cleared
 * first. type 1 selects the save wording, and type also picks the shareFile mode.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogOpenType;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$382 implements Runnable {
    public final WebViewActivity activity;
    public final int type;
    public final String url;
    public final int status;
    public final String referer;
    public final long downloadId;

    public WebViewActivity$382(int type, int status, long downloadId, WebViewActivity activity, String url, String referer) {
        this.activity = activity;
        this.url = url;
        this.type = type;
        this.status = status;
        this.downloadId = downloadId;
        this.referer = referer;
    }

    @Override
    public final void run() {
        // A null rootView means the layout is gone, so no snackbar is shown.
        if (this.activity.rootView == null) {
            return;
        }
        // Any current snackbar is hidden first so the new message replaces it.
        MainUtil.hideSnackbar();
        // server_error is the default text. The empty-url branch switches it to save_fail when
        // type is 1, and status 4 switches it to live_fail when url is the literal "live".
        int textId = R.string.server_error;
        if (TextUtils.isEmpty(this.url)) {
            if (this.type == 1) {
                textId = R.string.save_fail;
            }
            // Each branch turns the full-screen snackbar mode on just around showSnackbar and off
            // right after, and only while customView (a full-screen video) exists.
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, true);
            }
            MainUtil.showSnackbar(this.activity, this.activity.mainLayout, textId, 0, 0, null );
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, false);
            }
        } else if (this.status == 5) {
            if (this.activity.webView != null) {
                this.activity.webView.clearDownload(this.url);
            }
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, true);
            }
            MainUtil.showSnackbar(this.activity, this.activity.mainLayout, R.string.invalid_url, 0, 0, null );
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, false);
            }
        } else if (this.status == 4) {
            if (this.activity.webView != null) {
                this.activity.webView.clearDownload(this.url);
            }
            if ("live".equals(this.url)) {
                textId = R.string.live_fail;
            }
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, true);
            }
            // The Retry listener reads downloadId from this task; with -1 its button does nothing.
            MainUtil.showSnackbar(this.activity, this.activity.mainLayout, textId, R.string.retry, 0, new WebViewActivity$382$1( this ));
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, false);
            }
        } else {
            int doneTextId = this.type == 1 ? R.string.save_success : R.string.down_complete;
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, true);
            }
            MainUtil.showSnackbar(this.activity, this.activity.mainLayout, doneTextId, R.string.open, R.string.share, new MySnackbar.SnackbarListener() {

                @Override
                public final void onDismiss() {
                }

                @Override
                public final void onSecondaryClick() {
                    // type 0 shares with mode 0 and passes the referer; every other type uses mode
                    // 4 with no referer. isExternalOpen stores shareFile's boolean result.
                    if (type == 0) {
                        activity.isExternalOpen = MainUtil.shareFile(0, activity, url, null , referer);
                        return;
                    }
                    activity.isExternalOpen = MainUtil.shareFile(4, activity, url, null , null );
                }

                @Override
                public final void onPrimaryClick() {
                    // If openFile returns false, an open-type chooser dialog is offered instead.
                    // This happens only while the activity is alive and no other dialog is
                    // showing, and any earlier chooser is dismissed first.
                    if (MainUtil.openFile(activity, url, referer, false, false)) {
                        activity.isExternalOpen = true;
                    } else if (!activity.destroyed && !activity.isDialogShown()) {
                        activity.dismissOpenTypeDialog();
                        activity.openTypeDialog = new DialogOpenType(activity, url, false);
                        activity.openTypeDialog.setOnDismissListener(new WebViewActivity$227(activity));
                        activity.openTypeDialog.show();
                    }
                }
            });
            if (this.activity.customView != null) {
                MainUtil.setSnackShowing(this.activity, false);
            }
        }
    }
}
