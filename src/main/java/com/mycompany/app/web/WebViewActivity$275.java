package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.mycompany.app.db.book.DbBookPms;

/**
 * Deny handler for the permission dialog. It answers the WebView permission request if there is
 * one, otherwise the geolocation callback.
 */
class WebViewActivity$275 implements View.OnClickListener {
	public final WebViewActivity activity;
	public final PermissionRequest request;
	public final GeolocationPermissions.Callback callback;
	public final String url;

	public WebViewActivity$275(GeolocationPermissions.Callback callback, PermissionRequest request, WebViewActivity activity, String url) {
		this.activity = activity;
		this.request = request;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissPermissionDialog();
		int allow = activity.pmsAllow;
		int block = activity.pmsBlock;
		// Each flagged permission clears its allow bit and sets its block bit, which records an
		// explicit denial. Example: allow 6 and block 0 with camera flagged gives allow 4 and
		// block 2.
		if(activity.askCamera) {
			allow = allow & (~2);
			block = block | 2;
		}
		if(activity.askAudio) {
			allow = allow & (~4);
			block = block | 4;
		}
		if(activity.askLocation) {
			allow = allow & (~8);
			block = block | 8;
		}
		// A non-null request takes precedence. The callback is answered only when there is no
		// request and the url is non-empty.
		if(request != null) {
			request.deny();
		}
		else if(callback != null) {
			if(!TextUtils.isEmpty(url)) {
				callback.invoke(url, false, false);
			}
		}
		// The choice is saved even when neither a request nor a callback is present.
		DbBookPms.savePermission(activity.mContext, allow, block, activity.mLoadHost);
	}
}
