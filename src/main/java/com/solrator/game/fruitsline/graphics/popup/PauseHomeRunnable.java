/*
 * Home handler: hide starts the close first, and the afterHide set just after it is read 0.35 s
 * later.
 */
package com.solrator.game.fruitsline.graphics.popup;

class PauseHomeRunnable implements Runnable {
    final PauseDialog owner;

    PauseHomeRunnable(PauseDialog pauseDialog) {
        owner = pauseDialog;
    }


    @Override
    public void run() {
        owner.hide();
        owner.afterHide = new PauseHomeDelayRunnable(this);
    }
}
