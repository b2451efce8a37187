/*
 * Pooled action that, on its first act, returns its target to the ConnectorArrow pool and detaches
 * its actor if it has one. The target must be a ConnectorArrow for the cast to hold.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.graphics.hud.ConnectorArrow;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.badlogic.gdx.utils.Pools;

public class PoolRemoveAction extends Action{

	private Poolable target;
	
	public static PoolRemoveAction create (Poolable target){
		PoolRemoveAction action = Pools.get(PoolRemoveAction.class).obtain();
		action.target = target;
		return action;
	}

	@Override
	public boolean act(float delta) {
			Pools.get(ConnectorArrow.class).free((ConnectorArrow)target);
			if (actor != null)
				actor.remove();
		return true;
	}
	
	
}
