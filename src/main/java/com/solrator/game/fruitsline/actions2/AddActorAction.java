/*
 * One-shot scene2d action that adds the given tip widget to the given group, calls resetScale on
 * it, and reports completion on its first act call.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.graphics.hud.TipWidget;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class AddActorAction extends Action {
	private Group group;
	private TipWidget target;

	public AddActorAction(Group parent, TipWidget tip){
		group = parent;
		target = tip;
	}

	@Override
	public boolean act(float delta) {
		group.addActor(target);
		target.resetScale();
		return true;
	}

	
}
