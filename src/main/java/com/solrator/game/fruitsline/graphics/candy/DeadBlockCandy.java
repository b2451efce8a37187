/*
 * An unselectable, immovable deadBlock piece that ignores disappear requests and draws nothing, so
 * it fills a cell without being seen.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DeadBlockCandy extends FruitActor {

	public DeadBlockCandy() {
		super(BlockType.deadBlock);
	}
	
	@Override
	public boolean isSelectable() {
		return false;
	}
	
	@Override
	public boolean isMovable() {
		return false;
	}
	
	@Override
	public void disappear() {
		
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		
	}
}
