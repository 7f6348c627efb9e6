/*
 * Background thread that decides how to answer a page's request for camera, audio or location
 * access. It reads the saved allow and block flags for mLoadHost from the DbBookPms table and
 * stores them in pmsAllow and pmsBlock. From those flags and the caller's req* fields it derives
 * the need* and ask* fields. A task posted to the web view then either answers from the saved
 * flags or shows a permission dialog whose buttons are handled by WebViewActivity$274 and
 * WebViewActivity$275.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.widget.TextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$273
extends Thread {
    public final WebViewActivity activity;
    /**
     * val$request is answered for camera and audio, and val$callback with val$origin for location.
     * The dialog path null-checks each before use.
     */
    public final GeolocationPermissions.Callback val$callback;
    public final PermissionRequest val$request;
    public final String val$origin;

    public WebViewActivity$273(GeolocationPermissions.Callback callback, PermissionRequest permissionRequest,
            WebViewActivity webViewActivity, String origin) {
        this.activity = webViewActivity;
        this.val$request = permissionRequest;
        this.val$callback = callback;
        this.val$origin = origin;
    }

    @Override
    public final void run() {
        // The database lookup runs on this thread, and views are touched only inside the task
        // posted to the web view.
        Context context = this.activity.mContext;
        String host = this.activity.mLoadHost;
        MainItem.ChildItem item = null;
        // Without a context or a host, no lookup is made and a new ChildItem supplies the flags.
        if (context != null && !TextUtils.isEmpty(host)) {
            String[] columns = {"_allow", "_block"};
            String[] selectionArgs = {host};
            Cursor cursor = null;
            int allow = 0;
            int block;
            try {
                cursor = DbUtil.query(DbBookPms.getInstance(context).getWritableDatabase(), "DbBookPms_table", columns,
                        "_path=?", selectionArgs, null);
                // Only the first row matching the host is read. When no row matches, both flags
                // are zero.
                if (cursor != null && cursor.moveToFirst()) {
                    allow = cursor.getInt(cursor.getColumnIndex("_allow"));
                    block = cursor.getInt(cursor.getColumnIndex("_block"));
                } else {
                    allow = 0;
                    block = 0;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                block = 0;
            }
            if (cursor != null) {
                cursor.close();
            }
            item = new MainItem.ChildItem();
            item.allowFlags = allow;
            item.blockFlags = block;
        }
        if (item == null) {
            item = new MainItem.ChildItem();
        }
        int allowFlags = item.allowFlags;
        this.activity.pmsAllow = allowFlags;
        int blockFlags = item.blockFlags;
        this.activity.pmsBlock = blockFlags;
        // bit 2: camera, bit 4: audio, bit 8: location
        boolean allowCamera = (allowFlags & 2) == 2;
        boolean allowAudio = (allowFlags & 4) == 4;
        boolean allowLocation = (allowFlags & 8) == 8;
        boolean blockCamera = (blockFlags & 2) == 2;
        boolean blockAudio = (blockFlags & 4) == 4;
        boolean blockLocation = (blockFlags & 8) == 8;
        // A permission counts as saved when either its allow bit or its block bit is set. For
        // example, allowFlags 2 and blockFlags 8 make camera and location saved but not audio.
        boolean savedCamera = allowCamera || blockCamera;
        boolean savedAudio = allowAudio || blockAudio;
        boolean savedLocation = allowLocation || blockLocation;
        // A need* flag is true when the page requested the permission, the host has not blocked
        // it, and MainUtil.needPermission returns true for it.
        this.activity.needCamera = this.activity.reqCamera && !blockCamera && MainUtil.needPermission(this.activity.mContext, 2);
        this.activity.needAudio = this.activity.reqAudio && !blockAudio && MainUtil.needPermission(this.activity.mContext, 3);
        this.activity.needLocation = this.activity.reqLocation && !blockLocation && MainUtil.needPermission(this.activity.mContext, 4);
        // An ask* flag is true when the system permission is needed, or when the page requested it
        // with no saved choice. For example, reqCamera with allowFlags 2 and no system need gives
        // askCamera false, so the saved allow is used without a dialog.
        this.activity.askCamera = this.activity.needCamera || this.activity.reqCamera && !savedCamera;
        this.activity.askAudio = this.activity.needAudio || this.activity.reqAudio && !savedAudio;
        this.activity.askLocation = this.activity.needLocation || this.activity.reqLocation && !savedLocation;
        // The answer is posted through the web view; without one, nothing answers the request.
        if (this.activity.webView == null) {
            return;
        }
        this.activity.webView.post(new Runnable() {

            @Override
            public final void run() {
                boolean granted = false;
                // Location is answered directly from allowLocation only when neither camera nor
                // audio is requested, location is requested and askLocation is false.
                if (!WebViewActivity$273.this.activity.reqCamera && !WebViewActivity$273.this.activity.reqAudio) {
                    if (WebViewActivity$273.this.activity.reqLocation && !WebViewActivity$273.this.activity.askLocation) {
                        WebViewActivity$273.this.val$callback.invoke(WebViewActivity$273.this.val$origin, allowLocation, false);
                        return;
                    }
                } else if (!WebViewActivity$273.this.activity.askCamera && !WebViewActivity$273.this.activity.askAudio) {
                    // With nothing to ask, the request is granted only if every requested media
                    // permission has its allow bit set. Otherwise it is denied.
                    if (WebViewActivity$273.this.activity.reqCamera && WebViewActivity$273.this.activity.reqAudio) {
                        granted = allowCamera && allowAudio;
                    } else if (WebViewActivity$273.this.activity.reqCamera) {
                        granted = allowCamera;
                    } else if (WebViewActivity$273.this.activity.reqAudio) {
                        granted = allowAudio;
                    }
                    if (granted) {
                        // grant returns every resource the page asked for.
                        WebViewActivity$273.this.val$request.grant(WebViewActivity$273.this.val$request.getResources());
                    } else {
                        WebViewActivity$273.this.val$request.deny();
                    }
                    return;
                }
                if (WebViewActivity$273.this.activity.webView == null) return;
                // While a permission dialog is already open, no second dialog is built for this
                // request: it is denied.
                if (WebViewActivity$273.this.activity.permissionDialog != null) {
                    if (WebViewActivity$273.this.val$request != null) {
                        WebViewActivity$273.this.val$request.deny();
                    } else if (WebViewActivity$273.this.val$callback != null) {
                        WebViewActivity$273.this.val$callback.invoke(WebViewActivity$273.this.val$origin, false, false);
                    }
                    return;
                }
                WebViewActivity$273.this.activity.dismissPermissionDialog();
                View view = View.inflate(WebViewActivity$273.this.activity, R.layout.dialog_permission, null);
                TextView urlView = view.findViewById(R.id.message_url);
                TextView noticeView = view.findViewById(R.id.message_noti);
                TextView permissionView = view.findViewById(R.id.message_permission);
                TextView applyView = view.findViewById(R.id.apply_view);
                MyLineText cancelView = view.findViewById(R.id.cancel_view);
                // The title view is filled and shown only when the page title is non-empty.
                String title = WebViewActivity$273.this.activity.webView.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    TextView titleView = view.findViewById(R.id.message_title);
                    if (MainApp.isDarkMode) {
                        titleView.setTextColor(-328966);
                    } else {
                        titleView.setTextColor(Color.BLACK);
                    }
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
                String url = WebViewActivity$273.this.activity.webView.getUrl();
                // The host is shown when it can be taken from the URL; otherwise the raw URL is
                // shown.
                String urlHost = MainUtil.getHost(url, false);
                if (TextUtils.isEmpty(urlHost)) {
                    urlView.setText(url);
                } else {
                    urlView.setText(urlHost);
                }
                noticeView.setText(R.string.site_permission);
                // Camera and audio together give "camera ]  [ audio", which the next line wraps
                // into two bracketed items. Camera and audio take precedence over location in the
                // label.
                String permission = WebViewActivity$273.this.activity.reqCamera && WebViewActivity$273.this.activity.reqAudio ? WebViewActivity$273.this.activity.getString(R.string.camera) + " ]  [ " + WebViewActivity$273.this.activity.getString(R.string.audio) : (WebViewActivity$273.this.activity.reqCamera ? WebViewActivity$273.this.activity.getString(R.string.camera) : (WebViewActivity$273.this.activity.reqAudio ? WebViewActivity$273.this.activity.getString(R.string.audio) : (WebViewActivity$273.this.activity.reqLocation ? WebViewActivity$273.this.activity.getString(R.string.location) : null)));
                permissionView.setText("[ " + permission + " ]");
                // Text colours and button backgrounds follow MainApp.isDarkMode.
                if (MainApp.isDarkMode) {
                    urlView.setTextColor(-328966);
                    noticeView.setTextColor(-328966);
                    permissionView.setTextColor(-328966);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    cancelView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                    cancelView.setTextColor(-328966);
                } else {
                    urlView.setTextColor(Color.BLACK);
                    noticeView.setTextColor(Color.BLACK);
                    permissionView.setTextColor(Color.BLACK);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    cancelView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                    cancelView.setTextColor(-14784824);
                }
                // Both buttons get the same request, callback and origin, so either one can answer
                // the page.
                applyView.setOnClickListener(new WebViewActivity$274(WebViewActivity$273.this.val$callback, WebViewActivity$273.this.val$request, WebViewActivity$273.this.activity, WebViewActivity$273.this.val$origin));
                cancelView.setOnClickListener(new WebViewActivity$275(WebViewActivity$273.this.val$callback, WebViewActivity$273.this.val$request, WebViewActivity$273.this.activity, WebViewActivity$273.this.val$origin));
                // permissionDialog is set before show. While it stays set, later requests take the
                // deny branch above.
                WebViewActivity$273.this.activity.permissionDialog = new MyDialogBottom(WebViewActivity$273.this.activity);
                WebViewActivity$273.this.activity.permissionDialog.setContentView(view);
                WebViewActivity$273.this.activity.permissionDialog.setOnDismissListener(new WebViewActivity$276(WebViewActivity$273.this.activity));
                WebViewActivity$273.this.activity.permissionDialog.show();
            }
        });
    }

}
