/*
 * Clickable text span that opens SettingInfoLegalView with EXTRA_TOS set to false. It does nothing
 * once the activity's context is gone.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mycompany.app.setting.SettingInfoLegalView;

class WebViewActivity$26
extends ClickableSpan {
    public final WebViewActivity activity;

    public WebViewActivity$26(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.mContext == null) {
            return;
        }
        Intent intent = new Intent(this.activity.mContext, SettingInfoLegalView.class);
        intent.putExtra("EXTRA_TOS", false);
        this.activity.startActivity(intent);
    }
}
