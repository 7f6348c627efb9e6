/*
 * Applies a finished page load on the UI thread by ending the loading state and then either
 * handling a single result directly or building a list for several. One item may update the site's
 * face item, pageUrl or the file name, becomes mUrl, and then leads to an album download or a
 * hidden list. Two or more get a MainDownAdapter over downList.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainHelper;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.web.WebViewActivity;

import util.StringUtil;

class DialogDownUrl$14$1 implements Runnable {
    public final DialogDownUrl$14 this$0;
    public final int val$site;

    public DialogDownUrl$14$1(DialogDownUrl$14 dialogDownUrl$14, int site) {
        this.this$0 = dialogDownUrl$14;
        this.val$site = site;
    }

    @Override
    public final void run() {
        // A null listView drops the result entirely.
        if (this.this$0.dialog.listView != null) {
            MainDownAdapter.DownListItem item = DialogDownUrl.getDownItem(this.this$0.dialog, 0);
            // No item at position 0 leads to showNoItem and nothing else changes.
            if (item == null) {
                this.this$0.dialog.showNoItem();
                return;
            }
            boolean found;
            WebViewActivity.FaceItem faceItem = this.this$0.dialog.getFaceItem(this.val$site);
            // found records whether this site has a face item; it later decides whether pageUrl is
            // rebuilt from the item name.
            if (faceItem != null) {
                faceItem.url = item.url;
                found = true;
            } else {
                found = false;
            }
            this.this$0.dialog.hideCover();
            this.this$0.dialog.isLoading = false;
            this.this$0.dialog.setMode(this.this$0.dialog.curMode);
            this.this$0.dialog.bodyView.setVisibility(View.VISIBLE);
            if (this.this$0.dialog.retryButton != null) {
                this.this$0.dialog.retryButton.setVisibility(View.VISIBLE);
            }
            // A single result skips the list; for a JPG item with imageData and no face item, the
            // edited name loses its extension and gets ".jpg", or the fixed default name is used
            // when it comes out empty.
            if (this.this$0.dialog.downList.size() == 1) {
                if (found) {
                    this.this$0.dialog.pageUrl = DialogDownUrl.makePageUrl(this.this$0.dialog.mUrl, item.name);
                } else if (this.this$0.dialog.imageData != null && "JPG".equals(item.type)) {
                    String name = MainUtil.removeExtension(MainUtil.getEditText(this.this$0.dialog.nameEdit, true));
                    if (!TextUtils.isEmpty(name)) {
                        StringBuilder builder = StringUtil.newBuilder(name, ".jpg");
                        this.this$0.dialog.nameEdit.setText(builder.toString());
                    } else {
                        this.this$0.dialog.nameEdit.setText("Instagram.jpg");
                    }
                }
                this.this$0.dialog.mUrl = item.url;
                // When both album prefs are set, the album URL goes to onAlbumDown and the list is
                // left as is; without a listener nothing more happens.
                if (!TextUtils.isEmpty(PrefAlbum.albumPath) && !TextUtils.isEmpty(PrefAlbum.albumUri)) {
                    if (this.this$0.dialog.downListener == null) {
                        return;
                    }
                    String url = MainUtil.getAlbumUrl(this.this$0.dialog.mUrl);
                    MainUtil.getEditText(this.this$0.dialog.nameEdit, true);
                    this.this$0.dialog.downListener.onAlbumDown(url, this.this$0.dialog.downOption);
                    return;
                }
                this.this$0.dialog.showList(false);
                return;
            }
            // Row actions go to DialogDownUrl$14$1$1, and DialogDownUrl$14$1$2 keeps the divider
            // in step with the bottom sheet.
            this.this$0.dialog.listAdapter = new MainDownAdapter(this.this$0.dialog.activity, this.this$0.dialog.downList, 0, this.this$0.dialog.webUrl, new DialogDownUrl$14$1$1(this));
            MainHelper.setLinearLayout(RecyclerView.VERTICAL, this.this$0.dialog.listView);
            this.this$0.dialog.listView.setAdapter(this.this$0.dialog.listAdapter);
            this.this$0.dialog.setBotList(this.this$0.dialog.listView, new DialogDownUrl$14$1$2(this));
            this.this$0.dialog.showList(true);
        }
    }
}
