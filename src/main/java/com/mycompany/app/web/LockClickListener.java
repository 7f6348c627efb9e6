/*
 * Toggles the player lock. Locking takes effect at once. Unlocking is immediate when mSecretType
 * is 0. Otherwise startedActivity is set and a password screen is launched for result with request
 * code 2, and this listener does not unlock.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;

class LockClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public LockClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.lockButton == null) {
            return;
        }
        if (!owner.lockButton.checked) {
            WebVideoFull.setLock(owner, true);
            return;
        }
        // A secret type of 0 means there is no password to check.
        if (PrefSecret.mSecretType == 0) {
            WebVideoFull.setLock(owner, false);
            return;
        }
        if (owner.activity == null) {
            return;
        }
        owner.startedActivity = true;
        Intent intent = MainUtil.getPassIntent(owner.context, PrefSecret.mSecretType);
        intent.putExtra("EXTRA_PASS", 3);
        intent.putExtra("EXTRA_TYPE", 3);
        owner.activity.launchForResult(2, intent);
    }
}
