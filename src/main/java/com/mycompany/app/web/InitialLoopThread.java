/*
 * Thread that applies the saved mLoop preference to the owner's web view through
 * MainUtil.setVideoLoop. The call runs on this new thread, not on the thread that starts it.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;

class InitialLoopThread extends Thread {

    public final WebVideoFull owner;

    public InitialLoopThread(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        MainUtil.setVideoLoop(owner.webView, null, PrefVideo.mLoop);
    }
}
