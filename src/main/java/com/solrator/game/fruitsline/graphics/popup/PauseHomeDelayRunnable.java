/*
 * Leaves a paused level for the level select, run as afterHide once the pause dialog is gone. It
 * may consume a life, then marks the board finished, ends its controller, stops the fail music and
 * opens the level select with -1.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.scoring.Goal;

class PauseHomeDelayRunnable implements Runnable {
    final PauseHomeRunnable owner;

    PauseHomeDelayRunnable(PauseHomeRunnable pauseHomeRunnable) {
        owner = pauseHomeRunnable;
    }


    @Override
    public void run() {
        Goal goal = owner.owner.screen.getBoard()
                .getScoreState();
        // A life is consumed for a scoreTime goal or once the remaining count has moved. A goal
        // starting at 20 with 20 remaining costs nothing; with 19 remaining it costs one.
        if (goal.getKind() == GoalType.scoreTime ||
                goal.getRemaining() != goal.getStartValue()) {
            EnergyTimer.consumeLife();
        }
        owner.owner.getScreen().getBoard()
                .finished = true;
        owner.owner.getScreen().getBoard().endController();
        SoundManager.stopFailMusic();
        owner.owner.getScreen().getGame()
                .setCurrentScreen(owner.owner.getScreen());
        owner.owner.getScreen().getGame()
                .showLevelSelect(-1);
    }
}
