/*
 * Close callback that opens the game screen on the purchase panel's levelIndex once the panel has
 * slid out.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.energy.EnergyTimer;

class StartLevelRunnable implements Runnable {
    final PurchasePanel owner;

    StartLevelRunnable(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    @Override
    public void run() {
        // With no lives left, nothing happens and the game is not reopened.
        if (EnergyTimer.lives > 0) {
            // The owner's level is read when this runs, not when the action was queued.
            owner.game.showGame(owner.levelIndex);
        }
    }
}
