/*
 * A blue scoring piece built from the blueSpecial and blue regions. Removal fires its CellTriggers
 * pattern whether or not the piece is falling, except when it is locked and resting. drawContent
 * and drawEffect both draw the 45 degree glow, and drawEffect leaves out the 155 offset.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BlueSpecialCandy extends ScoringPiece {

	public BlueSpecialCandy () {
		super(AtlasManager.findGameRegion("blueSpecial"), AtlasManager.findGameRegion("blue"), BlockType.blueSpecialCandy);
	}

	@Override
	public void disappear () {
		super.disappear();
		// Unlike BlueCandy, a resting piece still fires when it is unlocked; only the locked,
		// resting case is skipped.
		if (locked && !falling) return;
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
	protected void drawContent (SpriteBatch batch) {
		batch.draw(specialRegion, getX() - 16, 4 + getY() + 155, getOriginX(), getOriginY(),
				specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
				0.75f + glowLevel / 45f, 
				getScaleY(), 45);
	}
	
	@Override
	public void drawEffect (SpriteBatch batch) {
		// The glow is skipped while any scale animation runs, because the exact comparison with 1
		// also rejects a scale such as 0.999.
		if (getScaleX() == 1 && getScaleY() == 1) {
			batch.draw(specialRegion, getX() - 16, getY() + 4, getOriginX(), getOriginY(),
					specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
					0.75f + glowLevel / 45f, 
					getScaleY(), 45);
		}
	}

}
