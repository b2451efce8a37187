/*
 * Retry press on the level-complete dialog. It is ignored while any action runs; otherwise it sets
 * LevelRetryDelayRunnable as afterHide and hides.
 */
package com.solrator.game.fruitsline.graphics.popup;

class LevelRetryRunnable implements Runnable {
    final LevelCompleteDialog owner;

    LevelRetryRunnable(LevelCompleteDialog levelCompleteDialog) {
        owner = levelCompleteDialog;
    }


    @Override
    public void run() {
        if (owner.getActions().size == 0) {
            owner.afterHide = new LevelRetryDelayRunnable(this);
            owner.hide();
        }
    }
}
