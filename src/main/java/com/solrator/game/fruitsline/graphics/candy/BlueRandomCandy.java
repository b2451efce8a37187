/*
 * A blue spawning piece that draws a tilted glow under its normal look while falling. On a falling
 * removal it fires the same fallRows-chosen CellTriggers as BlueCandy, and it highlights the same
 * tiles when it settles.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.SpawningPiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BlueRandomCandy extends SpawningPiece {

	public BlueRandomCandy () {
		super(AtlasManager.findGameRegion("bluerandom"), BlockType.blueRandomCandy);
	}

	@Override
	public void disappear () {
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
		if (falling) {
			// This is drawn before super.drawBase so the base look lands on top. The x scale
			// starts at 0.85, above BlueCandy's 0.75, and rises by glowLevel / 45.
			batch.draw(specialRegion, getX() - 16, 1 + getY() + 155, getOriginX(), getOriginY(),
					specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
					0.85f + glowLevel / 45f, 
					getScaleY(), 45);
		}
		super.drawBase(batch);
	}

	@Override
	public void onSettle () {
		// The mapping matches removal: 1 or less highlights the upward diagonal, 2 the diagonals,
		// 3 the neighbours, and 4 or more the cross.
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

}
