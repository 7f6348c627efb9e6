/*
 * Listens to rows of the download list built after a page load: selecting a row takes its URL as
 * both mUrl and pageUrl, downloading hands a URL and the edited name to downListener, and copying
 * puts a URL on the clipboard.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;

class DialogDownUrl$14$1$1 implements MainDownAdapter.MainDownListener {
    public final DialogDownUrl$14$1 this$1;

    public DialogDownUrl$14$1$1(DialogDownUrl$14$1 dialogDownUrl$14$1) {
        this.this$1 = dialogDownUrl$14$1;
    }

    @Override
    public final void onSelect(int position) {
        // A null item from an unresolved position skips straight to hiding the list.
        MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(this.this$1.this$0.dialog, position);
        if (item != null) {
            this.this$1.this$0.dialog.mUrl = this.this$1.this$0.dialog.pageUrl = item.url;
            // When both album prefs are set, the album path wins: it sends the album URL to
            // onAlbumDown and returns without renaming or hiding the list, and with no listener it
            // does nothing more.
            if (!TextUtils.isEmpty(PrefAlbum.albumPath) && !TextUtils.isEmpty(PrefAlbum.albumUri)) {
                if (this.this$1.this$0.dialog.downListener == null) {
                    return;
                }
                String url = MainUtil.getAlbumUrl(this.this$1.this$0.dialog.mUrl);
                MainUtil.getEditText(this.this$1.this$0.dialog.nameEdit, true);
                this.this$1.this$0.dialog.downListener.onAlbumDown(url, this.this$1.this$0.dialog.downOption);
                return;
            }
            this.this$1.this$0.dialog.setName(item.name);
        }
        this.this$1.this$0.dialog.showList(false);
    }

    @Override
    public final void onDown(int position) {
        if (this.this$1.this$0.dialog.downListener != null) {
            // Clears the earlier selection first; selItem is set again only when the position
            // resolves, and otherwise the current mUrl is downloaded.
            this.this$1.this$0.dialog.selItem = null;
            this.this$1.this$0.dialog.selUrl = null;
            this.this$1.this$0.dialog.selName = null;
            String url = this.this$1.this$0.dialog.mUrl;
            MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(this.this$1.this$0.dialog, position);
            if (item != null) {
                url = item.url;
                this.this$1.this$0.dialog.selItem = item;
            }
            this.this$1.this$0.dialog.downListener.onDownload(url, MainUtil.getEditText(this.this$1.this$0.dialog.nameEdit, true), this.this$1.this$0.dialog.downOption, false);
        }
    }

    @Override
    public final void onCopy(int position) {
        // Falls back to mUrl when the position yields no item.
        String url = this.this$1.this$0.dialog.mUrl;
        MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(this.this$1.this$0.dialog, position);
        MainUtil.copyText(this.this$1.this$0.dialog.mContext, "Copied URL", item != null ? item.url : url);
    }
}
