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

    public final DialogTransLang lang;

    public DialogTransLang$9(final DialogTransLang lang) {
        this.lang = lang;
    }

    @Override
    public final void onSelect(int location) {
        // With no listener, nothing is saved.
        if (lang.listener == null) {
            return;
        }
        DataTrans trans = DataTrans.getInstance();
        String pick;
        try {
            List<String> list = trans.langList;
            if (list != null && location >= 0 && location < list.size()) {
                pick = trans.langList.get(location);
            } else {
                pick = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pick = null;
        }
        // A missing, out-of-range or empty entry stops here, so the listener is never called.
        if (TextUtils.isEmpty(pick)) {
            return;
        }
        if (lang.isNews) {
            // Preferences are written only when the news title flag is off or the language
            // differs. Picking the same language again still notifies the listener.
            if (!PrefZtwo.mNewsTitle || !pick.equals(PrefZtwo.mNewsPick)) {
                PrefZtwo.mNewsTitle = true;
                PrefZtwo.mNewsPick = pick;
                Context context = lang.context;
                // Without a context the new values stay in memory only and are not persisted.
                if (context != null) {
                    PrefCore p4 = PrefZtwo.getPref(context, false);
                    p4.putBoolean("mNewsTitle", PrefZtwo.mNewsTitle);
                    p4.putString("mNewsPick", PrefZtwo.mNewsPick);
                    p4.apply();
                }
            }
        } else if (!pick.equals(PrefAlbum.mTransLang)) {
            PrefAlbum.mTransLang = pick;
            // A language change also empties the stored translation cache value.
            PrefAlbum.mTransCache = "";
            PrefAlbum.savePref(lang.context);
        }
        lang.listener.onLangSelected(pick);
    }
}
