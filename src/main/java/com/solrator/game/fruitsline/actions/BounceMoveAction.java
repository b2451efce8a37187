/*
 * Base for scene2d actions that move a fruit actor to targetY and end with a small upward bounce.
 * Subclasses call act here first, so initialize runs once before any movement. Then each frame
 * they step their own motion, and after landing they call bounce until it returns true. Chained
 * actions pass speed forward through previous, and the registered callbacks run when the move
 * ends.
 */
package com.solrator.game.fruitsline.actions;

import com.solrator.game.fruitsline.callbacks.Callback;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Movement speeds are scaled against a reference frame time of 0.0165 seconds.
public abstract class BounceMoveAction extends Action
{
	protected float speed = 1.0f;
	protected float acceleration = 0.6f;
	protected float bounceHeight = 15.0f;
	
	protected float distance;
	protected float targetY;
	protected BounceMoveAction previous;
	
	protected List callbacks = new ArrayList();
	
	protected boolean started;
	protected boolean landed = false;
	protected boolean bouncing = false;
	
	public void setPrevious(BounceMoveAction action)
	{
		previous = action;
	}
	
	public void addCallback(Callback cb)
	{
		callbacks.add(cb);
	}
	
	protected boolean runCallbacks()
	{
		Iterator iterator = callbacks.iterator();
		while(iterator.hasNext())
		{
			((Callback)iterator.next()).execute();
		}
		
		return true;
	}
	
	/**
	 * Rises 2.4 units per reference frame until targetY + bounceHeight, then falls 3.2 per frame.
	 * At 0.033 s frames the rise is 4.8 a frame, so the 15-unit peak is passed on the fourth
	 * frame.
	 */
	protected boolean bounce(float delta)
	{
		if(bouncing)
		{
			getActor().translate(0.0f, - (3.2f * delta / 0.0165f));
			if (getActor().getY() <= targetY)
			{
				getActor().setY(targetY);
				Iterator iterator = callbacks.iterator();
				while(iterator.hasNext())
				{
					((Callback)iterator.next()).execute();
				}
				return true;
			}
		}
		else
		{
			getActor().translate(0.0f, (2.4f * delta / 0.0165f));
			if (getActor().getY() >= (targetY + bounceHeight))
			{
				bouncing = true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean act(float delta)
	{
		if(!started)
		{
			initialize();
		}
		
		return false;
	}
	
	protected void initialize() 
	{
		if(previous != null) speed = previous.speed;
		started = true;
	}
	
	protected boolean isAtTarget()
	{
		// The actor must be a FruitActor. The result is true only when targetY equals the Y of the
		// column that holds the actor's cell.
		FruitActor fruit = (FruitActor) actor;
		float tileOffset = 0.0f;
		
		float adjustedTarget = fruit.getCell().getColumn().getY() + tileOffset;
		return targetY == adjustedTarget;
	}
}
