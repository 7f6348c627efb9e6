/*
 * Shows the browser's normal and secret tab lists as two pages in a small dialog, each page a
 * TabGrid that owns its own list, adapter, drag helper and cover. The dialog builds both grids
 * once, then setSecret toggles which frame is visible and points the header's count, check box and
 * buttons at that mode's adapter. Edits reach the browser through the ListTabListener. updateTabs
 * is pushed at once when the shown mode is the browser's current mode. isChanged also makes
 * dismiss push it once at the end. Child dialogs and popups are held in fields that are null while
 * closed, and the edit and delete dialogs disable the header until their close method enables it
 * again.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebTabAdapter;

/**
 * The mini tab list: the tabs of normal and secret mode in a list, the same jobs as
 * DialogTabMain in a smaller window.
 */
public class DialogTabMini extends Dialog
{
    /**
     * One mode's page: a frame holding the tab list with a cover view stacked above it, reporting
     * back to its DialogTabMini for counts, refreshes and closing.
     */
    public static class TabGrid
    {
        public final DialogTabMini mini;
        public final boolean isSecret;
        public WebTabAdapter adapter;
        public DialogTabMini$TabGrid$4 layoutManager;
        public boolean isPending;
        public TabDragHelper touchHelper;
        public MyRecyclerView listView;
        public MyCoverView coverView;
        public FrameLayout frame;

        /**
         * The list, layout manager and adapter are made in that order, and tabIndex is handed to
         * the adapter. applyTabDown runs only after setAdapter, since it is given both the manager
         * and the adapter.
         */
        public TabGrid(DialogTabMini mini, boolean isSecret, int tabIndex)
        {
            this.mini = mini;
            this.isSecret = isSecret;
            Context context = mini.context;
            frame = new FrameLayout(context);
            listView = new MyRecyclerView(context);
            layoutManager = new DialogTabMini$TabGrid$4(this, getOrientation());
            listView.setLayoutManager(layoutManager);
            adapter = new WebTabAdapter(context, isSecret, tabIndex, new DialogTabMini$TabGrid$5(this));
            isPending = true;
            listView.setAdapter(adapter);
            DialogTabMain.applyTabDown(layoutManager, adapter);
            touchHelper = new TabDragHelper(new DialogTabMini$TabGrid$6(this));
            touchHelper.attachToRecyclerView(listView);
            DialogTabMain.addSizeListener(listView, new DialogTabMini$TabGrid$7(this));
            listView.addOnScrollListener(new DialogTabMini$TabGrid$8(this));
            // -1 is MATCH_PARENT, so list and cover both fill the frame; the cover is added second
            // and so draws above the list.
            frame.addView(listView, -1, -1);
            coverView = new MyCoverView(context);
            coverView.setOnClickListener(new DialogTabMini$TabGrid$1());
            frame.addView(coverView, -1, -1);
            // The cover is shown from the start, and while shown it takes the taps aimed at the
            // list, since it has its own click listener.
            coverView.show(true);
            // Posted, so it runs on the main thread after the current pass, once the list is
            // attached.
            listView.post(new DialogTabMini$TabGrid$9(this));
        }

        // List type 2 lays the tabs out in a row, the others in a column
        public static int getOrientation()
        {
            return PrefZone.mTabListType == 2 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        }

        /**
         * Rebinds the rows in place: the tab-down setting is reapplied, nothing is reloaded and
         * nothing scrolls. refreshList is the one to use when the tabs themselves changed.
         */
        public void refresh()
        {
            DialogTabMain.applyTabDown(layoutManager, adapter);
            adapter.notifyDataSetChanged();
        }

        /**
         * Re-reads the orientation, reloads the adapter's tabs and rebinds them. With keepPos
         * false it jumps to the adapter's currentPos, so a currentPos of 7 scrolls row 7 into
         * view. It ends by refreshing the header count.
         */
        public void refreshList(boolean keepPos)
        {
            layoutManager.setOrientation(getOrientation());
            adapter.reload();
            adapter.notifyDataSetChanged();
            if (!keepPos)
            {
                listView.scrollToPosition(adapter.currentPos);
            }
            mini.updateView();
        }

        // Runs on a worker thread: deletes the tabs marked in select mode
        public void applyPendingDelete()
        {
            // The list and header are touched only when deleteTabs returns true. Those steps are
            // posted to the list so they run on the main thread, and isChanged makes dismiss tell
            // the browser.
            if (adapter.deleteTabs(true))
            {
                listView.post(() -> {
                    adapter.selectMode = false;
                    adapter.notifyDataSetChanged();
                    mini.isChanged = true;
                    mini.refreshGrid();
                });
            }
        }

        public void cancelPendingDelete()
        {
            // Clears the marks through checkAll, then redraws the count and check box of the shown
            // mode.
            DialogTabMain.checkAll(adapter, false, false);
            mini.updateView();
        }

