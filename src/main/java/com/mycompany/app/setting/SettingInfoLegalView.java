/*
 * Shows one legal text in a padded, scrolling text view, chosen by a boolean intent extra.
 */
package com.mycompany.app.setting;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.soulbrowser.R;

/**
 * Shows the terms of service (EXTRA_TOS true) or the privacy notice (false).
 */
public class SettingInfoLegalView extends MainActivity {

    public static final String EXTRA_TOS = "EXTRA_TOS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the privacy notice is shown.
        boolean isTos = getIntent().getBooleanExtra(EXTRA_TOS, false);
        setTitle(isTos ? R.string.legal_tos : R.string.legal_privacy);
        // 16 dp in pixels, for example 32 at a density of 2.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(this);
        textView.setPadding(pad, pad, pad, pad);
        textView.setText(isTos ? R.string.legal_tos_text : R.string.legal_privacy_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
