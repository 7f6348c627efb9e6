package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.InputMethodManager;

import com.mycompany.app.main.MainListView;
import com.mycompany.app.view.MyDialogBottom;

/**
 * A list that the user keeps (MainListView) in a dialog: sites for a settings screen, or the user
 * filter paths, user agents and memos.
 */
public class DialogListBook extends MyDialogBottom
{
    public MainListView mListView;

    public DialogListBook(Activity activity, MainListView.ListViewConfig config, String path,
                          MainListView.ListItemListener listener)
    {
        super(activity);
        mListView = new MainListView(activity, config, path);
        setContentView(mListView);
    }

    /** The activity pauses: the field's keyboard goes. */
    public void pauseList(boolean release)
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mListView.mEditView.getWindowToken(), 0);
        }
    }

    /** The activity resumes: the list is read again (it may have changed meanwhile). */
    public void resumeList(boolean reload)
    {
        mListView.loadList();
    }

    public void updateConfig(Configuration configuration)
    {
        mListView.updateColor();
    }
}
