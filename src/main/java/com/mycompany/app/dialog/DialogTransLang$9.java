/*
 * Turns a tap on a row of the language list into a saved language choice and passes that choice to
 * the dialog's listener. The position indexes the shared DataTrans language list. In news mode the
 * choice and a title flag go to PrefZtwo; otherwise the choice replaces PrefAlbum's translation
 * language and empties its cache.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefZtwo;

import java.util.List;

// 선택 리스너
class DialogTransLang$9 implements MainSelectAdapter.MainSelectListener {

    public final DialogTransLang dialog;

    public DialogTransLang$9(final DialogTransLang dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelect(int position) {
        // Checked first, so without a listener no preference is written.
        if (dialog.listener == null) {
            return;
        }
        DataTrans trans = DataTrans.getInstance();
        String pick;
        try {
            List<String> list = trans.langList;
            // A position outside the list, such as 5 on a 3-item list, gives null instead of
            // throwing.
            if (list != null && position >= 0 && position < list.size()) {
                pick = trans.langList.get(position);
            } else {
                pick = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pick = null;
        }
        if (TextUtils.isEmpty(pick)) {
            return;
        }
        if (dialog.isNews) {
            // Repeating the current choice while the flag is already set skips storage.
            if (!PrefZtwo.mNewsTitle || !pick.equals(PrefZtwo.mNewsPick)) {
                PrefZtwo.mNewsTitle = true;
                PrefZtwo.mNewsPick = pick;
                Context context = dialog.context;
                // Without a context the static fields still change but nothing is persisted.
                if (context != null) {
                    PrefCore pref = PrefZtwo.getPref(context, false);
                    pref.putBoolean("mNewsTitle", PrefZtwo.mNewsTitle);
                    pref.putString("mNewsPick", PrefZtwo.mNewsPick);
                    pref.apply();
                }
            }
        } else if (!pick.equals(PrefAlbum.mTransLang)) {
            PrefAlbum.mTransLang = pick;
            // The cache is emptied only when the language actually changes.
            PrefAlbum.mTransCache = "";
            PrefAlbum.savePref(dialog.context);
        }
        // Runs even when the choice matched the stored value.
        dialog.listener.onLangSelected(pick);
    }
}
