/*
 * Menu handler for choosing the download folder. Item ids index into mPathList. A listed,
 * non-empty path that differs from the current one becomes the new mUriDown, is saved to
 * preferences, and the path display is refreshed. An id past the end of the list, or a null list,
 * opens the path picker at the current folder instead.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;

class DialogDownUrl$30 implements PopupMenu.OnMenuItemClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$30(DialogDownUrl dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        DialogDownUrl dialog = this.dialog;
        ArrayList<String> pathList = dialog.mPathList;
        if (pathList != null && itemId < pathList.size()) {
            String path = pathList.get(itemId);
            // An empty entry, or the path that is already selected, consumes the click with no
            // change.
            if (TextUtils.isEmpty(path)) {
                return true;
            }
            if (path.equals(PrefPath.mUriDown)) {
                return true;
            }
            PrefPath.mUriDown = path;
            PrefSet.setString(PrefPath.FILE, dialog.mContext, "mUriDown", PrefPath.mUriDown);
            dialog.updatePath(null);
            return true;
        }
        MainUtil.startPathPicker(dialog.activity, PrefPath.mUriDown);
        return true;
    }
}
