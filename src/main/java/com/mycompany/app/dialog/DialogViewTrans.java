package com.mycompany.app.dialog;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Translates a selected text: the translator's page opens with the text, from the page's
 * language into the target language.
 */
public class DialogViewTrans extends MyDialogBottom {
    public WebView webView;
    public String text;

    /** The text arrives as the page's script returned it (JSON-quoted); target null is the default. */
    public DialogViewTrans(Activity activity, String selected, String lang, String target) {
        super(activity);
        text = MainUtil.parseJsString(selected);
        String from = TextUtils.isEmpty(lang) ? "auto" : lang;
        String to = TextUtils.isEmpty(target) ? MainUtil.getTransTarget() : target;
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(Uri.parse("https://translate.google.com/").buildUpon()
                .appendQueryParameter("sl", from).appendQueryParameter("tl", to)
                .appendQueryParameter("text", text == null ? "" : text)
                .appendQueryParameter("op", "translate").build().toString());
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }
}
