/*
 * A two-charge chocolate obstacle. Taps and disappear requests both call explode, which acts only
 * when hasBoardChanged is true. Each hit spends a charge and awards points.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class DoubleChockCandy extends ChockCandy {

	public DoubleChockCandy(FruitActor reward) {
		super(AtlasManager.findGameRegion("doublechock"), BlockType.doubleChock, reward);
		charges = 2;
		basePoints = 100;
	}
	
	@Override
	public void disappear() {
		explode();
	}
	
	@Override
	public void onTap() {
		explode();
	}
	
	private void explode() {
		if (hasBoardChanged()) {
			CandyBoard.spawnCandyParticles(this);
			charges--;
			awardPoints();
			
			if (charges == 0) {
				// The cell is freed before the reward is assigned to it.
				cell.takeTile();
				CandyBoard.bonusCandies.add(reward);
				reward.setCell(cell);
				reward.setPosition(cell.getX(), cell.getColumn().getY());
				
				// Adding the reward before this actor draws it underneath while the chocolate
				// shrinks and fades out.
				cell.getBoard().addActorBefore(this, reward);
				addAction(Actions.sequence(
						Actions.parallel(
								Actions.scaleTo(0, 0, 0.2f),
								Actions.fadeOut(0.2f)
								),
						Actions.removeActor()));
			} else if (charges == 1) {
				// At one charge left, the piece shows the plain chock texture.
				setDrawable(new TextureRegionDrawable(AtlasManager.findGameRegion("chock")));
			}
		}
	}
}
