/*
 * A yellow scoring piece built from the yellowSpecial and yellow regions. Removal fires its
 * CellTriggers pattern unless the piece is locked and resting, and onSettle highlights by
 * fallRows. drawContent and drawEffect both draw the 90 degree glow, and drawEffect leaves out the
 * 155 offset.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class YellowSpecialCandy extends ScoringPiece {

	public YellowSpecialCandy () {
		super(AtlasManager.findGameRegion("yellowSpecial"), AtlasManager.findGameRegion("yellow"), BlockType.yellowSpecialCandy);
	}

	@Override
	public void disappear () {
		super.disappear();
		// A resting, unlocked piece still fires. A fallRows of 1 or less fires vertical, 2 fires
		// cross, 3 fires diagonals, and 4 or more fires cross and sides.
		if (locked && !falling) return;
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

	@Override
	protected void drawContent (SpriteBatch batch) {
		batch.draw(specialRegion, getX() - 9, getY() - 6 + 155, getOriginX(), getOriginY(),
				specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
				0.75f + glowLevel / 45f, 
				getScaleY(), 90);
	}
	
	@Override
	public void drawEffect (SpriteBatch batch) {
		// The glow is drawn only at exactly unit scale, so any scale animation hides it.
		if (getScaleX() == 1 && getScaleY() == 1) {
			batch.draw(specialRegion, getX() - 9, getY() - 6, getOriginX(), getOriginY(),
					specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
					0.75f + glowLevel / 45f, 
					getScaleY(), 90);
		}
	}

}
