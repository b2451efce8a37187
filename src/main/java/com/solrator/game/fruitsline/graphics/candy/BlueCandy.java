/*
 * A pooled blue piece whose removal and settling both branch on fallRows. disappear fires a
 * CellTriggers pattern only while the piece is falling, and onSettle calls the matching
 * TileHighlighter pattern. drawBase picks among the plain, selected, falling and removed looks.
 * createReplacement returns a newly built BlueSpecialCandy.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BlueCandy extends PooledActor {
	
	public BlueCandy () {
		super(AtlasManager.findGameRegion("blue"), BlockType.blueCandy);
		// specialTexture is drawn when the piece is selected or falling, at the actor's own size
		// and scale.
		specialTexture = AtlasManager.findGameRegion("blueSpecial");
	}
	
	@Override
	public void disappear () {
		// The base removal runs first, and the trigger below follows only when falling is set. A
		// fallRows of 1 or less fires right, 2 fires both sides, 3 fires adjacent, and 4 or more
		// fires cross and sides.
		super.disappear();
		if (falling) {
			if (fallRows > 1) {
				switch(fallRows) {
					case 2:
						CellTriggers.fireBothSides(this);
						break;
					case 3:
						CellTriggers.fireAdjacent(this);
						break;
					default:
						CellTriggers.fireCrossAndSides(this);
				}
			} else {
				CellTriggers.fireRight(this);
			}
		}
	}
	
	@Override
	public void drawBase (SpriteBatch batch) {
		if (!removed) {
			if (!falling) {
				if (!selected) {
					super.drawBase(batch);
				} else {
					batch.draw(specialTexture, getX(), getY() + 155, getOriginX(), getOriginY(),
							getWidth(), getHeight(), scaleX, scaleY, getRotation());
				}
			} else {
				// The glow is drawn before the texture so the texture covers it. Its x scale grows
				// with glowLevel, so glowLevel 9 gives 0.75 + 0.2 = 0.95, and it is turned 45
				// degrees.
				batch.draw(specialRegion, getX() - 16, 155 + (4 + getY()), getOriginX(), getOriginY(),
						specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
						0.75f + glowLevel / 45f, 
						getScaleY(), 45);
				batch.draw(specialTexture, getX(), getY() + 155, getOriginX(), getOriginY(),
						getWidth(), getHeight(), scaleX, scaleY, getRotation());
			}
		} else {
			batch.draw(colorRegion, getX(), getY() + 155, getOriginX(), getOriginY(),
					getWidth(), getHeight(), scaleX, scaleY, getRotation());
		}
	}
	
	@Override
	public void onSettle () {
		if (fallRows > 1) {
			switch (fallRows) {
				case 2:
					TileHighlighter.highlightDiagonals(cell);
					break;
				case 3:
					TileHighlighter.highlightNeighbours(cell);
					break;
				default:
					TileHighlighter.highlightCross(cell);
			}
		} else {
			TileHighlighter.highlightDiagonalUp(cell);
		}
	}

	@Override
	public FruitActor createReplacement () {
		return new BlueSpecialCandy();
	}

}
