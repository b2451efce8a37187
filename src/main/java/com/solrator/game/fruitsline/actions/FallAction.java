/*
 * Drops an actor straight down to a target Y after an optional delay, speeding up each frame. It
 * then squashes the actor and bounces, or ends at once with callbacks if the target no longer
 * matches its column.
 */
package com.solrator.game.fruitsline.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FallAction extends BounceMoveAction
{
	private float delayRemaining;
	
	public FallAction(float tarY)
	{
		targetY = tarY;
	}
	
	@Override
	public boolean act(float delta)
	{
		super.act(delta);
		
		if (delayRemaining <= 0.0f)
		{
			if (landed) 
			{
				if(bounce(delta)) return true;
			} 
			else
			{
				getActor().translate(0.0f, - (speed * delta / 0.0165f));
				// Speed grows by 0.6 per reference frame and is capped at 120. Starting from speed
				// 1 at 0.0165 s frames, the cap is reached after about 199 frames.
				speed += acceleration * delta / 0.0165f;
				if (speed > 120.0f)
				{
					speed = 120.0f;
				}

				if(actor.getY() <= targetY)
				{
					getActor().setY(targetY);

					if(! isAtTarget())
					{
						return runCallbacks();
					}

					landed = true;

					actor.addAction(
						Actions.sequence(
							Actions.scaleTo(1.2f, 0.8f, 0.13f), 
							Actions.scaleTo(1.0f, 1.0f, 0.1f)));
				}
			}
		}
		else 
		{
			delayRemaining -= delta;
		}
		
		return false;
	}
	
	public void setDelay(float delay)
	{
		delayRemaining = delay;
	}
	
	public float getDistance()
	{
		return distance;
	}
	
	@Override
	public void setActor(Actor actor)
	{
		super.setActor(actor);
		if(actor != null)
		{
			distance = actor.getY() - targetY;
		}
	}


}
