package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingTrans;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebViewActivity;

/**
 * Translates a selected text: the translator's page opens with the text, from the page's
 * language into the target language.
 */
public class DialogViewTrans extends MyDialogBottom {
    public WebView webView;
    public String text;
    public Button settingView;

    /** The text arrives as the page's script returned it (JSON-quoted); target null is the default. */
    public DialogViewTrans(Activity activity, String selected, String lang, String target) {
        super(activity);
        text = MainUtil.parseJsString(selected);
        String from = TextUtils.isEmpty(lang) ? "auto" : lang;
        String to = TextUtils.isEmpty(target) ? MainUtil.getTransTarget() : target;
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // the translator's settings, with the page whose site its list can exclude
        settingView = new Button(activity);
        settingView.setText(R.string.translator);
        settingView.setOnClickListener(v -> activity.startActivity(new Intent(activity, SettingTrans.class)
                .putExtra("EXTRA_PATH", ((WebViewActivity) activity).mPageUrl)));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(settingView);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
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
