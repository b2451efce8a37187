/*
 * A pooled yellow piece whose removal and settling branch on fallRows. disappear fires a
 * CellTriggers pattern only while the piece is falling, and onSettle calls the matching
 * TileHighlighter pattern. drawBase chooses among the plain, selected, falling and removed looks.
 * createReplacement returns a newly built YellowSpecialCandy.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class YellowCandy extends PooledActor {

	public YellowCandy () {
		super(AtlasManager.findGameRegion("yellow"), BlockType.yellowCandy);
		specialTexture = AtlasManager.findGameRegion("yellowSpecial");
	}

	@Override
	public void disappear () {
		// The base removal runs first. While falling, a fallRows of 1 or less fires vertical, 2
		// fires cross, 3 fires diagonals, and 4 or more fires cross and sides.
		super.disappear();
		if (falling) {
			if (fallRows > 1) {
				switch(fallRows) {
					case 2:
						CellTriggers.fireCross(this);
						break;
					case 3:
						CellTriggers.fireDiagonals(this);
						break;
					default:
						CellTriggers.fireCrossAndSides(this);
				}
			} else {
				CellTriggers.fireVertical(this);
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
				// The glow goes under the texture, turned 90 degrees and placed 9 left of and 6
				// below the actor. glowLevel 9 widens it to 0.95.
				batch.draw(specialRegion, getX() - 9, 155 + (getY() - 6), getOriginX(), getOriginY(),
						specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
						0.75f + glowLevel / 45f, 
						getScaleY(), 90);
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
		// A fallRows of 1 or less highlights the column, 2 the row and column, 3 the adjacent
		// tiles, and 4 or more the cross.
		if (fallRows > 1) {
			switch (fallRows) {
				case 2:
					TileHighlighter.highlightRowAndColumn(cell);
					break;
				case 3:
					TileHighlighter.highlightAdjacent(cell);
					break;
				default:
					TileHighlighter.highlightCross(cell);
			}
		} else {
			TileHighlighter.highlightColumn(cell);
		}
	}

	@Override
	public FruitActor createReplacement () {
		return new YellowSpecialCandy();
	}

}
