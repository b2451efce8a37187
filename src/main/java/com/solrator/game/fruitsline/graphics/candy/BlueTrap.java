/*
 * A countdown trap drawn from the blue region that holds a pooled BlueCandy as releasedCandy. It
 * shows a glow while falling and, when it settles, highlights tiles with the same fallRows mapping
 * as the other blue pieces.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BlueTrap extends CountdownTrap {

	public BlueTrap (int turns, boolean isIce) {
		super(AtlasManager.findGameRegion("blue"), BlockType.blueTrap, turns, isIce);
		// The candy is taken from the pool in the constructor, so every trap holds one BlueCandy
		// from the start.
		releasedCandy = PooledActor.obtain(BlueCandy.class);
	}

	@Override
	public void drawBase (SpriteBatch batch) {
		if (falling) {
			// The glow's x scale starts at 1, so glowLevel 9 gives 1.2.
			batch.draw(specialRegion, getX() - 16, getY() + 1 + 155, getOriginX(), getOriginY(),
					specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
					1f + glowLevel / 45f, 
					getScaleY(), 45);
		}
		super.drawBase(batch);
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

}
