/*
 * Purchase panel button action that forwards the press to the panel's buyThirdItem.
 */
package com.solrator.game.fruitsline.graphics.popup;

class BuyThirdRunnable implements Runnable {
    final PurchasePanel owner;

    BuyThirdRunnable(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    /**
     * Hands the press straight to the owner's buyThirdItem.
     */
    @Override
    public void run() {
        owner.buyThirdItem();
    }
}
