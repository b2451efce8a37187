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
        owner.owner.game.setCurrentScreen(owner.owner.screen);
        // Same sequence as LevelExitRunnable: reset the tilt, switch screens with -1, then stop
        // stars and music.
        owner.owner.game.showResult(-1);
        owner.owner.firstStar.clearActions();
        owner.owner.secondStar.clearActions();
        owner.owner.thirdStar.clearActions();
        SoundManager.stopWinMusic();
        owner.owner.clearActions();
    }
}
