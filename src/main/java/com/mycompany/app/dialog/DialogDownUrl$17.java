/*
 * Builds an error report when the error view is tapped and hands it to a mail app. Site 0 and site
 * 1 each get their own heading and any other value gets a third; the error code and the report
 * info for webUrl follow.
 */
package com.mycompany.app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogDownUrl$17 implements View.OnClickListener {
    public final DialogDownUrl dialog;
    public final int val$site;

    public DialogDownUrl$17(DialogDownUrl dialogDownUrl, int site) {
        this.dialog = dialogDownUrl;
        this.val$site = site;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens without an activity to start the mail app from.
        if (this.dialog.activity != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (this.val$site == 0) {
                stringBuilder.append("Twitter download error");
            } else if (this.val$site == 1) {
                stringBuilder.append("Instagram download error");
            } else {
                stringBuilder.append("Facebook download error");
            }
            stringBuilder.append("\n\nError code : 1");
            stringBuilder.append("\n\n");
            stringBuilder.append(MainUtil.getReportInfo(this.dialog.mContext, this.dialog.webUrl));
            // open a mail app with the error report
            try {
                // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the
                // recipient, subject and report travel as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, this.dialog.mContext.getString(R.string.download));
                intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                this.dialog.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MainUtil.showToast(this.dialog.mContext, R.string.apps_none);
            } catch (Exception e2) {
                MainUtil.showToast(this.dialog.mContext, R.string.apps_none);
            }
        }
    }
}
