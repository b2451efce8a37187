/*
 * Wraps PurchasePanel.buyFirstItem as a Runnable, so the first buy button can call it on release.
 */
package com.solrator.game.fruitsline.graphics.popup;

class BuyFirstRunnable implements Runnable {
    final PurchasePanel panel;

    BuyFirstRunnable(PurchasePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.buyFirstItem();
    }
}
