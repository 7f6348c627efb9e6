/*
 * Apply button of the permission dialog. It closes the dialog, adds each asked permission to the
 * allow flags read by WebViewActivity$273, and asks Android for a missing system permission when
 * one is needed. If that request is pending, the answer is stored on the activity. Otherwise the
 * page is granted access and the flags are saved for mLoadHost.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.mycompany.app.db.book.DbBookPms;

class WebViewActivity$274
implements View.OnClickListener {
    public final WebViewActivity activity;
    public final GeolocationPermissions.Callback val$callback;
    public final PermissionRequest val$request;
    public final String val$origin;

    public WebViewActivity$274(GeolocationPermissions.Callback callback, PermissionRequest permissionRequest,
            WebViewActivity webViewActivity, String origin) {
        this.activity = webViewActivity;
        this.val$request = permissionRequest;
        this.val$origin = origin;
        this.val$callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissPermissionDialog();
        int allow = this.activity.pmsAllow;
        int block = this.activity.pmsBlock;
        // Each asked permission sets its allow bit and clears its block bit. For example, pmsAllow
        // 0 and pmsBlock 6 with askCamera give allow 2 and block 4.
        if (this.activity.askCamera) {
            allow |= 2;
            block &= -3;
        }
        if (this.activity.askAudio) {
            allow |= 4;
            block &= -5;
        }
        if (this.activity.askLocation) {
            allow |= 8;
            block &= -9;
        }
        // At most one system request is made, chosen by the first matching case. Code 1 is used
        // when camera and audio are both needed.
        if (this.activity.needCamera && this.activity.needAudio) {
            this.activity.permissionPending = WebViewActivity.requestSystemPermission(this.activity, 1);
        } else if (this.activity.needCamera) {
            this.activity.permissionPending = WebViewActivity.requestSystemPermission(this.activity, 2);
        } else if (this.activity.needAudio) {
            this.activity.permissionPending = WebViewActivity.requestSystemPermission(this.activity, 3);
        } else if (this.activity.needLocation) {
            this.activity.permissionPending = WebViewActivity.requestSystemPermission(this.activity, 4);
        }
        // While a system request is pending, the request, callback, origin and new flags are kept
        // on the activity instead of being applied now, and nothing is saved yet.
        if (this.activity.permissionPending) {
            this.activity.pendingRequest = this.val$request;
            this.activity.pendingOrigin = this.val$origin;
            this.activity.pendingCallback = this.val$callback;
            this.activity.pendingAllow = allow;
            this.activity.pendingBlock = block;
            return;
        }
        // A media request is granted in full. A location callback is granted only with a non-empty
        // origin, and its retain argument is false.
        if (this.val$request != null) {
            this.val$request.grant(this.val$request.getResources());
        } else if (this.val$callback != null && !TextUtils.isEmpty(this.val$origin)) {
            this.val$callback.invoke(this.val$origin, true, false);
        }
        // The flags are saved for mLoadHost even when neither a request nor a callback was
        // answered.
        DbBookPms.savePermission(this.activity.mContext, allow, block, this.activity.mLoadHost);
    }

}
