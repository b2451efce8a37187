/*
 * Retries a paused level, run as afterHide. The board is always marked finished and the dialog's
 * actions cleared. The rest runs only while lives remain.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.scoring.Goal;

class PauseRetryDelayRunnable implements Runnable {
    final PauseRetryRunnable owner;

    PauseRetryDelayRunnable(PauseRetryRunnable pauseRetryRunnable) {
        owner = pauseRetryRunnable;
    }


    @Override
    public void run() {
        owner.owner.getScreen().getBoard()
                .finished = true;
        owner.owner.clearActions();
        // With zero lives, the board stays finished and the level is not restarted. Otherwise a
        // life is consumed under the same rule as the home path, for example a goal starting at 20
        // with 19 remaining.
        if (EnergyTimer.lives > 0) {
            Goal goal = owner.owner.screen.getBoard()
                    .getScoreState();
            if (goal.getKind() == GoalType.scoreTime ||
                    goal.getRemaining() != goal.getStartValue()) {
                EnergyTimer.consumeLife();
            }
            SoundManager.stopFailMusic();
            owner.owner.screen.getBoard().endController();
            owner.owner.screen.restartLevel();
        }
    }
}
