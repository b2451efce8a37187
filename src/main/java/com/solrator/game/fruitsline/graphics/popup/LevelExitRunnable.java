/*
 * Follow-up for dismiss on the level-complete dialog. It resets the shake rotation, passes -1 to
 * showLevelSelect, and clears the star actions and the win music.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

class LevelExitRunnable implements Runnable {
    final LevelCompleteDialog owner;

    LevelExitRunnable(LevelCompleteDialog levelCompleteDialog) {
        owner = levelCompleteDialog;
    }


    @Override
    public void run() {
        if (owner.shakeEffect != null) {
            owner.shakeEffect.resetRotation();
        }
        owner.game.setCurrentScreen(owner.screen);
        owner.game.showLevelSelect(-1);
        owner.firstStar.clearActions();
        owner.secondStar.clearActions();
        owner.thirdStar.clearActions();
        SoundManager.stopWinMusic();
        // Empties the dialog's action list so its buttons and dismiss respond again on the next
        // showing.
        owner.clearActions();
    }
}
