/*
 * Listens to rows of the download list built by DialogDownUrl$18$1, passing selection to
 * DialogDownUrl.selectItem and resolving row URLs with getItemUrl for download and copy.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;

class DialogDownUrl$18$1$1 implements MainDownAdapter.MainDownListener {
    public final DialogDownUrl$18$1 this$1;

    public DialogDownUrl$18$1$1(DialogDownUrl$18$1 dialogDownUrl$18$1) {
        this.this$1 = dialogDownUrl$18$1;
    }

    @Override
    public final void onSelect(int position) {
        DialogDownUrl.selectItem(this.this$1.this$0.dialog, position);
    }

    @Override
    public final void onDown(int position) {
        if (this.this$1.this$0.dialog.downListener != null) {
            // Clears the earlier selection before handing this row's URL and the edited name to
            // onDownload.
            this.this$1.this$0.dialog.selItem = null;
            this.this$1.this$0.dialog.selUrl = null;
            this.this$1.this$0.dialog.selName = null;
            String url = DialogDownUrl.getItemUrl(this.this$1.this$0.dialog, position);
            this.this$1.this$0.dialog.downListener.onDownload(url, MainUtil.getEditText(this.this$1.this$0.dialog.nameEdit, true), this.this$1.this$0.dialog.downOption, false);
        }
    }

    @Override
    public final void onCopy(int position) {
        String url = DialogDownUrl.getItemUrl(this.this$1.this$0.dialog, position);
        // Copying also drops any stored selUrl and selName, but keeps selItem.
        this.this$1.this$0.dialog.selUrl = null;
        this.this$1.this$0.dialog.selName = null;
        MainUtil.copyText(this.this$1.this$0.dialog.mContext, "Copied URL", url);
    }
}
