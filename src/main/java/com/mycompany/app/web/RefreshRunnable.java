package com.mycompany.app.web;

class RefreshRunnable implements Runnable {
    public final WebVideoFull owner;

    public RefreshRunnable(WebVideoFull outer) {
        owner = outer;
    }

    /**
     * Re-runs the owner's layout refresh when executed.
     */
    @Override
    public final void run() {
        WebVideoFull.updateRatio(owner);
    }
}
