/*
 * Moves the owner's content view into its content frame, filling the frame's width and wrapping
 * its height, and does nothing unless both the view and the frame exist.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class DialogViewRead$19 implements Runnable
{
    public final DialogViewRead owner;

    public DialogViewRead$19(DialogViewRead dialogViewRead)
    {
        owner = dialogViewRead;
    }

    @Override
    public final void run()
    {
        DialogViewRead dialog = owner;
        View view = dialog.contentView;
        if (view != null)
        {
            if (dialog.contentFrame != null)
            {
                try
                {
                    // A view may have only one parent, and addView throws IllegalStateException if
                    // it already has one, so every child of the current parent is removed first to
                    // detach the content view.
                    ViewParent parent = view.getParent();
                    if (parent != null && parent instanceof ViewGroup)
                    {
                        ((ViewGroup) parent).removeAllViewsInLayout();
                    }
                    dialog.contentFrame.addView(dialog.contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                catch (Exception e)
                {
                    // Failures are only printed, so run never throws to the code that posted it.
                    e.printStackTrace();
                }
            }
        }
    }
}
