/*
 * Runs on a worker thread to decide whether to offer saving a captured login. It reads the host,
 * user, password and extra from the activity's mPass fields and clears them, so each capture is
 * handled once. It stops on missing values, on a host equal to mPassSkip, or when a matching row
 * already exists. Otherwise it moves the values into the mPend fields and posts to the web view's
 * queue, where they are shown in a DialogPassInfo wired to WebViewActivity$280 and
 * WebViewActivity$281.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$279 extends Thread {
	public final WebViewActivity activity;

	public WebViewActivity$279(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run() {
		String passHost = activity.mPassPath;
		String passUser = activity.mPassUser;
		String passPass = activity.mPassValue;
		String passExtra = activity.mPassExtra;
		activity.mPassPath = null;
		activity.mPassUser = null;
		activity.mPassValue = null;
		activity.mPassExtra = null;
		// Host, user and password must all be non-empty; extra may be empty or null.
		if(TextUtils.isEmpty(passHost) || TextUtils.isEmpty(passUser) || TextUtils.isEmpty(passPass)) {
			return;
		}
		if(passHost.equals(activity.mPassSkip)) {
			return;
		}
		// skip when the same entry is already stored
		Context context = activity.mContext;
		boolean isSaved = false;
		if(context != null) {
			// The four values fill the placeholders in order, and the secret flag becomes "1" or
			// "0", so only rows stored for the current mode match.
			String[] args = {PrefSync.mSecretMode ? "1" : "0", passHost, passUser, passPass};
			Cursor cursor = null;
			try {
				cursor = DbUtil.query(DbBookPass.getInstance(context).getWritableDatabase(), "DbBookPass_table", null,
						"_secret=? AND _path=? AND _user_val=? AND _pass_val=?", args, null);
				if(cursor != null && cursor.moveToFirst()) {
					isSaved = true;
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			if(cursor != null) {
				cursor.close();
			}
		}
		if(isSaved) {
			return;
		}
		// The mPend fields carry the values to the runnable below, which runs later on the view's
		// thread.
		activity.mPendPath = passHost;
		activity.mPendUser = passUser;
		activity.mPendValue = passPass;
		activity.mPendExtra = passExtra;
		if(activity.webView == null) {
			return;
		}
		activity.webView.post(new Runnable() {
			@Override
			public void run() {
				String passHost = activity.mPendPath;
				String passUser = activity.mPendUser;
				String passPass = activity.mPendValue;
				String passExtra = activity.mPendExtra;
				activity.mPendPath = null;
				activity.mPendUser = null;
				activity.mPendValue = null;
				activity.mPendExtra = null;
				// The pending values are already cleared, so a finishing activity or an open
				// dialog drops this capture for good.
				if(activity.mIsFinish || activity.isDialogShown()) {
					return;
				}
				// Any earlier password dialog is closed before mDialogPass is replaced.
				activity.closePassDialog();
				if (TextUtils.isEmpty(passHost) || TextUtils.isEmpty(passUser) || TextUtils.isEmpty(passPass)) {
					return;
				}
				activity.mDialogPass = new DialogPassInfo(activity, 0, passHost, passUser, passPass, passExtra, new WebViewActivity$280(activity));
				activity.mDialogPass.setOnDismissListener(new WebViewActivity$281(activity));
				activity.mDialogPass.show();
			}
		});
	}
}
