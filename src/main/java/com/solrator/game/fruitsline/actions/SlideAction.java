/*
 * Moves an actor diagonally toward a target point, with the same step on both axes. Each axis is
 * clamped so the actor never passes the target, and it bounces once both coordinates match.
 */
package com.solrator.game.fruitsline.actions;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SlideAction extends BounceMoveAction
{
	private float targetX;
	private boolean movingLeft;
	
	public SlideAction(float tarX, float tarY)
	{
		targetX = tarX;
		targetY = tarY;
	}
	
	@Override
	public boolean act(float delta)
	{
		super.act(delta);
		
		if (landed)
		{
			if(bounce(delta)) return true;
		}
		else 
		{
			// Y always decreases, and the sign of the x step comes from the direction fixed in
			// initialize.
			getActor().translate(movingLeft ? - (speed * delta / 0.0165f) : (speed * delta / 0.0165f), 
						- (speed * delta / 0.0165f));
			speed += acceleration * delta / 0.0165f;
			if(speed > 120.0f)
			{
				speed = 120.0f;
			}
			
			if(actor.getY() < targetY)
			{
				actor.setY(targetY);
			}
			
			if(movingLeft && !(actor.getX() >= targetX))
			{
				actor.setX(targetX);
			}
			else if(! movingLeft && actor.getX() > targetX)
			{
				actor.setX(targetX);
			}
			
			if(actor.getX() == targetX && actor.getY() == targetY)
			{
				// If the target no longer matches the cell's column, the action ends at once with
				// callbacks and no bounce.
				if(! isAtTarget())
				{
					return runCallbacks();
				}

				landed = true;
			}
		}
		
		return false;
	}
	
	@Override
	protected void initialize()
	{
		super.initialize();
		
		SoundManager.playDown();
		
		// Equal x counts as moving right, and the x clamp then holds the actor at targetX.
		if(actor.getX() <= targetX)
		{
			movingLeft = false;
		}
		else 
		{
			movingLeft = true;
		}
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
