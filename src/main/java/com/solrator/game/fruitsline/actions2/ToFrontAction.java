/*
 * Pooled one-shot action that moves its actor to the front of its parent's draw order. obtain sets
 * the pool, so scene2d frees the action back to it once the action is detached.
 */
package com.solrator.game.fruitsline.actions2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ToFrontAction extends Action{


	public static ToFrontAction obtain (){
		Pool<ToFrontAction> pool = Pools.get(ToFrontAction.class);
		ToFrontAction action = pool.obtain();
		action.setPool(pool);
		return action;
	}
	
	@Override
	public boolean act(float delta) {
		Pool pool = getPool();
		setPool(null); // Ensure this action can't be returned to the pool while executing.
		actor.toFront();
		setPool(pool);
		
		return true;
	}
	
}
