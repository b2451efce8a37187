/*
 * Gives board code its own FruitActor type. It holds no extra state, overrides nothing and is
 * visible only inside the board package.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A FruitActor subclass with no added behaviour; it passes region and type through.
 */
class ChangedBlueCandy extends FruitActor {

	ChangedBlueCandy(TextureRegion region, BlockType n) {
		super(region, n);
	}	
}
