/*
 * Handles clicks in the quick-access menu. Item ids 0 to 4 lead to quick or news settings, a
 * background chooser, the add screen, or a stored flag toggle. The background chooser is a second
 * popup kept in the activity's mQuickBackPopup field. Its clicks go to WebViewActivity$154, and
 * its dismissal goes to WebViewActivity$155, which empties the field again.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.setting.SettingNews;
import com.mycompany.app.setting.SettingQuick;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$146 implements PopupMenu.OnMenuItemClickListener {
    final WebViewActivity this$0;
    /**
     * The view the background popup attaches to; when it is null, item 2 shows nothing and only
     * consumes the click.
     */
    final View val$anchorView;

    WebViewActivity$146(WebViewActivity webViewActivity, View view) {
        this.this$0 = webViewActivity;
        this.val$anchorView = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0:
                Intent intent = new Intent(this.this$0.mContext, SettingQuick.class);
                this.this$0.launchForResult(33, intent);
                break;
            case 1:
                this.this$0.startActivity(new Intent(this.this$0.mContext, SettingNews.class));
                break;
            case 2:
                // Only one background popup exists at a time: while mQuickBackPopup is set, the
                // click is consumed and nothing new opens.
                if (this.this$0.mQuickBackPopup == null) {
                    View view = this.val$anchorView;
                    if (view != null) {
                        // Clears any camera Uri left from an earlier capture before the new
                        // popup's camera item can set a fresh one.
                        this.this$0.mCameraUri = null;
                        // In dark mode the context is wrapped in the dark menu theme; otherwise
                        // the activity's own theme styles the popup.
                        if (MainApp.isDarkMode) {
                            this.this$0.mQuickBackPopup = new PopupMenu(new ContextThemeWrapper(this.this$0, R.style.MenuThemeDark), view);
                        } else {
                            this.this$0.mQuickBackPopup = new PopupMenu(this.this$0, view);
                        }
                        Menu menu = this.this$0.mQuickBackPopup.getMenu();
                        // These ids 0 to 3 are the ones WebViewActivity$154 switches on; id 3
                        // falls to its final branch, which turns the custom background off.
                        menu.add(0, 0, 0, R.string.image);
                        menu.add(0, 1, 0, R.string.camera);
                        menu.add(0, 2, 0, R.string.url);
                        menu.add(0, 3, 0, R.string.not_used);
                        this.this$0.mQuickBackPopup.setOnMenuItemClickListener(new WebViewActivity$154(this.this$0));
                        this.this$0.mQuickBackPopup.setOnDismissListener(new WebViewActivity$155(this.this$0));
                        this.this$0.mQuickBackPopup.show();
                        break;
                    }
                }
                return true;
            case 3:
                // Without a web view the click is consumed and the add screen is not opened.
                if (this.this$0.webView == null) {
                    return true;
                }
                this.this$0.quickVisible = false;
                this.this$0.updateQuickView(false);
                intent = new Intent(this.this$0.mContext, QuickAdd.class);
                this.this$0.launchForResult(0, intent);
                break;
            case 4:
                // The flag flips, and the new value is saved at once so it outlasts a restart.
                PrefZtwo.mQuickDown2 = !PrefZtwo.mQuickDown2;
                PrefSet.setBoolean(PrefZtwo.FILE, this.this$0.mContext, "mQuickDown2", PrefZtwo.mQuickDown2);
                // When there is no quick view, the flag is still saved and the case falls through
                // to default.
                if (this.this$0.webView != null && this.this$0.webView.mQuickView != null) {
                    this.this$0.webView.mQuickView.updateDown();
                    break;
                }
            default:
                break;
        }
        return true;
    }
}
