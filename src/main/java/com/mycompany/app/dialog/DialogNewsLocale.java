/*
 * Builds a single-choice list with one label per row of MainConst.localeTable, using column 3 or
 * the system-name string where that cell is empty. The saved PrefZtwo.mNewsLang2 marks the checked
 * row. A tap hands its position, which is also the table index, to the listener, and the dialog
 * saves nothing itself.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Lists the regions of the locale table for the news; a pick hands its row to the listener. Row 0
 * is the device's region.
 */
public class DialogNewsLocale extends MyDialogBottom {
    public ListView listView;
    public MainSelectAdapter.MainSelectListener listener;

    public DialogNewsLocale(Activity activity, String title, MainSelectAdapter.MainSelectListener listener) {
        super(activity);
        this.listener = listener;
        String[] names = new String[MainConst.localeTable.length];
        for (int i = 0; i < names.length; i++) {
            String name = MainConst.localeTable[i][3];
            names[i] = TextUtils.isEmpty(name) ? activity.getString(com.mycompany.app.soulbrowser.R.string.system_name) : name;
        }
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        // mNewsLang2 is used directly as a row index, so it must lie within the table's length.
        listView.setItemChecked(PrefZtwo.mNewsLang2, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (this.listener != null) {
                this.listener.onSelect(position);
            }
        });
        setContentView(listView);
    }
}
