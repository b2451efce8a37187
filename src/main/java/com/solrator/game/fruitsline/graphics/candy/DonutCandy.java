/*
 * A non-selectable donut worth 100 base points that takes hits instead of vanishing. Taps and
 * disappear requests both go through takeHit.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;

public class DonutCandy extends FruitActor {

	protected FruitActor target;
	
	private int remaining = 1;
	
	public DonutCandy() {
		super(AtlasManager.findGameRegion("donet"), BlockType.donet);
		basePoints = 100;
	}
	
	@Override
	public boolean isSelectable() {
		return false;
	}
	
	@Override
	public void onTap() {
		takeHit();
	}
	
	private void takeHit() {
		// A hit counts only when the top of the selection stack has changed since the last hit.
		// With remaining at 1, the first counted hit removes the donut.
		if (target == null || target != CandyBoard.selectionStack.peek()) {
			target = CandyBoard.selectionStack.peek();
		
		
			CandyBoard.spawnCandyParticles(this);
			
			remaining--;
			if (remaining == 0) {
				super.disappear();
			}
		}
	}
	
	@Override
	public void disappear() {
		takeHit();
	}
}
