package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$263
implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$263(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onApply() {
        int n = WebViewActivity.sStaticInit;
        this.activity.closeTabEditDialog();
        if (this.activity.listAdapter == null) return;
        this.activity.listAdapter.notifyDataSetChanged();
    }
}
