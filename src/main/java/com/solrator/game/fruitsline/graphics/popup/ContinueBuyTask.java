/*
 * Runs when the player pays to continue: the popup closes, coins are spent, fail music gives way
 * to game music, board input is unlocked and the goal is extended.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.scoring.Goal;

/**
 * Continue button action: spends 200 coins and gives the failed level more room to play.
 */
class ContinueBuyTask implements Runnable {

	@Override
	public void run() {
		
		owner.hide();
		
		// Deducts the continue price from the shared coin stock.
		GameFlags.coinStock.add(-200);
		
		// Drops any action queued to run after the popup hides, so this path does not also run the
		// decline path's rate action.
		owner.afterHide = null;
		SoundManager.stopFailMusic();
		SoundManager.playGameMusic();
		
		// Moves-based goals get 3 extra moves; timed goals get 10 extra seconds.
		owner.screen.getBoard().getTouchHandler().unlock();
		Goal goal = owner.screen.getBoard().getScoreState();
		// Any kind other than scoreTime gets 3 more remaining, so 0 left becomes 3; a scoreTime
		// goal at 0 seconds gets 10.
		if(goal.getKind() != GoalType.scoreTime) {
			goal.setRemaining(goal.getRemaining() + 3);
		} else goal.setTimeLeft(goal.getTimeLeft() + 10f);
	}
	
	/* Constructor */
	
	ContinueBuyTask(ContinuePanel owner) {
		super();
		this.owner = owner;
	}
	
	final ContinuePanel owner;
}
