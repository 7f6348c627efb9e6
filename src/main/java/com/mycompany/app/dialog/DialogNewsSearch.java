package com.mycompany.app.dialog;

import android.app.Activity;
import android.view.View;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

/**
 * Asks for the words of the news search, starting from the last search.
 */
public class DialogNewsSearch extends DialogEditText {
    public DialogNewsSearch(Activity activity, View anchor, EditTextListener listener) {
        super(activity, R.string.search_url, PrefZtwo.mNewsSearch, null, false, listener);
    }
}
