/*
 * Evaluates a script in the owner's web view and uses the reply to scroll so that a reported
 * vertical range stays in view. The reply must hold exactly two comma-separated numbers, a top and
 * a bottom that are converted from dp to pixels. These are placed against the current scroll
 * offset less the bar height and padded by the gap size. Replies that are empty, have a different
 * field count or fail to parse cause no scrolling.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

class DialogViewRead$34 implements Runnable {
    public final String script;
    public final DialogViewRead owner;

    public DialogViewRead$34(DialogViewRead dialogViewRead, String script) {
        this.owner = dialogViewRead;
        this.script = script;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            ValueCallback callback = new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    // evaluateJavascript returns the JSON form of the script's result, so it is
                    // unwrapped to plain text before splitting.
                    String text = MainUtil.parseJsString((String) value);
                    if (!TextUtils.isEmpty(text)) {
                        String[] parts = text.split(",");
                        if (parts != null) {
                            // A reply such as "12.5" or "1,2,3" has the wrong field count and is
                            // dropped.
                            if (parts.length == 2) {
                                DialogViewRead read = DialogViewRead$34.this.owner;
                                // -1 marks a field that failed to parse; it is checked before
                                // the conversion to pixels
                                float top = MainUtil.parseFloat(-1.0f, parts[0]);
                                float bottom = MainUtil.parseFloat(-1.0f, parts[1]);
                                // The conversion also runs on the -1 marker, but its result is
                                // used only after the marker check below.
                                int rectTop = Math.round(MainUtil.dpToPx(read.context, top));
                                int rectBottom = Math.round(MainUtil.dpToPx(read.context, bottom));
                                if (!(top == -1 || bottom == -1 || read.webView == null)) {
                                    // Scroll so that the reported range stays inside the visible area
                                    int scrollY = read.webView.getScrollY() - MainApp.barHeight;
                                    int gap = MainApp.gapSize;
                                    // Example: scroll offset 500 less bar height 0 gives scrollY
                                    // 500, and with gap 20, rectTop 100 and rectBottom 160 this
                                    // gives upperY 580 and lowerY 680.
                                    int upperY = scrollY - gap + rectTop;
                                    int lowerY = gap + scrollY + rectBottom;
                                    // This holds only when rectTop is smaller than the gap, so the
                                    // range's top is too near or above the visible top and the
                                    // view scrolls up to it.
                                    if (upperY < scrollY) {
                                        read.webView.scrollTo(0, upperY);
                                    } else {
                                        // Otherwise the target is the range's bottom plus the gap,
                                        // less the frame height minus 15 units, capped at upperY.
                                        // With the numbers above, a frame 600 high and unitSize 10
                                        // give min(580, 680 - 450) = 230, which is not above 500,
                                        // so nothing scrolls.
                                        int target = Math.min(upperY, lowerY - (read.readFrame.getHeight() - MainApp.unitSize * 15));
                                        if (target > scrollY) {
                                            read.webView.scrollTo(0, target);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            };
            this.owner.webView.evaluateJavascript(this.script, callback);
        }
    }
}
