/*
 * Writes values through PrefSet and PrefCore, then checks that MainApp.loadPrefs reads each one
 * into the static field of the class that owns it. The second test checks that secret mode
 * survives load only after saveSecret with true.
 */
package com.mycompany.app.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mycompany.app.main.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {
    @Test
    public void valuesSavedUnderTheCallersFileAndKeyLoadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The numbers choose the store each value goes to and must match the store the reading
        // class loads; setInt takes its arguments in a different order.
        PrefSet.setBoolean(15, context, "mTabMiniMode", true);
        PrefSet.setInt(context, 13, 2, "mRotate");
        PrefSet.setString(6, context, "mUriDown", "content://down");
        // Stored under mFilterAdd4 but read back into PrefAlbum.filterAdd.
        PrefSet.setString(0, context, "mFilterAdd4", "0/3");
        PrefCore core = PrefTts.getPref(context, false);
        core.putFloat(1.5F, "mTtsRate");
        core.apply();

        MainApp.loadPrefs(context);
        assertTrue(PrefZone.mTabMiniMode);
        assertEquals(2, PrefVideo.mRotate);
        assertEquals("content://down", PrefPath.mUriDown);
        assertEquals("0/3", PrefAlbum.filterAdd);
        assertEquals(1.5F, PrefTts.mTtsRate, 0.0F);
    }

    @Test
    public void secretModeOutlivesTheStartOnlyWhenKept() {
        Context context = RuntimeEnvironment.getApplication();
        PrefSync.mSecretMode = true;
        PrefSync.saveSecret(context, false);
        PrefSync.load(context);
        assertFalse(PrefSync.mSecretMode);

        PrefSync.mSecretMode = true;
        PrefSync.saveSecret(context, true);
        // Cleared first, so only load can make it true again.
        PrefSync.mSecretMode = false;
        PrefSync.load(context);
        assertTrue(PrefSync.mSecretMode);
    }
}
