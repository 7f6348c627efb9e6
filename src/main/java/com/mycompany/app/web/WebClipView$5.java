/*
 * Reads clipboard text for the show toggle off the UI thread and writes it to the text view only
 * if the text is still meant to be shown; mLoading is cleared on both paths.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebClipView$5 extends Thread {
    public final WebClipView view;

    public WebClipView$5(final WebClipView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.mClipText = MainUtil.getClipText(view.mContext);
        if (view.mShown && view.mTextView != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view.mShown && view.mTextView != null) {
                        view.mTextView.setText(view.mClipText);
                    }
                    view.mLoading = false;
                }
            });
        } else {
            view.mLoading = false;
        }
    }
}
