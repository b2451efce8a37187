package com.solrator.game.fruitsline.graphics.popup;

class DismissRunnable implements Runnable {
    final PurchasePanel owner;

    DismissRunnable(PurchasePanel purchasePanel) {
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
