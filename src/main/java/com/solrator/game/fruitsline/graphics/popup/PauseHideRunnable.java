/*
 * Final step of closing the pause dialog, run after its 0.35 s delay. It undims the scene,
 * detaches the dialog, then runs afterHide once and clears it.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.board.ShaderHelper;

class PauseHideRunnable implements Runnable {
    final PauseDialog owner;

    PauseHideRunnable(PauseDialog pauseDialog) {
        owner = pauseDialog;
    }


    @Override
    public void run() {
        ShaderHelper.dimmed = false;
        owner.remove();
        if (owner.afterHide != null) {
            owner.afterHide.run();
            owner.afterHide = null;
        }
    }
}
