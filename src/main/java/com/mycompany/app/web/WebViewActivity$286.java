/*
 * Receives the choice from the file-source dialog. Items 10 and 11 each start a capture after a
 * permission check, with false or true as the second argument. Any other item goes to
 * startChooser.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebSelect;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$286 implements DialogWebSelect.WebSelectListener {
	public final WebViewActivity activity;

	public WebViewActivity$286(WebViewActivity activity) {this.activity = activity;}

	@Override
	public void onSelect(int item) {
		boolean isRequest = false;
		if(item == 10) {
			// When checkPermRequest returns true, only mFileRequest is set and no capture starts,
			// so cancelFileChooser is not reached.
			if(MainUtil.checkPermRequest(activity, 28)) {
				activity.mFileRequest = true;
				return;
			}
			activity.mCaptureResult = MainUtil.startCapture(activity, false, 9);
			if(activity.mCaptureResult != null) {
				isRequest = true;
			}
		}
		else if(item == 11) {
			if(MainUtil.checkPermRequest(activity, 29)) {
				activity.mFileRequest = true;
				return;
			}
			activity.mCaptureResult = MainUtil.startCapture(activity, true, 9);
			if(activity.mCaptureResult != null) {
				isRequest = true;
			}
		}
		else {
			isRequest = MainUtil.startChooser(activity, item, true, 9);
		}
		if(isRequest) {
			activity.mFileRequest = true;
			return;
		}
		// Reached when the capture returns null or startChooser returns false, which ends the
		// pending file request.
		activity.cancelFileChooser();
	}

	@Override
	public void onCancel() {
		activity.cancelFileChooser();
	}
}
