/*
 * Runs on the UI thread once the select read is done: an empty clip gives a toast, otherwise the
 * listener gets the text through onSelect.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebClipView$1$1$1 implements Runnable {
            public final WebClipView$1$1 outer;

            // !!! 쓰레드 참조
            public WebClipView$1$1$1(final WebClipView$1$1 outer) {
                this.outer = outer;
            }

            @Override
            public final void run() {
                if (TextUtils.isEmpty(outer.outer.view.mClipText)) {
                    MainUtil.showToast(outer.outer.view.mContext, R.string.empty);
                } else if (outer.outer.view.mListener != null) {
                    outer.outer.view.mListener.onSelect(outer.outer.view.mClipText);
                }
                // Cleared on every path, so the next tap on the text view can start a new read.
                outer.outer.view.mBusy = false;
            }
        }
