/*
 * Wraps PurchasePanel.buySecondItem as a Runnable, so the second buy button can call it on
 * release.
 */
package com.solrator.game.fruitsline.graphics.popup;

class BuySecondRunnable implements Runnable {
    final PurchasePanel panel;

    BuySecondRunnable(PurchasePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.buySecondItem();
    }
}
