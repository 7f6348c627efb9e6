/*
 * Print dialog listener that reprints the page to the new output path whenever the path changes,
 * using the print flag currently stored in PrefTts.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$351 implements DialogPrintPage.PathChangeListener {
    final WebViewActivity activity;

    WebViewActivity$351(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onPathChanged(String path) {
        WebViewActivity activity= this.activity;
        boolean printFlag= PrefTts.mPrintFlag;
        activity.printPage(null, path, true, printFlag, null);
    }
}
