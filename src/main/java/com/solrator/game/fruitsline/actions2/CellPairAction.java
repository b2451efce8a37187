package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.scenes.scene2d.Action;

public class CellPairAction extends Action {

	private FruitActor a1, a2;
	
	public CellPairAction(FruitActor actor1, FruitActor actor2){
		a1 = actor1;
		a2 = actor2;
	}
	
	/**
	 * Either actor may be null. The first animates neighbours and the second spawns particles.
	 * Finishes after one call.
	 */
	@Override
	public boolean act(float delta) {
		if (a1 != null)
			CandyBoard.animateNeighbors(a1);
		if (a2 != null)
			CandyBoard.spawnCandyParticles(a2);
		return true; 
	}
	

}
