/*
 * Runnable that creates the TTS view the first time it runs: the view starts hidden, its onClose
 * calls the activity's closeTtsView, and it is added to the menu bar at full width.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebTtsView;

class WebViewActivity$372 implements Runnable {
    final WebViewActivity activity;

    WebViewActivity$372(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        // An existing view is reused, and nothing is built before the main layout exists.
        if (this.activity.ttsView == null) {
            if (this.activity.mainLayout == null) {
                return;
            }

            try {
                this.activity.ttsView= new WebTtsView(this.activity.appContext);
                this.activity.ttsView.initView();
                this.activity.ttsView.setVisibility(View.GONE);
                this.activity.ttsView.setTtsListener(new WebTtsView.TtsListener() {
                    @Override
                    public void onClose() {
                        WebViewActivity$372.this.activity.closeTtsView();
                    }
                });
                this.activity.addOnMenuBar(this.activity.ttsView, new LinearLayout.LayoutParams(MainApp.layoutMatch, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
