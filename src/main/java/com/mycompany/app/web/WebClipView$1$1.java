/*
 * Worker thread started by a tap on the text view: it reads the clipboard only when no text is
 * cached, then posts the select step to the view's UI thread.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebClipView$1$1 extends Thread {
                public final WebClipView$1 outer;

                // !!! 쓰레드 참조
                public WebClipView$1$1 (final WebClipView$1 outer) {
                    this.outer = outer;
                }

                @Override
                public final void run() {
                    if (TextUtils.isEmpty(outer.view.mClipText)) {
                        outer.view.mClipText = MainUtil.getClipText(outer.view.mContext);
                    }
                    outer.view.post(new WebClipView$1$1$1(this));
                }
            }
