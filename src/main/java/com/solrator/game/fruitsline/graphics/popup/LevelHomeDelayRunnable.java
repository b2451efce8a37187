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
        // This exit restarts the level on the same screen instead of showing a result.
        owner.owner.screen.restartLevel();
        owner.owner.firstStar.clearActions();
        owner.owner.secondStar.clearActions();
        owner.owner.thirdStar.clearActions();
        SoundManager.stopWinMusic();
        owner.owner.clearActions();
    }
}
