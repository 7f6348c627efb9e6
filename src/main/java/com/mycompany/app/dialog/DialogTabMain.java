/*
 * A full-screen tab manager with two TabGrids, normal and secret, inside one TabPager.
 * setSecretMode shows one grid and hides the other. secretMode decides which grid the header,
 * count and buttons act on. The delete, edit and find sheets are tracked in fields, and hasDialog
 * and isBusy read those fields to block new actions while one is open. Tab changes set changed,
 * and the listener's updateTabs runs either at once, when this dialog's mode equals
 * PrefSync.mSecretMode, or on dismiss. dismiss closes every child view and sheet before it reports
 * changes and detaches.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabAdapter;

/**
 * The full tab manager: the tabs of normal and secret mode, each in a grid of its own. Its
 * listener opens, adds and reloads the tabs in the browser.
 */
public class DialogTabMain extends Dialog
{
    /**
     * LIST_TYPE_TITLES holds the titles of these types by index.
     */
    public static final int[] LIST_TYPES = {0, 1, 2};
    public static final int[] LIST_TYPE_TITLES = {R.string.list, R.string.list_vert, R.string.list_hori};

    /**
     * onSelectTab gets a tab's own index. updateTabs asks the browser to reread its tabs.
     */
    public interface ListTabListener
    {
        void onNewTab(boolean isSecret);

        void updateTabs();

        void onSelectTab(int index, boolean isSecret);
    }

    // Holds the grid of the shown mode; a held cell blocks the touches of its parents
    public static class TabPager extends FrameLayout
    {
        public Dialog dialog;

        public TabPager(Context context, Dialog dialog)
        {
            super(context);
            this.dialog = dialog;
        }

        /**
         * true stops the ancestors from intercepting the touch stream. A later call with false
         * gives it back.
         */
        public void setBlockTouch(boolean block)
        {
            if (getParent() != null)
            {
                getParent().requestDisallowInterceptTouchEvent(block);
            }
        }

        /**
         * The touch X is recorded in the owning dialog before normal dispatch, so it is current
         * when any child handles the event.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            if (dialog instanceof DialogTabMain)
            {
                ((DialogTabMain) dialog).touchX = event.getX();
            }
            else if (dialog instanceof DialogTabMini)
            {
                ((DialogTabMini) dialog).touchX = event.getX();
            }
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Starts hidden; the grid's click listener scrolls the list to its first row.
     */
    public static class TopButton extends ImageView
    {
        public TopButton(Context context)
        {
            super(context);
            setImageResource(R.drawable.outline_keyboard_arrow_up_black_24);
            setVisibility(View.GONE);
        }

        public void hideButton()
        {
            setVisibility(View.GONE);
        }

        public void showButton()
        {
            setVisibility(View.VISIBLE);
        }
    }

    public static class PageView extends TextView
    {
        public PageView(Context context)
        {
            super(context);
            setPadding(12, 0, 12, 0);
        }

        /**
         * Shows both numbers joined by a slash. For example, setPage(3, 10) shows "3 / 10".
         */
        public void setPage(int rows, int total)
        {
            setText(rows + " / " + total);
        }
    }

    public static class CheckView extends CheckBox
    {
        public CheckView(Context context)
        {
            super(context);
        }

        public void setChecked(boolean checked, boolean animate)
        {
            setChecked(checked);
        }
    }

    /**
     * One mode's grid: a RecyclerView with a TopButton and a MyCoverView layered over it in a
     * FrameLayout. this$0 is the owning dialog, whose columnCount and header the grid uses.
     */
    public static class TabGrid
    {
        public final DialogTabMain this$0;
        public final boolean isSecret;
        public WebTabAdapter adapter;
        public DialogTabMain$TabGrid$4 layoutManager;
        /**
         * Set to true before the adapter is attached.
         */
        public boolean layoutPending;
        public TabDragHelper touchHelper;
        public TopButton topButton;
        public MyCoverView coverView;
        public RecyclerView listView;
        public FrameLayout frame;

