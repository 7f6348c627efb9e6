/*
 * Handles the load-all dialog the same way as the image-loading listener. Picking a URL closes and
 * releases the load-all state and opens the URL. Finishing sets loadImgDone and reloads the page
 * when reloadLevel is at least 50 and the URL isn't excluded. The filter always returns false.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogLoadImg;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefTts;

import java.util.List;

class WebViewActivity$309 implements DialogLoadImg.LoadImgListener {
    public final WebViewActivity this$0;

    public WebViewActivity$309(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLoadImgUrl(String url) {
        this.this$0.closeLoadAllDialog();
        this.this$0.releaseLoadAll();
        this.this$0.openLink(null, url, true, PrefTts.newTabBack, null);
    }

    @Override
    public void onLoadImgFinish() {
        this.this$0.closeLoadAllDialog();
        this.this$0.releaseLoadAll();
        this.this$0.loadImgDone = true;
        // For example, reloadLevel 50 on a URL that isn't excluded sets reloadPending and reloads.
        // Any excluded URL skips the reload.
        if (PrefMain.reloadLevel >= 50 && !MainUtil.isExcludedUrl(this.this$0.mPageUrl)) {
            this.this$0.reloadPending = true;
            this.this$0.reloadPage();
        }
    }

    @Override
    public boolean onLoadImgFilter(String url, List<String> list) {
        return false;
    }
}
