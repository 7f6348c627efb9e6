/*
 * Listener given to a TabSubView that applies the sub-tab view's events to the current mode's
 * WebTabAdapter on the owning DialogTabMain. Most callbacks return early when the dialog has no
 * tabListener, and they do nothing when getAdapter yields null. Some callbacks save the adapter
 * and refresh the tabs at the given position; others only set the dialog's changed flags for later
 * handling. Deletion runs on its own DialogTabMain$27$1 thread, which reports back on the UI
 * thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$27 implements TabSubView.TabSubListener {
    public final DialogTabMain main;

    public DialogTabMain$27(DialogTabMain dialogTabMain) {
        main = dialogTabMain;
    }

    @Override
    public final void onSubUpdate(int position, long id) {
        if (main.tabListener == null) {
            return;
        }
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter != null) {
            // The chosen sub-tab id is stored before saving, so both the save and updateTabs see
            // it.
            adapter.subTabId = id;
            adapter.saveItems();
            DialogTabMain.updateTabs(main, position);
        }
    }

    @Override
    public final void onSubChange(long id) {
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter != null) {
            adapter.subTabId = id;
            main.changed = true;
            main.subChanged = true;
        }
    }

    @Override
    public final void onSubSave(int position) {
        if (main.tabListener == null) {
            return;
        }
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter != null) {
            adapter.saveItems();
            DialogTabMain.updateTabs(main, position);
        }
    }

    @Override
    public final void onSubToggle(int position, boolean state) {
        if (main.tabListener == null) {
            return;
        }
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter != null) {
            adapter.updateSubItems(state, false);
            DialogTabMain.updateTabs(main, position);
        }
    }

    @Override
    public final void onMove(int from, int to) {
        if (main.tabListener == null) {
            return;
        }
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter != null) {
            // A move is only flagged through changed; it is not saved here.
            adapter.moveSubItem(from, to);
            main.changed = true;
        }
    }

    @Override
    public final void onSubReset() {
        if (main.tabListener == null) {
            return;
        }
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter != null) {
            adapter.resetSubItems();
        }
    }

    @Override
    public final void onSubClose() {
        main.closeTabSub();
    }

    @Override
    public final void onSubSelect(int i) {
        // Selecting a sub-tab also dismisses the dialog, and nothing happens without a listener.
        if (main.tabListener != null) {
            main.tabListener.onSelectTab(i, main.secretMode);
            main.dismiss();
        }
    }

    @Override
    public final void onTabDelete(int i) {
        // Deletion is moved off the calling thread; the new thread carries this listener and the
        // index.
        new DialogTabMain$27$1(this, i).start();
    }
}
