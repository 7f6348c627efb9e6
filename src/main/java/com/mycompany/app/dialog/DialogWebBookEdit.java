package com.mycompany.app.dialog;

/**
 * Edits a bookmark's title and URL.
 */
public class DialogWebBookEdit
{
    public interface BookEditListener
    {
        void onEdit(long id, String title, String url);
    }
}