        // The edit and delete menu of a group's cell, as its menu button opens it ($5)
        public void showMenu(int position)
        {
            WebTabAdapter.WebTabItem item = adapter.getItem(position);
            // A null item or a plain tab without subItems opens nothing. findViewByPosition gives
            // null when the row is not laid out.
            if (item != null && item.subItems != null)
            {
                adapter.listener.onMenuClick(layoutManager.findViewByPosition(position), position);
            }
        }
    }

    public Activity activity;
    public Context context;
    public Handler handler;
    public FrameLayout rootView;
    public CoordinatorLayout coordinator;
    public LinearLayout headerLayout;
    public TextView normalView;
    public TextView secretView;
    public DialogTabMain.TabPager viewPager;
    public float touchX;
    public int edgeSize;
    public MyButtonImage menuButton;
    public MyButtonImage newButton;
    public MyButtonImage deleteButton;
    public PopupMenu moreMenu;
    public PopupMenu listTypeMenu;
    public PopupMenu popupMenu;
    /**
     * Set to null in dismiss, so every later call that checks it skips the browser.
     */
    public DialogTabMain.ListTabListener listTabListener;
    /**
     * The mode being shown; the header's actions work on getGrid(secret).
     */
    public boolean secret;
    public TabGrid normalGrid;
    public TabGrid secretGrid;
    /**
     * Set by any change to the tabs; dismiss then calls updateTabs once.
     */
    public boolean isChanged;
    public boolean isSubChanged;
    public boolean busy;
    public boolean isDragging;
    public boolean canHold;
    public boolean pendingDelete;
    /**
     * Reapplied when the group popup closes, so outside taps cancel again.
     */
    public boolean isOutsideCancel = true;
    /**
     * -1 until setEditMode stores the held cell's position.
     */
    public int dragIndex = -1;
    public int columnCount = 1;
    public TextView countView;
    public DialogTabMain.CheckView checkView;
    public DialogTabMain.PageView pageView;
    public MyFadeFrame fadeFrame;
    public TabSubView tabSubView;
    /**
     * Each child window below is null while closed; hasDialog and isBusy test them.
     */
    public PopupWindow subPopup;
    public DialogTabFind findDialog;
    public DialogTabEdit editDialog;
    public MyDialogBottom deleteDialog;
    public MyDialogBottom deleteAllDialog;

    public DialogTabMini(Activity activity, boolean isSecret, int tabIndex, DialogTabMain.ListTabListener listener)
    {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The field's initializer has already run after super, so this passes true.
        setCanceledOnTouchOutside(isOutsideCancel);
        this.activity = activity;
        context = getContext();
        handler = new Handler(Looper.getMainLooper());
        listTabListener = listener;
        secret = isSecret;
        // 24dp in pixels: at density 2.0 this is 48.
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);

        rootView = new FrameLayout(context);
        coordinator = new CoordinatorLayout(context);
        LinearLayout pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        // the header: the labels in one row, the buttons with their words in a row below
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout labelRow = DialogTabMain.newRow(context, Gravity.CENTER_VERTICAL);
        LinearLayout buttonRow = DialogTabMain.newRow(context, Gravity.CENTER_VERTICAL | Gravity.END);
        normalView = new TextView(context);
        normalView.setText(R.string.tab_list);
        // Padding is given in pixels, not dp.
        normalView.setPadding(12, 24, 12, 24);
        normalView.setOnClickListener(v -> setSecret(false));
        secretView = new TextView(context);
        secretView.setText(R.string.secret_mode);
        secretView.setPadding(12, 24, 12, 24);
        secretView.setOnClickListener(v -> setSecret(true));
        countView = new TextView(context);
        countView.setPadding(12, 0, 0, 0);
        checkView = new DialogTabMain.CheckView(context);
        checkView.setOnClickListener(v -> {
            // The first tap starts select mode, later taps mark or clear every tab
            DialogTabMain.checkAll(getTabAdapter(secret), true, checkView.isChecked());
            updateView();
        });
        pageView = new DialogTabMain.PageView(context);
        newButton = DialogTabMain.addButton(context, R.drawable.outline_add_box_black_tab_24);
        newButton.setOnClickListener(new DialogTabMini$10(this));
        deleteButton = DialogTabMain.addButton(context, R.drawable.outline_delete_black_tab_24);
        deleteButton.setOnClickListener(new DialogTabMini$11(this));
        menuButton = DialogTabMain.addButton(context, R.drawable.outline_more_vert_black_24);
        menuButton.setOnClickListener(v -> showMoreMenu());
        labelRow.addView(normalView);
        labelRow.addView(secretView);
        labelRow.addView(countView);
        labelRow.addView(checkView);
        // Width 0 with weight 1 lets the page view take the row's leftover width.
        labelRow.addView(pageView, new LinearLayout.LayoutParams(0, -2, 1));
        buttonRow.addView(newButton);
        buttonRow.addView(deleteButton);
        buttonRow.addView(menuButton);
        headerLayout.addView(labelRow);
        headerLayout.addView(buttonRow);
        pageLayout.addView(headerLayout, -1, -2);
        viewPager = new DialogTabMain.TabPager(context, this);
        // 360dp high: at density 3.0 that is 1080 pixels.
        pageLayout.addView(viewPager, -1, (int) (360 * context.getResources().getDisplayMetrics().density));
        coordinator.addView(pageLayout, -1, -2);
        rootView.addView(coordinator, -1, -2);
        // A tap beside the list closes the dialog
        rootView.setOnClickListener(v -> rootView.post(new DialogTabMini$9(this)));

