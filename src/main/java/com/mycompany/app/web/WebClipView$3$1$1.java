/*
 * Runs on the UI thread once the edit read is done: an empty clip gives a toast, otherwise the
 * text goes to the listener's onEdit, usually with a space appended.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import util.StringUtil;

class WebClipView$3$1$1 implements Runnable {
            public final WebClipView$3$1 outer;

            // !!! 쓰레드 참조
            public WebClipView$3$1$1 (final WebClipView$3$1 outer) {
                this.outer = outer;
            }

            @Override
            public final void run() {
                if (TextUtils.isEmpty(outer.outer.view.mClipText)) {
                    MainUtil.showToast(outer.outer.view.mContext, R.string.empty);
                } else {
                    String text = outer.outer.view.mClipText;
                    // the edit text gets a trailing space unless skipped
                    if (!MainUtil.skipTrailingSpace(text)) {
                        // For example, clip text "abc" reaches onEdit as "abc " unless
                        // skipTrailingSpace returns true for it.
                        text = StringUtil.concat(text, " ");
                    }
                    if (outer.outer.view.mListener != null) {
                        outer.outer.view.mListener.onEdit(text);
                    }
                }
                // Reset even on empty input, so the edit button works again.
                outer.outer.view.mBusy = false;
            }
        }
