/*
 * Closes a PurchasePanel: it clears the global dim flag, then runs the pending close callback once
 * and clears it, then detaches the panel.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.board.ShaderHelper;

class CloseRunnable implements Runnable {
    final PurchasePanel owner;

    CloseRunnable(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    @Override
    public void run() {
        ShaderHelper.dimmed = false;
        if (owner.closeCallback != null) {
            owner.closeCallback.run();
            owner.closeCallback = null;
        }
        owner.remove();
    }
}
