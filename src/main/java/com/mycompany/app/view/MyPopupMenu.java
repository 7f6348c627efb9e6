package com.mycompany.app.view;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup list of named entries. A pick reports the entry's index, its order and its name; closing
 * without a pick reports onDismiss.
 */
public class MyPopupMenu {

    public interface MyPopupListener {
        void onDismiss();

        void onPopupSelected(int index, int order, String name);
    }

    public PopupMenu mPopup;
    public MyPopupListener mListener;
    public boolean mSelected;

    /** names[i] is shown with orders[i]; checked marks the current entry (-1 for none). */
    public MyPopupMenu(Context context, View anchor, String[] names, int[] orders, int checked,
                       MyPopupListener listener) {
        mListener = listener;
        mPopup = new PopupMenu(context, anchor);
        for (int i = 0; i < names.length; i++) {
            MenuItem item = mPopup.getMenu().add(0, i, orders[i], names[i]);
            if (i == checked) {
                item.setCheckable(true).setChecked(true);
            }
        }
        mPopup.setOnMenuItemClickListener(item -> {
            mSelected = true;
            if (mListener != null) {
                mListener.onPopupSelected(item.getItemId(), item.getOrder(), item.getTitle().toString());
            }
            return true;
        });
        mPopup.setOnDismissListener(menu -> {
            if (!mSelected && mListener != null) {
                mListener.onDismiss();
            }
            mListener = null;
        });
    }

    public void show() {
        mPopup.show();
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
