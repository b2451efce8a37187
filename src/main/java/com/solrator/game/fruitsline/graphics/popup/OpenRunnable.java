package com.solrator.game.fruitsline.graphics.popup;

class OpenRunnable implements Runnable {
    final PurchasePanel owner;

    OpenRunnable(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    @Override
    public void run() {
        // Set before slideOut so that the next CloseRunnable finds it and runs it.
        owner.closeCallback = new ContinueRunnable(owner);
        owner.slideOut();
    }
}
