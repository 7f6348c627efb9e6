/*
 * Background thread behind the edit button: it reuses any text already cached, for example by the
 * show toggle, and reads the clipboard only otherwise, then posts the edit step to the UI thread.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebClipView$3$1 extends Thread {
                public final WebClipView$3 outer;

                // !!! 쓰레드 참조
                public WebClipView$3$1 (final WebClipView$3 outer) {
                    this.outer = outer;
                }

                @Override
                public final void run() {
                    if (TextUtils.isEmpty(outer.view.mClipText)) {
                        outer.view.mClipText = MainUtil.getClipText(outer.view.mContext);
                    }
                    outer.view.post(new WebClipView$3$1$1(this));
                }
            }
