/*
 * Receives results from the page loader. onLoaded stores the list in downList and posts
 * DialogDownUrl$14$1 to coverView so it is handled on the UI thread; onError stops the loader's
 * WebView, resets its flags, and shows an error message with retry and list buttons and a tappable
 * error view.
 */
package com.mycompany.app.dialog;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebSnsLoad;

import java.util.List;

class DialogDownUrl$14 implements WebSnsLoad.SnsLoadListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$14(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onLoaded(int site, List<MainDownAdapter.DownListItem> list) {
        // Without coverView the results are dropped and downList is left unchanged.
        if (this.dialog.coverView != null) {
            this.dialog.downList = list;
            this.dialog.coverView.post(new DialogDownUrl$14$1(this, site));
        }
    }

    @Override
    public final void onError(int site) {
        // stop the pending web load
        WebSnsLoad snsLoad = this.dialog.snsLoad;
        if (snsLoad != null) {
            WebView webView = snsLoad.webView;
            if (webView != null) {
                // The flags and retry count are reset only when the loader still has a WebView.
                snsLoad.isLoaded = false;
                snsLoad.isParsed = false;
                snsLoad.retryCount = 0;
                webView.stopLoading();
            }
        }
        if (this.dialog.coverView != null) {
            this.dialog.coverView.setVisibility(View.GONE);
            this.dialog.showProgress(false);
            this.dialog.messageView.setText("Error code : 1");
            this.dialog.messageView.setVisibility(View.VISIBLE);
            this.dialog.buttonView.setVisibility(View.VISIBLE);
            // With no faces loaded, the list button itself is labelled retry and the separate
            // retry button is hidden; otherwise both show, labelled retry and list.
            if (this.dialog.faceList == null || this.dialog.faceList.isEmpty()) {
                this.dialog.retryButton.setVisibility(View.GONE);
                this.dialog.listButton.setText(R.string.retry);
            } else {
                this.dialog.retryButton.setVisibility(View.VISIBLE);
                this.dialog.retryButton.setText(R.string.retry);
                this.dialog.listButton.setText(R.string.list);
            }
            // The error view is looked up, coloured for the current theme and given a report
            // handler only on the first error; later errors just show it again, keeping the site
            // from that first error.
            if (this.dialog.errorView == null) {
                this.dialog.errorView = this.dialog.mMainView.findViewById(R.id.error_view);
                if (MainApp.isDarkMode) {
                    this.dialog.errorView.setTextColor(-328966);
                    this.dialog.errorView.setBgColor(-15198184, -12632257);
                } else {
                    this.dialog.errorView.setTextColor(Color.BLACK);
                    this.dialog.errorView.setBgColor(-855310, 553648128);
                }
                this.dialog.errorView.setOnClickListener(new DialogDownUrl$17(this.dialog, site));
            }
            this.dialog.errorView.setVisibility(View.VISIBLE);
        }
    }
}
