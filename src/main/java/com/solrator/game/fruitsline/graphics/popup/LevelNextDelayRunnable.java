/*
 * Next-button follow-up on the level-complete dialog, run through afterHide. It resets the shake
 * rotation, opens the level select, clears the star and dialog actions and stops the win music.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;

class LevelNextDelayRunnable implements Runnable {
    final LevelNextRunnable owner;

    LevelNextDelayRunnable(LevelNextRunnable levelNextRunnable) {
        owner = levelNextRunnable;
    }


    @Override
    public void run() {
        if (owner.owner.shakeEffect != null) {
            owner.owner.shakeEffect.resetRotation();
        }
        owner.owner.game.setCurrentScreen(owner.owner.screen);
        // Unlike the home and exit paths, this passes the finished level's 0-based index instead
        // of -1.
        owner.owner.game.showLevelSelect(owner.owner.screen.getBoard().levelIndex);
        owner.owner.firstStar.clearActions();
        owner.owner.secondStar.clearActions();
        owner.owner.thirdStar.clearActions();
        SoundManager.stopWinMusic();
        owner.owner.clearActions();
    }
}
