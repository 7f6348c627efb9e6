package com.mycompany.app.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * The base of the settings screens: a title and a list of setting rows.
 */
public class SettingActivity extends MainActivity
{
    public Context mContext;
    public ViewGroup mMainLayout;
    public RecyclerView mListView;
    public LinearLayoutManager mListManager;
    public SettingListAdapter mListAdapter;
    public int mLayoutMode;
    /** A dialog holding a list of its own, registered while it shows. */
    public Dialog mListDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Shows the layout, which holds title_view and list_view, and readies the list's manager.
     */
    public void initMainView(int layoutId, int titleId) {
        mMainLayout = (ViewGroup) View.inflate(this, layoutId, null);
        setContentView(mMainLayout);
        TextView titleView = mMainLayout.findViewById(R.id.title_view);
        if (titleView != null) {
            titleView.setText(titleId);
        }
        mListView = mMainLayout.findViewById(R.id.list_view);
        mListManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    /**
     * Called once the adapter is set: the list starts laying out its rows.
     */
    public void finishListInit() {
        if (mListView != null) {
            mListView.setLayoutManager(mListManager);
        }
    }

    /**
     * The rows of the screen; each screen gives its own.
     */
    public List<SettingListAdapter.SettingItem> getSettingItems() {
        return null;
    }

    public void setListDialog(Dialog dialog) {
        mListDialog = dialog;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mListAdapter != null) {
            mListAdapter.release();
            mListAdapter = null;
        }
        mListDialog = null;
    }
}
