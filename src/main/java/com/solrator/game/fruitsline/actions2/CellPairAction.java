/*
 * One-shot action that hands its two fruit actors to CandyBoard: animateNeighbors for the centre
 * and spawnCandyParticles for the source, skipping either one when it is null, then completes.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.scenes.scene2d.Action;

public class CellPairAction extends Action {

	private FruitActor neighborCenter, particleSource;
	
	public CellPairAction(FruitActor center, FruitActor source){
		neighborCenter = center;
		particleSource = source;
	}
	
	@Override
	public boolean act(float delta) {
		if (neighborCenter != null)
			CandyBoard.animateNeighbors(neighborCenter);
		if (particleSource != null)
			CandyBoard.spawnCandyParticles(particleSource);
		return true; 
	}
	

}
