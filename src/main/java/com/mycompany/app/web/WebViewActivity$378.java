/*
 * Builds the floating news button on the menu bar and wires its tap to a topic popup. run creates
 * the WebFltView and shows it only when PrefZtwo.fltHidden is off and canShowFlt allows it. A
 * pending fltPending request is passed on to setFltShown at that point. A tap opens a PopupMenu of
 * locale, news topics and a search entry, whose clicks and dismissal go to WebViewActivity$148 and
 * $149. The view lives in activity.fltView, which WebViewActivity$379 releases and sets back to
 * null.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.wview.WebFltView;

/**
 * Runnable that creates the floating WebFltView once and adds it on the menu bar. It does nothing
 * when the view already exists or the layout is gone, so posting it again is harmless.
 */
class WebViewActivity$378 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$378(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        if (activity.fltView == null && activity.mainLayout != null) {
            try {
                activity.fltView = new WebFltView(activity.mContext, 2);
                activity.fltView.init();
                if (!PrefZtwo.fltHidden && activity.canShowFlt()) {
                    // fltPending marks a show request made before the view existed; it is cleared
                    // before setFltShown so the request is applied once.
                    if (activity.fltPending) {
                        activity.fltPending = false;
                        WebViewActivity.setFltShown(activity, true);
                    }
                    activity.fltView.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden button takes no room in the bar's
                    // LinearLayout.
                    activity.fltView.setVisibility(View.GONE);
                }
                activity.fltView.setFltListener(new MyBarView.BarListener() {
                    @Override
                    public final void onBarButton(int index, View targetView, boolean isLong) {
                        // fltView is read again at tap time because the view may have been
                        // released and nulled after this listener was attached.
                        WebFltView anchorView = activity.fltView;
                        if (anchorView == null) {
                            return;
                        }
                        // While the view is busy, a tap only shows a retry toast and opens
                        // nothing.
                        if (anchorView.busy) {
                            MainUtil.showToast(activity.mContext, R.string.wait_retry);
                            return;
                        }
                        // A non-null mNewsPopup means a popup is already open, so a second one is
                        // not created on top of it.
                        if (activity.mNewsPopup != null) {
                            return;
                        }
                        // Other menus are closed and the floating view is set hide-blocked before
                        // it becomes the popup's anchor.
                        activity.closeMenus();
                        WebFltView webFltView = activity.fltView;
                        if (webFltView != null) {
                            webFltView.setHideBlocked(true);
                        }
                        // In dark mode the popup context is wrapped with MenuThemeDark so the menu
                        // matches the theme.
                        if (MainApp.isDarkMode) {
                            activity.mNewsPopup = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), anchorView);
                        } else {
                            activity.mNewsPopup = new PopupMenu(activity, anchorView);
                        }
                        Menu menu = activity.mNewsPopup.getMenu();
                        int[] menuStrings = {R.string.news_locale, R.string.news_topic_headline, R.string.news_topic_world, R.string.news_topic_nation, R.string.news_topic_business, R.string.news_topic_tech, R.string.news_topic_enter, R.string.news_topic_sports, R.string.news_topic_science, R.string.news_topic_health, R.string.search_url};
                        // item 0 is the locale entry, so topic indexes are shifted by one
                        for (int i = 0; i < 11; i++) {
                            // Item id equals the array index i, and item i is checked when i - 1
                            // equals the saved topic: mNewsTopic 0 checks item 1 (headline), and
                            // -1 checks the locale item.
                            MenuItem item = menu.add(0, i, 0, menuStrings[i]);
                            item.setCheckable(true);
                            item.setChecked(i - 1 == PrefZtwo.mNewsTopic);
                        }
                        activity.mNewsPopup.setOnMenuItemClickListener(new WebViewActivity$148(activity));
                        activity.mNewsPopup.setOnDismissListener(new WebViewActivity$149(activity));
                        activity.mNewsPopup.show();
                    }
                });
                // The view is added as a square of MainApp.viewSize on
                // each side, at the end of the menu bar's top.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MainApp.viewSize, MainApp.viewSize);
                // The right margin is a quarter of the side, e.g. 24 px when viewSize is 96.
                params.rightMargin = MainApp.viewSize / 4;
                activity.addOnMenuBar(activity.fltView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
