package com.mycompany.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTransTest {

    private static void clickRow(SettingTrans act, int position) {
        act.mListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        act.mListView.layout(0, 0, 1080, 4000);
        act.mListView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuOpensTranslatorWhoseModeAndExcludedSitesAreKept() {
        DbBookTrans.mInstance = null;
        PrefAlbum.mTransMode = 0;
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/page"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the main menu's "translate" opens the translator with the page
        web.bottomBarView.getButton(MyBarView.ACTION_MENU).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(11));
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(SettingTrans.class.getName(), intent.getComponent().getClassName());

        SettingTrans act = Robolectric.buildActivity(SettingTrans.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // mode: the popup's first item is "auto"
        clickRow(act, 1);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        assertEquals(1, PrefAlbum.mTransMode);
        assertEquals(R.string.trans_auto, act.mListAdapter.items.get(1).valueId);
        PrefAlbum.mTransMode = 0;
        PrefAlbum.load(act);
        assertEquals(1, PrefAlbum.mTransMode);

        // excluded sites: the field holds the page's host; added once, an empty field is refused
        clickRow(act, 7);
        assertTrue(act.mListBookDialog.isShowing());
        MainListView list = act.mListBookDialog.mListView;
        assertEquals("example.com", list.mEditView.getText().toString());
        list.mAddView.performClick();
        assertTrue(DbBookTrans.hasHost(act, "example.com"));
        assertEquals(1, list.mRowsView.getChildCount());
        list.mAddView.performClick();
        assertEquals(act.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        list.mEditView.setText("https://news.example.org/a");
        list.mAddView.performClick();
        assertEquals(2, list.mRowsView.getChildCount());
        list.mRowsView.getChildAt(0).performLongClick();
        assertFalse(DbBookTrans.hasHost(act, "news.example.org"));
        assertEquals(1, list.mRowsView.getChildCount());

        // kept: the screen opens again and its list reads the site back
        act.mListBookDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(act.mListBookDialog);
        DbBookTrans.getInstance(act).close();
        DbBookTrans.mInstance = null;
        clickRow(act, 7);
        assertEquals(1, act.mListBookDialog.mListView.mRowsView.getChildCount());
    }
}
