/*
 * Empties the view group queued in the owner's pendingGroup and takes it out of that field, so
 * each queued group is cleared once.
 */
package com.mycompany.app.dialog;

import android.view.ViewGroup;

class DialogViewRead$20 implements Runnable
{
    public final DialogViewRead owner;

    public DialogViewRead$20(DialogViewRead dialogViewRead)
    {
        owner = dialogViewRead;
    }

    @Override
    public final void run()
    {
        DialogViewRead dialog = owner;
        ViewGroup viewGroup = dialog.pendingGroup;
        // The field is cleared before the null check, so a second run finds nothing to do.
        dialog.pendingGroup = null;
        if (viewGroup == null)
        {
            return;
        }
        try
        {
            viewGroup.removeAllViewsInLayout();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
