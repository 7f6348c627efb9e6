/*
 * Click handler for the group-close button of a dialog. It keeps the dialog views, the tab
 * position and the group id, stored in val$time, for the WebViewActivity$261$1 task it posts.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$261
implements View.OnClickListener {
    public final WebViewActivity activity;
    public final MyDialogLinear val$linear;
    public final int val$position;
    public final MyLineText val$text;
    public final long val$time;

    public WebViewActivity$261(WebViewActivity webViewActivity, MyDialogLinear myDialogLinear, MyLineText myLineText, int position, long groupId) {
        this.activity = webViewActivity;
        this.val$linear = myDialogLinear;
        this.val$text = myLineText;
        this.val$position = position;
        this.val$time = groupId;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.contentFrame == null) {
            return;
        }
        // Progress is shown and the text made unclickable before posting, so a second tap cannot
        // queue another removal. The posted task restores both on failure.
        this.val$linear.showProgress(true);
        this.val$text.setClickable(false);
        this.activity.contentFrame.post(new WebViewActivity$261$1(this));
    }
}