        // The passed tabIndex belongs to the browser's current mode, and the other mode keeps its
        // saved index. With secret mode on and tabIndex 5, normal starts at PrefSync.normalIndex
        // and secret at 5.
        int normalIndex = PrefSync.mSecretMode ? PrefSync.normalIndex : tabIndex;
        int secretIndex = PrefSync.mSecretMode ? tabIndex : PrefSync.secretIndex;
        normalGrid = new TabGrid(this, false, normalIndex);
        secretGrid = new TabGrid(this, true, secretIndex);
        viewPager.addView(normalGrid.frame, -1, -1);
        viewPager.addView(secretGrid.frame, -1, -1);
        setContentView(rootView);
        // Runs only after both grids exist, since it toggles both frames.
        setSecret(secret);

        if (PrefAlbum.mGuideTab)
        {
            fadeFrame = DialogTabMain.newGuideFrame(context);
            fadeFrame.setListener(new DialogTabMini$18(this));
            fadeFrame.setOnTouchListener(new DialogTabMini$19(this));
            fadeFrame.setOnClickListener(new DialogTabMini$20(this));
            // Added last to rootView, so the guide lies above the whole dialog.
            rootView.addView(fadeFrame, -1, -1);
        }
    }

    public TabGrid getGrid(boolean isSecret)
    {
        return isSecret ? secretGrid : normalGrid;
    }

    public WebTabAdapter getTabAdapter(boolean isSecret)
    {
        TabGrid grid = getGrid(isSecret);
        // Null only while the grids are not yet built.
        return grid == null ? null : grid.adapter;
    }

    public void setSecret(boolean isSecret)
    {
        secret = isSecret;
        // GONE hides the other mode's frame without keeping its space. The label colors mark the
        // chosen mode, and an open find dialog is closed on each switch.
        normalGrid.frame.setVisibility(isSecret ? View.GONE : View.VISIBLE);
        secretGrid.frame.setVisibility(isSecret ? View.VISIBLE : View.GONE);
        normalView.setTextColor(isSecret ? Color.GRAY : Color.BLACK);
        secretView.setTextColor(isSecret ? Color.BLACK : Color.GRAY);
        closeTabFind();
        updateView();
    }

    public void showMoreMenu()
    {
        // moreMenu stays set while a menu is out, so a second tap on the button does nothing.
        if (moreMenu != null)
        {
            return;
        }
        moreMenu = new PopupMenu(activity, menuButton);
        DialogTabMain.addMenuItems(moreMenu.getMenu());
        moreMenu.setOnMenuItemClickListener(new DialogTabMini$12(this));
        moreMenu.setOnDismissListener(new DialogTabMini$13(this));
        moreMenu.show();
    }

    // The delete sheet: the tabs marked in select mode, else every tab of the shown mode
    public void showDeleteAll()
    {
        WebTabAdapter adapter = getTabAdapter(secret);
        // Returns with nothing shown after dismiss (activity is null), while another dialog is up,
        // or when the shown mode has no tabs.
        if (activity == null || hasDialog() || adapter == null || adapter.getTabCount() == 0)
        {
            return;
        }
        // Only marked tabs when select mode has at least one mark. Select mode with zero marks
        // still offers the whole list.
        pendingDelete = adapter.selectMode && adapter.getSelectCount() > 0;
        // The header stays disabled until closeDeleteAllDialog enables it.
        setTouchable(false);
        View view = DialogTabMain.newDeleteView(context, adapter, pendingDelete);
        MyDialogLinear layout = view.findViewById(R.id.main_layout);
        MyLineText applyView = view.findViewById(R.id.apply_view);
        applyView.setOnClickListener(new DialogTabMini$21(this, layout, applyView, false));
        deleteAllDialog = new MyDialogBottom(activity);
        deleteAllDialog.setContentView(view);
        deleteAllDialog.setOnDismissListener(new DialogTabMini$22(this));
        deleteAllDialog.show();
    }

    /**
     * Redraws one row and marks the change for dismiss. The browser is told at once only when the
     * shown mode is its current mode.
     */
    public static void updateItem(DialogTabMini mini, int position)
    {
        WebTabAdapter adapter = mini.getTabAdapter(mini.secret);
        if (adapter != null)
        {
            adapter.notifyItemChanged(position);
        }
        mini.isChanged = true;
        mini.updateView();
        if (mini.listTabListener != null && PrefSync.mSecretMode == mini.secret)
        {
            mini.listTabListener.updateTabs();
        }
    }

    public boolean hasDialog()
    {
        return editDialog != null || deleteDialog != null || deleteAllDialog != null;
    }

    public boolean isBusy()
    {
        // Wider than hasDialog: a drag in progress or an open find dialog also counts.
        return hasDialog() || isDragging || findDialog != null;
    }

    public void closeEditDialog()
    {
        if (editDialog != null)
        {
            // The field is cleared before dismiss, so a dismiss listener that calls back here
            // finds it empty and does not dismiss again. The header is enabled even when no dialog
            // was open.
            DialogTabEdit dialog = editDialog;
            editDialog = null;
            dialog.dismiss();
        }
        setTouchable(true);
    }

    public void closeDeleteDialog()
    {
        if (deleteDialog != null)
        {
            // Same order as closeEditDialog: clear the field, then dismiss.
            MyDialogBottom dialog = deleteDialog;
            deleteDialog = null;
            dialog.dismiss();
        }
        setTouchable(true);
    }

    public void closeDeleteAllDialog()
    {
        if (deleteAllDialog != null)
        {
            // Same order again: clear the field, then dismiss, then enable the header.
            MyDialogBottom dialog = deleteAllDialog;
            deleteAllDialog = null;
            dialog.dismiss();
        }
        setTouchable(true);
    }

    public void closeTabSub()
    {
        if (subPopup != null)
        {
            PopupWindow popup = subPopup;
            subPopup = null;
            popup.dismiss();
        }
        // Closing the group view restores the header and outside-tap cancel. The list is reloaded
        // in place only if the group was edited.
        if (tabSubView != null)
        {
            tabSubView = null;
            setControls(true);
            setCanceledOnTouchOutside(isOutsideCancel);
            if (isSubChanged)
            {
                isSubChanged = false;
                getGrid(secret).refreshList(true);
            }
        }
    }

    public void closeTabFind()
    {
        if (findDialog != null)
        {
            findDialog.dismiss();
            findDialog = null;
        }
    }

    public void setTouchable(boolean enabled)
    {
        newButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        menuButton.setEnabled(enabled);
        normalView.setEnabled(enabled);
        secretView.setEnabled(enabled);
    }

    public void setControls(boolean shown)
    {
        // INVISIBLE, not GONE, so the header keeps its height and the list does not move.
        headerLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    // A held cell keeps the pager from taking the touch until it is let go
    public void setEditMode(int position, boolean editing, boolean isSecret)
    {
        // The held position is kept until the next call; isSecret takes no part.
        dragIndex = position;
        viewPager.setBlockTouch(editing);
    }

    public void updateSelection(int index, boolean scroll, boolean isSecret)
    {
        // Works on the grid of isSecret, which need not be the shown mode.
        TabGrid grid = getGrid(isSecret);
        DialogTabMain.selectItem(grid.adapter, grid.listView, index, scroll);
    }

    public void refreshGrid()
    {
        updateView();
        // Only when the shown mode is the browser's current mode are the browser's tabs refreshed.
        if (listTabListener != null && PrefSync.mSecretMode == secret)
        {
            listTabListener.updateTabs();
            // the browser opens its start page for the last tab gone: the list closes on it
            if (getTabAdapter(secret).getTabCount() == 0)
            {
                dismiss();
            }
        }
    }

    public void updateView()
    {
        // The count and check box always follow the shown mode's adapter.
        DialogTabMain.updateCount(getTabAdapter(secret), countView, checkView);
    }

    public void refreshLayout()
    {
        // Both grids rebind in place without reloading; reloadList reloads both and keeps their
        // scroll.
        normalGrid.refresh();
        secretGrid.refresh();
    }

    public void reloadList()
    {
        normalGrid.refreshList(true);
        secretGrid.refreshList(true);
    }

    @Override
    public void dismiss()
    {
        // activity is nulled at the end, so a second dismiss returns here at once.
        if (activity == null)
        {
            return;
        }
        // Child windows close first; the edit and delete closers also enable the header.
        closeTabFind();
        closeTabSub();
        closeEditDialog();
        closeDeleteDialog();
        closeDeleteAllDialog();
        // The browser hears of changes once here, whatever mode was shown.
        if (isChanged && listTabListener != null)
        {
            listTabListener.updateTabs();
        }
        listTabListener = null;
        activity = null;
        super.dismiss();
    }
}
