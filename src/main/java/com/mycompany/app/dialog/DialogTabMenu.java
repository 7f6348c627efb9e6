/*
 * Builds a bottom dialog that lists tab actions and passes each tap to a caller-supplied listener.
 * The constructor inflates the list layout, fills a MainSelectAdapter with rows and attaches it to
 * a RecyclerView. The fields context, contentLayout, adapter and seekListener are set by the
 * constructor and cleared by dismiss, which turns repeat calls into no-ops.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet list of tab actions. A tap is forwarded to seekListener.onSeek. The list holds
 * six rows when isPinAll is set and four otherwise.
 */
public class DialogTabMenu extends MyDialogBottom {
    public Context context;
    public DialogSeekAudio.DialogSeekListener seekListener;
    public MyDialogLinear contentLayout;
    public MainSelectAdapter adapter;

    public DialogTabMenu(Activity activity, int type, boolean isPinAll, DialogSeekAudio.DialogSeekListener listener) {
        super(activity, type);
        // A zero type leaves isCustomType at its inherited value; any other value sets it.
        if (type != 0) {
            isCustomType = true;
        }
        isListMode = true;
        context = getContext();
        seekListener = listener;
        contentLayout = (MyDialogLinear) View.inflate(context, R.layout.dialog_set_list, null);
        contentLayout.initView();
        contentLayout.setPadding(0, MainApp.dialogPadding, 0, 0);
        // The dark and light branches add the same ids and strings and differ only in drawables.
        // Ids 0 and 1 are added only when isPinAll is set, so without it the first row has id 2.
        List<MainSelectAdapter.MainSelectItem> itemList = new ArrayList<>();
        if (MainApp.isDarkMode) {
            if (isPinAll) {
                itemList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_delete_forever_dark_24, R.string.delete_other_tab));
                itemList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_delete_dark_24, R.string.delete_all_tab));
            }
            itemList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_delete_box_dark_24, R.string.delete_tab));
            itemList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_add_box_dark_24, R.string.new_url));
            itemList.add(new MainSelectAdapter.MainSelectItem(4, R.drawable.outline_library_add_dark_24, R.string.group_url));
            itemList.add(new MainSelectAdapter.MainSelectItem(5, R.drawable.outline_flip_to_back_dark_24, R.string.back_url));
        } else {
            if (isPinAll) {
                itemList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_delete_forever_black_24, R.string.delete_other_tab));
                itemList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_delete_black_24, R.string.delete_all_tab));
            }
            itemList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_delete_box_black_24, R.string.delete_tab));
            itemList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_add_box_black_24, R.string.new_url));
            itemList.add(new MainSelectAdapter.MainSelectItem(4, R.drawable.outline_library_add_black_24, R.string.group_url));
            itemList.add(new MainSelectAdapter.MainSelectItem(5, R.drawable.outline_flip_to_back_black_24, R.string.back_url));
        }
        // The lambda reads the seekListener field when a row is tapped rather than capturing the
        // constructor argument. Once dismiss has nulled the field, later taps are dropped by the
        // null check.
        adapter = new MainSelectAdapter(
                itemList, -1, 5, false, position -> {
            if (seekListener != null) {
                seekListener.onSeek(position);
            }
        });
        RecyclerView listView = contentLayout.findViewById(R.id.list_view);
        // A RecyclerView draws no rows without a layout manager, so this must be set for the list
        // to show.
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        setContentView(contentLayout);
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // dismiss nulls context at its end, so a repeat call stops here. dialogShown is still
        // cleared, but release and super.dismiss are not run again.
        if (context == null) {
            return;
        }
        // Each view and adapter is released before its reference is dropped; the null checks skip
        // parts already cleared.
        if (contentLayout != null) {
            contentLayout.release();
            contentLayout = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        context = null;
        seekListener = null;
        // The parent dismiss runs last, after all references held by this dialog are cleared.
        super.dismiss();
    }
}
