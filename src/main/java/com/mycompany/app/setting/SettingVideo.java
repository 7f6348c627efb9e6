/*
 * Lists the double-tap action for the left, center and right thirds, plus two on/off switches, all
 * read from PrefVideo and PrefPdf statics. Rows 1 to 3 open a popup of the four tapLabels actions,
 * and the chosen action is stored and written back into that row. Rows 4 and 5 flip their boolean,
 * save it and update only their own row with setValueId.
 */
package com.mycompany.app.setting;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the page video player: what a double tap does in each third of the screen, the
 * video icon and the player guide. EXTRA_INDEX (with EXTRA_NOTI) scrolls to a new row.
 */
public class SettingVideo extends SettingActivity {
    /** Double-tap actions, by PrefVideo.mTap* value: seek back, seek forward, play or pause, none. */
    public static final int[] tapLabels = {R.string.seek_back, R.string.seek_forward, R.string.play, R.string.not_used};

    /**
     * The open tap popup, or null once dismissed; while it is set, further taps on rows 1 to 3 are
     * ignored.
     */
    public PopupMenu mTapPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.video);
        mListAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) getSettingItems(),
                false, mListManager, (holder, id, checked, value) -> {
            if (id >= 1 && id <= 3) {
                showTapPopup(holder, id);
            } else if (id == 4) {
                PrefPdf.mVideoIcon2 = !PrefPdf.mVideoIcon2;
                PrefSet.setBoolean(PrefPdf.FILE, mContext, "mVideoIcon2", PrefPdf.mVideoIcon2);
                mListAdapter.setValueId(4, onOff(PrefPdf.mVideoIcon2));
            } else if (id == 5) {
                PrefVideo.mGuidePlayer = !PrefVideo.mGuidePlayer;
                PrefSet.setBoolean(PrefVideo.FILE, mContext, "mGuidePlayer", PrefVideo.mGuidePlayer);
                mListAdapter.setValueId(5, onOff(PrefVideo.mGuidePlayer));
            }
        });
        mListView.setAdapter(mListAdapter);
        finishListInit();
        // The scroll runs after finishListInit, once the adapter is on the list; without
        // EXTRA_NOTI the list opens at the top and EXTRA_INDEX is ignored.
        if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
            mListView.scrollToPosition(getIntent().getIntExtra("EXTRA_INDEX", 0));
        }
    }

    private static int onOff(boolean on) {
        return on ? R.string.on : R.string.off;
    }

    /**
     * Maps a row id to its stored action: 1 gives left, 2 gives center and any other id gives
     * right.
     */
    private static int getTap(int id) {
        return id == 1 ? PrefVideo.mTapLeft : id == 2 ? PrefVideo.mTapCenter : PrefVideo.mTapRight;
    }

    /**
     * Clamps a stored value into the label table, so 7 shows not_used and -1 shows seek_back
     * instead of throwing.
     */
    private static int tapLabel(int tap) {
        return tapLabels[Math.max(0, Math.min(tapLabels.length - 1, tap))];
    }

    private void showTapPopup(SettingListAdapter.ViewHolder holder, int id) {
        // A missing holder or anchor view leaves no place to attach the popup, so nothing opens.
        if (mTapPopup != null || holder == null || holder.anchorView == null) {
            return;
        }
        mTapPopup = new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), holder.anchorView);
        Menu menu = mTapPopup.getMenu();
        for (int i = 0; i < tapLabels.length; i++) {
            // Item ids are the action indexes 0 to 3, so the clicked id is stored as the action
            // itself; the current action is checked.
            menu.add(0, i, 0, tapLabels[i]).setCheckable(true).setChecked(getTap(id) == i);
        }
        mTapPopup.setOnMenuItemClickListener(item -> {
            int tap = item.getItemId();
            // Each third keeps its own key in the PrefVideo file, chosen to match the field set
            // below.
            String key = id == 1 ? "mTapLeft" : id == 2 ? "mTapCenter" : "mTapRight";
            if (id == 1) {
                PrefVideo.mTapLeft = tap;
            } else if (id == 2) {
                PrefVideo.mTapCenter = tap;
            } else {
                PrefVideo.mTapRight = tap;
            }
            PrefSet.setInt(mContext, PrefVideo.FILE, tap, key);
            // Only the tapped row is relabeled, through the same clamp used when the list is
            // built.
            mListAdapter.setValueId(id, tapLabel(tap));
            return true;
        });
        mTapPopup.setOnDismissListener(menu1 -> mTapPopup = null);
        mTapPopup.show();
    }

    @Override
    public List<SettingListAdapter.SettingItem> getSettingItems() {
        List<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // Row 0 uses the other constructor, and no listener branch handles id 0.
        list.add(new SettingListAdapter.SettingItem(0, false, 0));
        list.add(new SettingListAdapter.SettingItem(1, R.string.tap_left, tapLabel(PrefVideo.mTapLeft), 0, 1));
        list.add(new SettingListAdapter.SettingItem(2, R.string.tap_center, tapLabel(PrefVideo.mTapCenter), 0, 0));
        list.add(new SettingListAdapter.SettingItem(3, R.string.tap_right, tapLabel(PrefVideo.mTapRight), 0, 2));
        list.add(new SettingListAdapter.SettingItem(4, R.string.video_icon, onOff(PrefPdf.mVideoIcon2), 0, 1));
        list.add(new SettingListAdapter.SettingItem(5, R.string.video_guide_title, onOff(PrefVideo.mGuidePlayer), 0, 2));
        return list;
    }
}
