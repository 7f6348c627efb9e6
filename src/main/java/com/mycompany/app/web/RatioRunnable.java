package com.mycompany.app.web;

class RatioRunnable implements Runnable {
    public final WebVideoFull owner;

    public RatioRunnable(WebVideoFull outer) {
        owner = outer;
    }

    /**
     * Re-runs the owner's ratio scaling (updateRatio) when executed.
     */
    @Override
    public final void run() {
        WebVideoFull.updateRatio(owner);
    }
}
