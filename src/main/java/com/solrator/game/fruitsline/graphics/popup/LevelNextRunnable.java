/*
 * Next press on the level-complete dialog. It is ignored while any action runs; otherwise it sets
 * LevelNextDelayRunnable as afterHide and hides.
 */
package com.solrator.game.fruitsline.graphics.popup;

class LevelNextRunnable implements Runnable {
    final LevelCompleteDialog owner;

    LevelNextRunnable(LevelCompleteDialog levelCompleteDialog) {
        owner = levelCompleteDialog;
    }


    @Override
    public void run() {
        if (owner.getActions().size == 0) {
            owner.afterHide = new LevelNextDelayRunnable(this);
            owner.hide();
        }
    }
}
