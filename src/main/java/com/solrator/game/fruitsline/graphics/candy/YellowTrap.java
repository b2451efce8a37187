/*
 * A countdown trap drawn from the yellow region that holds a pooled YellowCandy as releasedCandy.
 * It draws a glow while falling and, when it settles, highlights tiles with the yellow fallRows
 * mapping.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class YellowTrap extends CountdownTrap {

	public YellowTrap (int turns, boolean isIce) {
		super(AtlasManager.findGameRegion("yellow"), BlockType.yellowTrap, turns, isIce);
		// The candy is obtained from the pool in the constructor, so every trap holds one
		// YellowCandy from the start.
		releasedCandy = PooledActor.obtain(YellowCandy.class);
	}

	@Override
	public void drawBase (SpriteBatch batch) {
		if (falling) {
			// The glow is placed 8 left rather than 9, and its x scale starts at 1, so glowLevel 9
			// gives 1.2.
			batch.draw(specialRegion, getX() - 8, getY() - 10 + 155, getOriginX(), getOriginY(),
					specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 
					1f + glowLevel / 45f, 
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