        public TabGrid(DialogTabMain dialog, boolean isSecret, int tabIndex)
        {
            this$0 = dialog;
            this.isSecret = isSecret;
            Context context = dialog.context;
            frame = new FrameLayout(context);
            listView = new RecyclerView(context);
            // Math.max keeps at least one span, even before applyListType has set columnCount.
            layoutManager = new DialogTabMain$TabGrid$4(this, Math.max(dialog.columnCount, 1));
            layoutManager.setSpanSizeLookup(new DialogTabMain$TabGrid$5(this));
            listView.setLayoutManager(layoutManager);
            adapter = new WebTabAdapter(context, isSecret, tabIndex, new DialogTabMain$TabGrid$6(this));
            layoutPending = true;
            listView.setAdapter(adapter);
            // This runs after setAdapter, so a change of direction scrolls to the adapter's
            // current tab.
            applyTabDown(layoutManager, adapter);
            touchHelper = new TabDragHelper(new DialogTabMain$TabGrid$7(this));
            touchHelper.attachToRecyclerView(listView);
            // The listener fires only when the list's width changes.
            addSizeListener(listView, new DialogTabMain$TabGrid$8(this));
            listView.addOnScrollListener(new DialogTabMain$TabGrid$9(this));
            frame.addView(listView, -1, -1);
            topButton = new TopButton(context);
            topButton.setOnClickListener(v -> listView.scrollToPosition(0));
            // -2 wraps the button's size, and the gravity pins it to the bottom end corner.
            frame.addView(topButton, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
            coverView = new MyCoverView(context);
            coverView.setOnClickListener(new DialogTabMain$TabGrid$1());
            frame.addView(coverView, -1, -1);
            // The cover is shown over the grid from the start.
            coverView.show(true);
            // The posted runnable runs on the main thread after this constructor returns.
            listView.post(new DialogTabMain$TabGrid$10(this));
        }

        /**
         * Reapplies the direction option and rebinds every cell.
         */
        public void refreshLayout()
        {
            applyTabDown(layoutManager, adapter);
            adapter.notifyDataSetChanged();
        }

        /**
         * With keepPos false, the list jumps to the adapter's current tab after the reload. Either
         * way, the header count is refreshed.
         */
        public void reload(boolean keepPos)
        {
            adapter.reload();
            adapter.notifyDataSetChanged();
            if (!keepPos)
            {
                listView.scrollToPosition(adapter.currentPos);
            }
            this$0.updateHeader();
        }

        // Runs on a worker thread: deletes the tabs marked in select mode
        public void applyPendingDelete()
        {
            if (adapter.deleteTabs(true))
            {
                // View changes are posted to listView so they run on the main thread. They run
                // only if deleteTabs reports a deletion.
                listView.post(() -> {
                    adapter.selectMode = false;
                    adapter.notifyDataSetChanged();
                    this$0.changed = true;
                    this$0.refreshTabs();
                });
            }
        }

        /**
         * Clears every mark and leaves select mode.
         */
        public void cancelPendingDelete()
        {
            checkAll(adapter, false, false);
            this$0.updateHeader();
        }

        // The edit and delete menu of a group's cell, as its menu button opens it ($6)
        public void showItemMenu(int position)
        {
            WebTabAdapter.WebTabItem item = adapter.getItem(position);
            // Only a group's cell opens it. A plain tab, or a position with no item, does nothing.
            if (item != null && item.subItems != null)
            {
                adapter.listener.onMenuClick(layoutManager.findViewByPosition(position), position);
            }
        }
    }

    public Activity activity;
    public Context context;
    public Handler handler;
    public FrameLayout mainLayout;
    public LinearLayout headerLayout;
    public TextView normalView;
    public TextView secretView;
    public TabPager viewPager;
    /**
     * Written by TabPager on every dispatched touch.
     */
    public float touchX;
    /**
     * 24 dp in pixels. For example, at density 2.75 it is 66.
     */
    public int edgeSize;
    public MyButtonImage menuButton;
    public MyButtonImage newButton;
    public MyButtonImage deleteButton;
    public MyButtonImage closeButton;
    public PopupMenu mainMenu;
    public PopupMenu typeMenu;
    public PopupMenu popupMenu;
    public ListTabListener tabListener;
    public boolean secretMode;
    public TabGrid firstGrid;
    public TabGrid secondGrid;
    /**
     * Set when tabs change. dismiss reports it to the listener.
     */
    public boolean changed;
    /**
     * When set, closeTabSub reloads the grid, keeping the scroll position.
     */
    public boolean subChanged;
    public boolean clicked;
    public boolean dragging;
    public boolean menuPending;
    /**
     * true when the open delete sheet targets the marked tabs, not all tabs.
     */
    public boolean pendingDelete;
    /**
     * -1 means no cell is held.
     */
    public int dragIndex = -1;
    public int columnCount;
    public TextView countView;
    public CheckView checkView;
    public PageView pageView;
    public MyFadeFrame guideFrame;
    public TabSubView tabSubView;
    public DialogTabFind findDialog;
    public DialogTabEdit editDialog;
    public MyDialogBottom deleteDialog;
    public MyDialogBottom deleteAllDialog;

