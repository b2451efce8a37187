/*
 * Retry-button follow-up on the level-complete dialog. It restarts the level on the same screen
 * instead of opening the level select, then clears the star and dialog actions and stops the win
 * music.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

class LevelRetryDelayRunnable implements Runnable {
    final LevelRetryRunnable owner;

    LevelRetryDelayRunnable(LevelRetryRunnable levelRetryRunnable) {
        owner = levelRetryRunnable;
    }


    @Override
    public void run() {
        if (owner.owner.shakeEffect != null) {
            owner.owner.shakeEffect.resetRotation();
        }
        owner.owner.screen.restartLevel();
        owner.owner.firstStar.clearActions();
        owner.owner.secondStar.clearActions();
        owner.owner.thirdStar.clearActions();
        SoundManager.stopWinMusic();
        owner.owner.clearActions();
    }
}
