/*
 * Worker that resolves the download destination for the chosen name, then posts the handoff
 * runnable to the main view. The save name is taken and cleared at the start. For torrent
 * downloads with mDownContent false, a non-empty name gets a ".torrent" suffix. Resolution uses
 * the current mUriDown path, and a null result or a missing main view stops the work here.
 */
package com.mycompany.app.dialog;

import util.StringUtil;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefPath;

class DialogDownUrl$23 extends Thread {
    public final DialogDownUrl this$0;

    public DialogDownUrl$23(DialogDownUrl dialog) {
        this$0 = dialog;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this$0;
        String name = dialog.mSaveName;
        dialog.mSaveName = null;
        if (dialog.mListener == null) {
            return;
        }
        if (dialog.mIsTorrent && !dialog.mDownContent) {
            if (!TextUtils.isEmpty(name)) {
                name = StringUtil.concat(name, ".torrent");
            }
        }
        MainUri.UriItem uriItem = MainUri.getUriItem(dialog.mContext, PrefPath.mUriDown, null, name);
        if (uriItem == null) {
            return;
        }
        dialog.mUriItem = uriItem;
        View mainView = dialog.mMainView;
        if (mainView == null) {
            return;
        }
        mainView.post(new DialogDownUrl$23$1(this));
    }
}