    /**
     * Opens on the tabs of the given mode; tabIndex is the open tab of the browser's own mode
     * (PrefSync.mSecretMode).
     */
    public DialogTabMain(Activity activity, boolean isSecret, int tabIndex, ListTabListener listener)
    {
        // A full-screen light theme with no action bar.
        super(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        context = getContext();
        handler = new Handler(Looper.getMainLooper());
        tabListener = listener;
        secretMode = isSecret;
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        // This runs before the grids exist. It only sets columnCount, which the TabGrid
        // constructor reads.
        applyListType();

        mainLayout = new FrameLayout(context);
        LinearLayout pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        // the header: the labels in one row, the buttons with their words in a row below
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout labelRow = newRow(context, Gravity.CENTER_VERTICAL);
        LinearLayout buttonRow = newRow(context, Gravity.CENTER_VERTICAL | Gravity.END);
        normalView = new TextView(context);
        normalView.setText(R.string.tab_list);
        normalView.setPadding(12, 24, 12, 24);
        normalView.setOnClickListener(v -> setSecretMode(false));
        secretView = new TextView(context);
        secretView.setText(R.string.secret_mode);
        secretView.setPadding(12, 24, 12, 24);
        secretView.setOnClickListener(v -> setSecretMode(true));
        countView = new TextView(context);
        countView.setPadding(12, 0, 12, 0);
        checkView = new CheckView(context);
        checkView.setOnClickListener(v -> {
            // The first tap starts select mode, later taps mark or clear every tab
            checkAll(getAdapter(secretMode), true, checkView.isChecked());
            updateHeader();
        });
        pageView = new PageView(context);
        newButton = addButton(context, R.drawable.outline_add_box_black_tab_24);
        newButton.setOnClickListener(new DialogTabMain$5(this));
        deleteButton = addButton(context, R.drawable.outline_delete_black_tab_24);
        deleteButton.setOnClickListener(v -> showDeleteAll());
        menuButton = addButton(context, R.drawable.outline_more_vert_black_24);
        menuButton.setOnClickListener(v -> showMainMenu());
        closeButton = addButton(context, R.drawable.outline_keyboard_arrow_down_black_24);
        // Posting lets the click finish before the close runnable runs.
        closeButton.setOnClickListener(v -> mainLayout.post(new DialogTabMain$11(this)));
        labelRow.addView(normalView);
        labelRow.addView(secretView);
        labelRow.addView(countView);
        labelRow.addView(checkView);
        labelRow.addView(pageView, new LinearLayout.LayoutParams(0, -2, 1));
        buttonRow.addView(newButton);
        buttonRow.addView(deleteButton);
        buttonRow.addView(menuButton);
        buttonRow.addView(closeButton);
        headerLayout.addView(labelRow);
        headerLayout.addView(buttonRow);
        pageLayout.addView(headerLayout, -1, -2);
        viewPager = new TabPager(context, this);
        pageLayout.addView(viewPager, -1, -1);
        mainLayout.addView(pageLayout, -1, -1);

        // The browser's own mode gets tabIndex, and the other mode uses its saved index. For
        // example, with PrefSync.mSecretMode true, the normal grid opens at PrefSync.normalIndex
        // and the secret grid opens at tabIndex.
        int normalIndex = PrefSync.mSecretMode ? PrefSync.normalIndex : tabIndex;
        int secretIndex = PrefSync.mSecretMode ? tabIndex : PrefSync.secretIndex;
        firstGrid = new TabGrid(this, false, normalIndex);
        secondGrid = new TabGrid(this, true, secretIndex);
        // Both frames are added, and setSecretMode then hides the one not in use.
        viewPager.addView(firstGrid.frame, -1, -1);
        viewPager.addView(secondGrid.frame, -1, -1);
        setContentView(mainLayout);
        // This needs both grids and the header in place, because it touches both frames and the
        // count.
        setSecretMode(secretMode);

        if (PrefAlbum.mGuideTab)
        {
            guideFrame = newGuideFrame(context);
            guideFrame.setListener(new DialogTabMain$18(this));
            guideFrame.setOnTouchListener(new DialogTabMain$19(this));
            guideFrame.setOnClickListener(new DialogTabMain$20(this));
            // Added last to the FrameLayout, so it is drawn over the whole page.
            mainLayout.addView(guideFrame, -1, -1);
        }
    }

    // The parts DialogTabMini shares
    public static LinearLayout newRow(Context context, int gravity)
    {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(gravity);
        return row;
    }

    public static MyButtonImage addButton(Context context, int icon)
    {
        MyButtonImage button = new MyButtonImage(context);
        button.setImageResource(icon);
        button.setPadding(8, 20, 8, 20);
        return button;
    }

    public static MyFadeFrame newGuideFrame(Context context)
    {
        MyFadeFrame frame = new MyFadeFrame(context);
        TextView guideView = new TextView(context);
        guideView.setText(context.getString(R.string.tab_guide_1) + "\n" + context.getString(R.string.tab_guide_2));
        guideView.setTextColor(Color.WHITE);
        guideView.setGravity(Gravity.CENTER);
        frame.addView(guideView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        frame.setBackgroundColor(0xB0000000);
        return frame;
    }

    /**
     * Fires only when the width changes, and passes the new width and height. For example, a
     * change from l = 0, r = 720 to l = 0, r = 1080 calls onImageSize(v, 1080, b - t). A change of
     * height alone is ignored.
     */
    public static void addSizeListener(RecyclerView listView, ImageSizeListener sizeListener)
    {
        listView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol)
            {
                sizeListener.onImageSize(v, r - l, b - t);
            }
        });
    }

