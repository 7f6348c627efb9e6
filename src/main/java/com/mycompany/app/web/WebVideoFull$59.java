/*
 * Works out the aspect ratio of the video element in the WebView. If the ratio is already loaded,
 * it only reapplies it through updateRatio; otherwise it runs a script that locates the element
 * with MainUtil.getFindScript and returns its inline style width and height joined by a slash. The
 * reply becomes videoRatio as height over width, with -1 marking failure, 0 meaning unknown and
 * values above 1 meaning portrait. ratioLoaded and ratioFailed are shared with WebVideoFull$5,
 * which schedules this runnable.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

class WebVideoFull$59 implements Runnable {
    public final WebVideoFull full;

    public WebVideoFull$59(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void run() {
        // After a failed lookup or once the WebView is gone, every later run does nothing.
        if (!this.full.ratioFailed && this.full.webView != null) {
            if (this.full.ratioLoaded) {
                WebVideoFull.updateRatio(this.full);
                return;
            }
            // The script returns 0 when no element is found, and otherwise the two inline style
            // strings, either of which may be empty.
            String script = "(function(){" + MainUtil.getFindScript(null) + "if(ele){return ele.style.width+'/'+ele.style.height;}else{return 0;}})();";
            this.full.webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public final void onReceiveValue(String value) {
                    float ratio;
                    String text = MainUtil.trimQuote(value);
                    // An empty reply or 0 means no element was found, recorded as -1 so the lookup
                    // counts as failed.
                    if (TextUtils.isEmpty(text) || text.equals("0")) {
                        ratio = -1.0f;
                    } else if (text.equals("/")) {
                        ratio = 0.0f;
                    } else {
                        // Any reply that does not split into exactly two parts is treated as
                        // unknown.
                        String[] values = text.split("/");
                        if (values == null || values.length != 2) {
                            ratio = 0.0f;
                        } else {
                            int width = WebVideoFull.parseSize(values[0]);
                            int height = WebVideoFull.parseSize(values[1]);
                            // Height over width, e.g. 360 wide and 640 high gives about 1.78, read
                            // as portrait below; a zero side gives 0 rather than dividing by zero.
                            ratio = (width == 0 || height == 0) ? 0.0f : ((float) height) / ((float) width);
                        }
                    }
                    WebVideoFull$59.this.full.videoRatio = ratio;
                    // Marked loaded in every case, so later runs either stop on failure or only
                    // call updateRatio without querying again.
                    WebVideoFull$59.this.full.ratioLoaded = true;
                    WebVideoFull$59.this.full.ratioFailed = WebVideoFull$59.this.full.videoRatio < 0.0f;
                    if (!WebVideoFull$59.this.full.ratioFailed) {
                        // Only a valid ratio sets isPortrait and triggers a relayout; a ratio of 0
                        // counts as landscape.
                        WebVideoFull$59.this.full.isPortrait = WebVideoFull$59.this.full.videoRatio > 1.0f;
                        WebVideoFull.updateRatio(WebVideoFull$59.this.full);
                    }
                }
            });
        }
    }
}
