/*
 * A pooled green piece that turns into GreenSpecialCandy when replaced. fallRows picks one of four
 * tiers: up to 1, 2, 3, or 4 and more. On settling, that tier chooses the highlight shape. When
 * the piece disappears while falling, the same tier chooses the trigger pattern.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GreenCandy extends PooledActor {
	
	public GreenCandy() {
		super(AtlasManager.findGameRegion("green"), BlockType.greenCandy);
		this.specialTexture = AtlasManager.findGameRegion("greenSpecial");
	}

	@Override
	public FruitActor createReplacement() {
		return new GreenSpecialCandy();
	}

	@Override
	public void disappear() {
		super.disappear();
		// Only a falling piece fires triggers. For example, fallRows 3 calls fireAdjacent.
		if (falling) {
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
		// A removed piece draws its color region. A resting piece draws its base, or the special
		// texture when selected. Every draw is shifted up by 155.
		if (!removed) {
			if (!falling) {
				if (!selected) {
					super.drawBase(batch);
				} else {
					batch.draw(specialTexture, getX(), getY() + 155.0f, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
				}
			} else {
				// The glow is rotated by -45 and widens with glowLevel. A glowLevel of 45 gives an
				// x scale of 1.75, and 0 gives 0.75.
				batch.draw(specialRegion, getX() + 1, getY() + 16 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), -45);
				batch.draw(specialTexture, getX(), getY() + 155.0f, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
			}
		} else {
			// Removed pieces skip the glow and the special texture.
			batch.draw(colorRegion, getX(), getY() + 155.0f, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
		}
	}

	@Override
	public void onSettle() {
		if (fallRows <= 1) {
			// fallRows of 0 or 1 both use the diagonal-down highlight.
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
