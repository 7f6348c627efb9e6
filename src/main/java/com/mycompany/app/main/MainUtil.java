package com.mycompany.app.main;

public class MainUtil {

    // common: DialogPayQuiz, DialogSetFilter$4

    /** The number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Shows the text in a toast, short for type 0 and long otherwise. */
    public static void showToastText(int type, android.content.Context context, String text) {
        if (context == null) {
            return;
        }
        android.widget.Toast.makeText(context, text,
                type == 0 ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show();
    }
}
