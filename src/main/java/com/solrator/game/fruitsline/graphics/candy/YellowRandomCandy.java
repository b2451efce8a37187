/*
 * A yellow spawning piece that draws a 90 degree glow under its normal look while falling. On a
 * falling removal it fires YellowCandy's fallRows-chosen CellTriggers, and it highlights the same
 * tiles when it settles.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.SpawningPiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class YellowRandomCandy extends SpawningPiece {

	public YellowRandomCandy () {
		super(AtlasManager.findGameRegion("yellowrandom"), BlockType.yellowRandomCandy);
	}

	@Override
	public void disappear () {
		super.disappear();
		// Nothing fires for a resting piece; only the base removal runs.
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
		if (falling) {
			// The glow sits 10 below the actor, 4 lower than YellowCandy's, with an x scale of
			// 0.85 plus glowLevel / 45. It is drawn first so super.drawBase covers it.
			batch.draw(specialRegion, getX() - 9, getY() - 10 + 155, getOriginX(), getOriginY(),
					specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
					0.85f + glowLevel / 45f, 
					getScaleY(), 90);
		}
		super.drawBase(batch);
	}

	@Override
	public void onSettle () {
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

}
