/*
 * Home-button follow-up on the level-complete dialog, run through afterHide. It does the same
 * steps as LevelExitRunnable: it resets the shake rotation, passes -1 to showLevelSelect, clears
 * the star and dialog actions and stops the win music.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

class LevelHomeDelayRunnable implements Runnable {
    final LevelHomeRunnable owner;

    LevelHomeDelayRunnable(LevelHomeRunnable levelHomeRunnable) {
        owner = levelHomeRunnable;
    }


    @Override
    public void run() {
        if (owner.owner.shakeEffect != null) {
            owner.owner.shakeEffect.resetRotation();
        }
        owner.owner.game.setCurrentScreen(owner.owner.screen);
        owner.owner.game.showLevelSelect(-1);
        owner.owner.firstStar.clearActions();
        owner.owner.secondStar.clearActions();
        owner.owner.thirdStar.clearActions();
        SoundManager.stopWinMusic();
        owner.owner.clearActions();
    }
}
