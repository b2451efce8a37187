/*
 * Play button action on the purchase panel: it queues a StartLevelRunnable as the close callback
 * and then slides the panel out.
 */
package com.solrator.game.fruitsline.graphics.popup;

class PlayRunnable implements Runnable {
    final PurchasePanel owner;

    PlayRunnable(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    @Override
    public void run() {
        // Set before slideOut so that the next CloseRunnable finds it and runs it.
        owner.closeCallback = new StartLevelRunnable(owner);
        owner.slideOut();
    }
}
