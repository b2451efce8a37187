package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.energy.EnergyTimer;

class ContinueRunnable implements Runnable {
    final PurchasePanel owner;

    ContinueRunnable(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    @Override
    public void run() {
        // With no lives left, nothing happens and the game is not reopened.
        if (EnergyTimer.lives > 0) {
            owner.game.showGame(owner.pageIndex);
        }
    }
}
