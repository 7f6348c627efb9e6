/*
 * Finishes page-load handling on a worker thread. It takes the pending title, URL and extra flag
 * from the view, clears them, runs the view's page-finish handling and the optional steps, and
 * resets finishBusy at the end.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class WebNestView$7$1$1 extends Thread {
    public final WebNestView$7$1 this$1;

    public WebNestView$7$1$1(WebNestView$7$1 callback) {
        super();
        this.this$1 = callback;
    }

    @Override
    public final void run() {
        WebNestView$7$1 callback = this.this$1;
        WebNestView view = callback.this$1.this$0;
        String title = view.finishTitle;
        String url = view.finishUrl;
        boolean runExtra = view.finishExtra;
        view.finishTitle = null;
        view.finishUrl = null;
        view.finishExtra = false;
        WebNestView.handlePageFinish(view, title, url);
        // For sites that MainUtil reports as needing a height fix, a style element forcing
        // min-height 0 is added. The id check keeps repeat runs from adding a second one.
        if (MainUtil.isHeightFixSite(url)) {
            WebNestView webView = callback.this$1.this$0;
            MainUtil.runJavascript(webView,
                    "if(document.head&&!document.getElementById('sb_hmg_style')){var ele=document.createElement('style');ele.id='sb_hmg_style';ele.innerText='*{min-height:0px !important;}';document.head.appendChild(ele);}",
                    true);
        }

        if (runExtra && PrefTts.useAfterFinish) {
            WebNestView.runAfterFinish(callback.this$1.this$0, title, url);
        }

        callback.this$1.this$0.finishBusy = false;
    }
}
