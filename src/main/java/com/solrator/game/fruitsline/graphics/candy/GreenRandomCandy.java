/*
 * A spawning green piece. While falling, it draws a glow behind its base image. On settling,
 * fallRows selects the highlight shape. When it disappears while selected, fallRows selects the
 * trigger pattern.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.SpawningPiece;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GreenRandomCandy extends SpawningPiece {

	public GreenRandomCandy() {
		super(AtlasManager.findGameRegion("greenrandom"), BlockType.greenRandomCandy);
	}
	
	@Override
	public void disappear() {
		super.disappear();
		// Triggers depend on selected, not on falling. Up to 1 row fires left, 2 fires both sides,
		// 3 fires adjacent, and more fires cross and sides.
		if (selected) {
			if (fallRows <= 1) {
				CellTriggers.fireLeft(this);
			} else if (fallRows == 2) {
				CellTriggers.fireBothSides(this);
			} else if (fallRows == 3) {
				CellTriggers.fireAdjacent(this);
			} else {
				CellTriggers.fireCrossAndSides(this);
			}
		}
	}
	
	@Override
	public void drawBase(SpriteBatch batch) {
		// draw glow arround tile (after changing specialRegion, you must reposition glow)
		if (falling) {
			// With glowLevel 45, the glow's x scale is 1.85.
			batch.draw(specialRegion, getX() + 4, getY() + 16 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f +0.85f, getScaleY(), -45);
		}
		super.drawBase(batch);
	}

	@Override
	public void onSettle() {
		// The thresholds match those in disappear.
		if (fallRows <= 1) {
			TileHighlighter.highlightDiagonalDown(cell);
		} else if (fallRows == 2) {
			TileHighlighter.highlightDiagonals(cell);
		} else if (fallRows == 3) {
			TileHighlighter.highlightNeighbours(cell);
		} else {
			TileHighlighter.highlightCross(cell);
		}
	}
}
