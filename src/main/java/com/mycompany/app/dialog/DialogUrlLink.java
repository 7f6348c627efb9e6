/*
 * A bottom sheet with the pressed address above a ListView. mItems maps each list position to a
 * table item, and that item picks the row's text and icon and, on a tap, which listener method
 * runs. setDownMode rebuilds mItems and sets a new adapter, so it can switch the list after the
 * dialog is built.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a long-pressed link (TYPE_LINK) or image (TYPE_IMAGE), built from the MainConst
 * tables. The open items of a link go to onOpen, every other item to onAction. In down mode the
 * list holds the download row alone.
 */
public class DialogUrlLink extends MyDialogBottom {

    public interface UrlLinkListener {
        void onOpen(int item, String url, String text);

        void onAction(int type, int item, String url, String text, String imgUrl);
    }

    public static final int TYPE_LINK = 0;
    public static final int TYPE_IMAGE = 1;
    /** The single row of the down mode, after the 12 rows of the tables. */
    public static final int ITEM_DOWN = 12;

    /**
     * Chooses the tables used and the address shown.
     */
    public final int mType;
    public final String mUrl, mText, mImgUrl;
    public UrlLinkListener mListener;
    public ListView mListView;
    /**
     * List position to table item: with mItems {2, 3, 5}, a tap on position 1 selects item 3.
     */
    public final List<Integer> mItems = new ArrayList<>();

    public DialogUrlLink(Activity activity, int type, String url, String text, String imgUrl,
                         UrlLinkListener listener) {
        super(activity);
        mType = type;
        mUrl = url;
        mText = text;
        mImgUrl = imgUrl;
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView urlView = new TextView(activity);
        urlView.setId(R.id.message_url);
        // An image shows its image address, a link its page address.
        urlView.setText(type == TYPE_IMAGE ? imgUrl : url);
        layout.addView(urlView);
        mListView = new ListView(activity);
        mListView.setId(R.id.list_view);
        layout.addView(mListView);
        // The tap goes through mItems, so select gets the table item, not the list position.
        mListView.setOnItemClickListener((parent, view, position, id) -> select(mItems.get(position)));
        setDownMode(false);
        setContentView(layout);
    }

    /** Item 0 of the tables is the list header and is not a row. */
    public void setDownMode(boolean down) {
        mItems.clear();
        int[] indexes = mType == TYPE_IMAGE ? MainConst.imageMenuIndexes : MainConst.menuIndexes;
        // In down mode the loop adds nothing. Otherwise every index but 0 is kept in table order,
        // so {0, 2, 3} becomes {2, 3}.
        for (int index : indexes) {
            if (index != 0 && !down) {
                mItems.add(index);
            }
        }
        if (down) {
            mItems.add(ITEM_DOWN);
        }
        int[] texts = mType == TYPE_IMAGE ? MainConst.imageMenuTextIds : MainConst.linkMenuTextIds;
        int[] icons = mType == TYPE_IMAGE
                ? (MainApp.isDarkMode ? MainConst.imageMenuIconsDark : MainConst.imageMenuIconsLight)
                : (MainApp.isDarkMode ? MainConst.linkMenuIconsDark : MainConst.linkMenuIconsLight);
        // The adapter holds mItems itself, so getView below looks texts and icons up by item, not
        // by position.
        mListView.setAdapter(new ArrayAdapter<Integer>(getContext(), android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int item = getItem(position);
                if (item == ITEM_DOWN) {
                    view.setText(R.string.download);
                    // The download row has no entry of its own and borrows icon 4 of the image
                    // table.
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(MainApp.isDarkMode
                            ? MainConst.imageMenuIconsDark[4] : MainConst.imageMenuIconsLight[4], 0, 0, 0);
                } else {
                    view.setText(texts[item]);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[item], 0, 0, 0);
                }
                return view;
            }
        });
    }

    public void select(int item) {
        // Without a listener a tap does nothing.
        if (mListener == null) {
            return;
        }
        // Only a link's items 2 to 6 are open actions: item 4 goes to onOpen, while item 7 or any
        // image item goes to onAction.
        if (mType == TYPE_LINK && item >= 2 && item <= 6) {
            mListener.onOpen(item, mUrl, mText);
        } else {
            mListener.onAction(mType, item, mUrl, mText, mImgUrl);
        }
    }
}