    /**
     * Item ids 0 to 6 identify the entries to the click listener. Checkable entries start from the
     * current preference values.
     */
    public static void addMenuItems(Menu menu)
    {
        menu.add(0, 0, 0, R.string.list_type);
        menu.add(0, 1, 0, R.string.list_mini).setCheckable(true).setChecked(PrefZone.mTabMiniMode);
        menu.add(0, 2, 0, R.string.tab_down).setCheckable(true).setChecked(PrefZtwo.mTabDown2);
        menu.add(0, 3, 0, R.string.swipe_close).setCheckable(true).setChecked(PrefZone.mSwipeDelete);
        menu.add(0, 4, 0, R.string.undelete_tab).setCheckable(true).setChecked(PrefZone.mTabUndelete);
        menu.add(0, 5, 0, R.string.find_tab);
        menu.add(0, 6, 0, R.string.tab_setting);
    }

    // The delete sheet's view: the count of the marked tabs, or the words for all tabs
    public static View newDeleteView(Context context, WebTabAdapter adapter, boolean pending)
    {
        View view = View.inflate(context, R.layout.dialog_delete_book, null);
        MyRoundImage iconView = view.findViewById(R.id.icon_view);
        TextView nameView = view.findViewById(R.id.name_view);
        iconView.setImageResource(R.drawable.outline_delete_black_24);
        // For example, 3 marked out of 10 tabs shows "3 / 10".
        nameView.setText(pending ? adapter.getSelectCount() + " / " + adapter.getTabCount()
                : context.getString(R.string.delete_all_tab));
        return view;
    }

    // Option 2 lays the tabs out from the bottom (a row from its end), the current tab in view
    public static void applyTabDown(LinearLayoutManager manager, WebTabAdapter adapter)
    {
        // Acts only when the direction differs from the preference, so repeated calls do not
        // scroll.
        if (manager.getReverseLayout() != PrefZtwo.mTabDown2)
        {
            manager.setReverseLayout(PrefZtwo.mTabDown2);
            manager.scrollToPosition(adapter.currentPos);
        }
    }

