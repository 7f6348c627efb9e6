/*
 * Shows a bottom list dialog of URL actions and reports the chosen row to a
 * DialogSeekAudio.DialogSeekListener. The constructor picks one of two item sets: page actions
 * when isWeb is true, or link actions otherwise. The link set gets a certificate entry only when
 * isHttps is true. Icons come in dark-mode or light variants. The adapter's onSelect forwards its
 * int straight to the listener's onSeek. dismiss releases the layout and adapter, then drops the
 * context and listener.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainHelper;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

import java.util.ArrayList;

public class DialogSetUrl extends MyDialogBottom {

    private Context mContext;
    private MainSelectAdapter mAdapter;
    private MyDialogLinear mDialogLayout;
    /**
     * Receives the selected row through onSeek. It is cleared on dismiss, so selections after that
     * are ignored.
     */
    private DialogSeekAudio.DialogSeekListener mListener;

    /**
     * 다이얼로그 생성자
     */
    public DialogSetUrl(Activity activity, final int type, boolean isWeb, boolean isHttps, final DialogSeekAudio.DialogSeekListener listener) {
        super(activity, type);

        // Type 0 keeps the default look. Any other type sets isCustomType.
        if (type != 0) {
            isCustomType = true;
        }
        // isListMode is set for every type, unlike isCustomType.
        isListMode = true;
        mContext = getContext();
        mListener = listener;

        mDialogLayout = (MyDialogLinear) View.inflate(mContext, R.layout.dialog_set_list, null);
        mDialogLayout.initView();
        // The top padding comes from MainApp.dialogPadding.
        mDialogLayout.setPadding(0, MainApp.dialogPadding, 0, 0);

        // 리스트 설정
        ArrayList<MainSelectAdapter.MainSelectItem> menuList = new ArrayList<>();
        // Both branches build the same items in the same order and differ only in their dark or
        // light icon drawables.
        if (MainApp.isDarkMode) {
            if (isWeb) {
                menuList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_star_border_dark_24, R.string.add_book));
                menuList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_add_home_dark_24, R.string.add_quick));
                menuList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_add_to_home_screen_dark_24, R.string.add_home_2));
                // The last page action is added through MainHelper.addSelectItem with the list,
                // not by a direct add.
                MainHelper.addSelectItem(3, R.drawable.outline_home_dark_24, R.string.set_homepage, menuList);
            } else {
                menuList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_link_dark_24, R.string.copy_url));
                menuList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_share_dark_24, R.string.share_url));
                menuList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_content_paste_dark_24, R.string.paste_url));
                menuList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_launch_dark_24, R.string.open_copied_url));
                MainHelper.addSelectItem(4, R.drawable.outline_open_with_dark_24, R.string.open_with, menuList);
                // isHttps is read only in the link branch; a page menu never shows the certificate
                // entry.
                if (isHttps) {
                    MainHelper.addSelectItem(5, R.drawable.outline_text_snippet_dark_24, R.string.view_certi, menuList);
                }
            }
        } else {
            if (isWeb) {
                menuList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_star_border_black_24, R.string.add_book));
                menuList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_add_home_black_24, R.string.add_quick));
                menuList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_add_to_home_screen_black_24, R.string.add_home_2));
                MainHelper.addSelectItem(3, R.drawable.outline_home_black_24, R.string.set_homepage, menuList);
            } else {
                menuList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_link_black_24, R.string.copy_url));
                menuList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_share_black_24, R.string.share_url));
                menuList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_content_paste_black_24, R.string.paste_url));
                menuList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_launch_black_24, R.string.open_copied_url));
                MainHelper.addSelectItem(4, R.drawable.outline_open_with_black_24, R.string.open_with, menuList);
                if (isHttps) {
                    MainHelper.addSelectItem(5, R.drawable.outline_text_snippet_black_24, R.string.view_certi, menuList);
                }
            }
        }

        // Selection goes through mListener at call time, so a row tapped after dismiss reaches
        // nothing.
        mAdapter = new MainSelectAdapter(menuList, -1, 5, false, new MainSelectAdapter.MainSelectListener() {
            @Override
            public final void onSelect(int position) {
                if (mListener != null) {
                    mListener.onSeek(position);
                }
            }
        });
        RecyclerView listView = mDialogLayout.findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mAdapter);

        setContentView(mDialogLayout);
    }

    /**
     * 다이얼로그 종료
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        // mContext is nulled at the end of the first dismiss, so a repeated call only resets
        // dialogShown and returns.
        if (mContext == null) {
            return;
        }
        if (mDialogLayout != null) {
            mDialogLayout.release();
            mDialogLayout = null;
        }
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        mContext = null;
        mListener = null;
        super.dismiss();
    }
}
