/*
 * Continue-button handler. It only hides the pause dialog and sets no afterHide of its own.
 */
package com.solrator.game.fruitsline.graphics.popup;

class PauseContinueRunnable implements Runnable {
    final PauseDialog owner;

    PauseContinueRunnable(PauseDialog pauseDialog) {
        owner = pauseDialog;
    }


    @Override
    public void run() {
        owner.hide();
    }
}
