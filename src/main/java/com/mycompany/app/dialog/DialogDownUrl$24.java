/*
 * Size callback that stores the reported byte count as the dialog's file size, then refreshes the
 * size display.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$24 implements DialogDownInfo.DownSizeListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$24(DialogDownUrl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDownSize(long size) {
        DialogDownUrl dialog = this.dialog;
        dialog.mFileSize = size;
        dialog.updateSize();
    }
}
