/*
 * Lays out a folder panel top to bottom in code: the search box, the keep-shown check box, a
 * four-column grid of the folder's children and a close button. The grid's QuickAdapter is built
 * with folder.id as its parent and loaded at once, so it reads the children from the table, not
 * from folder.subList. Each user action is forwarded to one QuickSubListener and skipped while
 * that listener is null. applyChanges copies the adapter's current items back into folder.subList,
 * but only after changed has been set.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * The panel of one quick folder: its sub items, a search box, a switch that keeps the quick panel
 * shown, and a close button.
 */
public class QuickSubView extends LinearLayout {
    public QuickAdapter.QuickItem folder;
    public QuickAdapter adapter;
    public QuickSubListener listener;
    public EditText searchView;
    public CheckBox toggleView;
    /**
     * Must be true for applyChanges to do anything; applyChanges clears it again.
     */
    public boolean changed;

    public interface QuickSubListener {
        void onItemMenu(QuickAdapter.QuickItem item, int position);
        void onItemOpen(QuickAdapter.QuickItem item);
        void onSearchSubmit(String text);
        void onSubDismiss();
        void onSubToggled(boolean on);
    }

    /**
     * toggled is the check box's starting state; it is set before the change listener is attached,
     * so onSubToggled does not fire for that initial value.
     */
    public QuickSubView(Context context, QuickAdapter.QuickItem folder, boolean toggled, QuickSubListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.folder = folder;
        this.listener = listener;
        searchView = new EditText(context);
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the keyboard's Go action or an Enter key event; event is null for a
            // plain editor action, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (this.listener != null) {
                    // The text goes through MainUtil.getLoadUrl first, so onSearchSubmit receives
                    // that method's result rather than the raw text.
                    this.listener.onSearchSubmit(MainUtil.getLoadUrl(searchView.getText().toString()));
                }
                // Returning true stops the editor's default handling of Go or Enter.
                return true;
            }
            // Any other action is left to the EditText's default handling.
            return false;
        });
        addView(searchView);
        toggleView = new CheckBox(context);
        toggleView.setText(R.string.add_quick);
        toggleView.setChecked(toggled);
        toggleView.setOnCheckedChangeListener((v, on) -> {
            if (this.listener != null) {
                this.listener.onSubToggled(on);
            }
        });
        addView(toggleView);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, 4));
        // The inner listener reads QuickSubView.this.listener on each event, so replacing the
        // public listener field later also takes effect for grid taps.
        adapter = new QuickAdapter(context, folder.id, new QuickAdapter.QuickListener() {
            @Override
            public void onItemOpen(QuickAdapter.QuickItem item) {
                if (QuickSubView.this.listener != null) {
                    QuickSubView.this.listener.onItemOpen(item);
                }
            }

            @Override
            public void onItemMenu(QuickAdapter.QuickItem item, int position) {
                if (QuickSubView.this.listener != null) {
                    QuickSubView.this.listener.onItemMenu(item, position);
                }
            }
        });
        // Loaded before setAdapter, so the grid's first layout already has the rows.
        adapter.load();
        listView.setAdapter(adapter);
        addView(listView);
        Button closeView = new Button(context);
        closeView.setText(R.string.cancel);
        closeView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onSubDismiss();
            }
        });
        addView(closeView);
    }

    // After a change the folder's sub list follows the shown items.
    public final void applyChanges() {
        if (!changed) {
            return;
        }
        changed = false;
        // A new list replaces the old one rather than clearing it, so anyone holding the previous
        // subList keeps its old contents.
        folder.subList = new ArrayList<>();
        // Order follows the adapter's list, which is _pos order after load.
        for (QuickAdapter.QuickItem item : adapter.items) {
            QuickAdapter.QuickSubItem sub = new QuickAdapter.QuickSubItem();
            sub.url = item.url;
            sub.title = item.title;
            folder.subList.add(sub);
        }
    }
}