    /**
     * Sets every tab's mark to the same value and rebinds every cell.
     */
    public static void checkAll(WebTabAdapter adapter, boolean selectMode, boolean checked)
    {
        adapter.selectMode = selectMode;
        for (int i = 0; i < adapter.getTabCount(); i++)
        {
            adapter.getItem(i).checked = checked;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * currentPos becomes the last position whose item has the given index, or -1 when no item
     * matches. Only a match is scrolled to. For example, for index 7 with items [3, 7, 9],
     * currentPos is 1.
     */
    public static void selectItem(WebTabAdapter adapter, RecyclerView listView, int index, boolean scroll)
    {
        adapter.subTabIndex = index;
        adapter.currentPos = -1;
        for (int i = 0; i < adapter.getTabCount(); i++)
        {
            if (adapter.getItem(i).index == index)
            {
                adapter.currentPos = i;
            }
        }
        if (scroll && adapter.currentPos >= 0)
        {
            listView.scrollToPosition(adapter.currentPos);
        }
    }

    /**
     * In select mode this shows marked over total, for example "2 / 5". Otherwise it shows the
     * total alone, "5". A null adapter or countView changes nothing.
     */
    public static void updateCount(WebTabAdapter adapter, TextView countView, CheckView checkView)
    {
        if (adapter == null || countView == null)
        {
            return;
        }
        countView.setText(adapter.selectMode ? adapter.getSelectCount() + " / " + adapter.getTabCount()
                : Integer.toString(adapter.getTabCount()));
        checkView.setChecked(adapter.isAllSelected());
    }

    public TabGrid getGrid(boolean isSecret)
    {
        return isSecret ? secondGrid : firstGrid;
    }

    public WebTabAdapter getAdapter(boolean isSecret)
    {
        TabGrid grid = getGrid(isSecret);
        // null while the grid is not yet built.
        return grid == null ? null : grid.adapter;
    }

    public void setSecretMode(boolean isSecret)
    {
        secretMode = isSecret;
        firstGrid.frame.setVisibility(isSecret ? View.GONE : View.VISIBLE);
        secondGrid.frame.setVisibility(isSecret ? View.VISIBLE : View.GONE);
        normalView.setTextColor(isSecret ? Color.GRAY : Color.BLACK);
        secretView.setTextColor(isSecret ? Color.BLACK : Color.GRAY);
        // The find overlay is closed on every switch, and the count is refreshed for the mode now
        // shown.
        closeTabFind();
        updateHeader();
    }

    public void showMainMenu()
    {
        // A menu still held in mainMenu stops a second one from opening.
        if (mainMenu != null)
        {
            return;
        }
        mainMenu = new PopupMenu(activity, menuButton);
        addMenuItems(mainMenu.getMenu());
        mainMenu.setOnMenuItemClickListener(new DialogTabMain$12(this));
        mainMenu.setOnDismissListener(new DialogTabMain$13(this));
        mainMenu.show();
    }

    // The delete sheet: the tabs marked in select mode, else every tab of the shown mode
    public void showDeleteAll()
    {
        WebTabAdapter adapter = getAdapter(secretMode);
        // Does nothing after dismiss (activity is null then), while another sheet is open, or when
        // the shown mode has no tabs.
        if (activity == null || hasDialog() || adapter == null || adapter.getTabCount() == 0)
        {
            return;
        }
        // Select mode with no marks falls back to deleting every tab.
        pendingDelete = adapter.selectMode && adapter.getSelectCount() > 0;
        // The header buttons stay disabled until a close method enables them again.
        setViewsEnabled(false);
        View view = newDeleteView(context, adapter, pendingDelete);
        MyDialogLinear layout = view.findViewById(R.id.main_layout);
        MyLineText applyView = view.findViewById(R.id.apply_view);
        applyView.setOnClickListener(new DialogTabMain$21(this, layout, applyView, false));
        deleteAllDialog = new MyDialogBottom(activity);
        deleteAllDialog.setContentView(view);
        deleteAllDialog.setOnDismissListener(new DialogTabMain$22(this));
        deleteAllDialog.show();
    }

    /**
     * Rebinds one cell and marks the dialog changed. The browser hears at once only when its mode
     * is the one shown.
     */
    public static void updateTabs(DialogTabMain dialog, int position)
    {
        WebTabAdapter adapter = dialog.getAdapter(dialog.secretMode);
        if (adapter != null)
        {
            adapter.notifyItemChanged(position);
        }
        dialog.changed = true;
        dialog.updateHeader();
        if (dialog.tabListener != null && PrefSync.mSecretMode == dialog.secretMode)
        {
            dialog.tabListener.updateTabs();
        }
    }

    public boolean hasDialog()
    {
        return editDialog != null || deleteDialog != null || deleteAllDialog != null;
    }

    public boolean isBusy()
    {
        // Also busy while a cell is being dragged or the find overlay is open.
        return hasDialog() || dragging || findDialog != null;
    }

    public void closeEditDialog()
    {
        if (editDialog != null)
        {
            DialogTabEdit dialog = editDialog;
            // The field is cleared before dismiss(), so a call back into this method during that
            // dismiss finds it null.
            editDialog = null;
            dialog.dismiss();
        }
        // The views are enabled even when no sheet was open.
        setViewsEnabled(true);
    }

    public void closeDeleteDialog()
    {
        if (deleteDialog != null)
        {
            MyDialogBottom dialog = deleteDialog;
            // Cleared before dismiss() for the same reason as in closeEditDialog.
            deleteDialog = null;
            dialog.dismiss();
        }
        setViewsEnabled(true);
    }

    public void closeDeleteAllDialog()
    {
        if (deleteAllDialog != null)
        {
            MyDialogBottom dialog = deleteAllDialog;
            // Cleared before dismiss() for the same reason as in closeEditDialog.
            deleteAllDialog = null;
            dialog.dismiss();
        }
        setViewsEnabled(true);
    }

    public void closeTabSub()
    {
        if (tabSubView != null)
        {
            mainLayout.removeView(tabSubView);
            tabSubView = null;
            // Brings the header back.
            setControls(true);
            if (subChanged)
            {
                subChanged = false;
                getGrid(secretMode).reload(true);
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

    public void setViewsEnabled(boolean enabled)
    {
        newButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        menuButton.setEnabled(enabled);
        normalView.setEnabled(enabled);
        secretView.setEnabled(enabled);
    }

    public void setControls(boolean shown)
    {
        // INVISIBLE keeps the header's space, so the grid below does not move.
        headerLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    // A held cell keeps the pager from taking the touch until it is let go
    public void setEditMode(int position, boolean editing, boolean isSecret)
    {
        dragIndex = position;
        viewPager.setBlockTouch(editing);
    }

    public void selectTab(int index, boolean scroll, boolean isSecret)
    {
        TabGrid grid = getGrid(isSecret);
        selectItem(grid.adapter, grid.listView, index, scroll);
    }

    /**
     * The header is refreshed first, so the count is current even when the browser is not told.
     */
    public void refreshTabs()
    {
        updateHeader();
        if (tabListener != null && PrefSync.mSecretMode == secretMode)
        {
            tabListener.updateTabs();
            // the browser opens its start page for the last tab gone: the list closes on it
            if (getAdapter(secretMode).getTabCount() == 0)
            {
                dismiss();
            }
        }
    }

    public void updateHeader()
    {
        updateCount(getAdapter(secretMode), countView, checkView);
    }

    public void updateItemSize()
    {
        applyListType();
    }

    // Type 0 is a list; the other types are grids of 2 and 3 columns
    public void applyListType()
    {
        // In landscape, one more column is added. For example, type 2 gives 3 columns, or 4 in
        // landscape, and type 0 gives 1, or 2 in landscape.
        columnCount = PrefZone.mTabListType == 0 ? 1 : PrefZone.mTabListType + 1;
        if (MainUtil.isLandscape(context))
        {
            columnCount++;
        }
        for (TabGrid grid : new TabGrid[]{firstGrid, secondGrid})
        {
            // Grids that are not yet built are skipped; they read columnCount when created.
            if (grid != null)
            {
                grid.layoutManager.setSpanCount(columnCount);
            }
        }
    }

    @Override
    public void dismiss()
    {
        // activity is set to null below, so a second call returns here.
        if (activity == null)
        {
            return;
        }
        // Every child overlay and sheet is closed before the dialog itself, and each close method
        // enables the header views again.
        closeTabFind();
        closeTabSub();
        closeEditDialog();
        closeDeleteDialog();
        closeDeleteAllDialog();
        // Changes not yet reported are sent once, before the listener is dropped.
        if (changed && tabListener != null)
        {
            tabListener.updateTabs();
        }
        tabListener = null;
        activity = null;
        super.dismiss();
    }
}
