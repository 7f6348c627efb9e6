/*
 * Runnable that calls WebVideoFull.updateControl on its owner, so the control refresh can be
 * posted or scheduled as a task.
 */
package com.mycompany.app.web;

class ControlsRunnable implements Runnable {

    public final WebVideoFull owner;

    public ControlsRunnable(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        WebVideoFull.updateControl(owner);
    }
}
