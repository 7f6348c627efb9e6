/*
 * Turns the current downList into UI on the UI thread. Two or more items get a MainDownAdapter,
 * with DialogDownUrl$18$1$1 for row actions and a divider link to the bottom sheet. Fewer items
 * select item 0 directly, except that a null or empty list for download types 3, 5, 7 or 9 shows a
 * message instead.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainHelper;
import com.mycompany.app.soulbrowser.R;

class DialogDownUrl$18$1 implements Runnable {
    public final DialogDownUrl$18 this$0;

    public DialogDownUrl$18$1(DialogDownUrl$18 dialogDownUrl$18) {
        this.this$0 = dialogDownUrl$18;
    }

    @Override
    public final void run() {
        // A null listView drops the list without any UI change.
        if (this.this$0.dialog.listView != null) {
            if (this.this$0.dialog.downList == null || this.this$0.dialog.downList.size() < 2) {
                // For any other type, even an empty list reaches selectItem with position 0.
                if (this.this$0.dialog.mDownType == 3 || this.this$0.dialog.mDownType == 5 || this.this$0.dialog.mDownType == 7 || this.this$0.dialog.mDownType == 9) {
                    if (this.this$0.dialog.downList == null || this.this$0.dialog.downList.isEmpty()) {
                        // Without coverView no message is shown, yet the task still returns
                        // without selecting.
                        if (this.this$0.dialog.coverView != null) {
                            this.this$0.dialog.coverView.setVisibility(View.GONE);
                            this.this$0.dialog.showProgress(false);
                            // isGuide picks the guide text over the plain no-video text, and the
                            // button row is hidden.
                            if (this.this$0.dialog.isGuide) {
                                this.this$0.dialog.messageView.setText(R.string.video_down_guide_4);
                            } else {
                                this.this$0.dialog.messageView.setText(R.string.no_down_video);
                            }
                            this.this$0.dialog.messageView.setVisibility(View.VISIBLE);
                            this.this$0.dialog.buttonView.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
                DialogDownUrl.selectItem(this.this$0.dialog, 0);
                return;
            }
            this.this$0.dialog.listAdapter = new MainDownAdapter(this.this$0.dialog.activity, this.this$0.dialog.downList, 0, this.this$0.dialog.webUrl, new DialogDownUrl$18$1$1(this));
            MainHelper.setLinearLayout(RecyclerView.VERTICAL, this.this$0.dialog.listView);
            this.this$0.dialog.listView.setAdapter(this.this$0.dialog.listAdapter);
            this.this$0.dialog.setBotList(this.this$0.dialog.listView, new DialogDownUrl$18$1$2(this));
            this.this$0.dialog.showList(true);
        }
    }
}
