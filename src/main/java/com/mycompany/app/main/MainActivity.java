package com.mycompany.app.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class MainActivity extends Activity {
    /** Starts an activity for a result that onActivityResult gets back under requestCode. */
    public void launchForResult(int requestCode, Intent intent) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows a view full screen (the status bar hidden), or ends it. */
    public void setFullView(View view, boolean isFull) {
        MainUtil.setFullScreen(this, isFull);
    }
}
