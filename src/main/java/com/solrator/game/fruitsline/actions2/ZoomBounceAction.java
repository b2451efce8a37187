/*
 * Frame-driven pop-in for a BaseButton: it grows the actor to its region size at 160 pixels per
 * second, then either runs onFinish and stops or wobbles through shrinking pulses. The position
 * moves by half of each size change so the actor stays centred.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.badlogic.gdx.scenes.scene2d.Action;

public class ZoomBounceAction extends Action {

	private boolean done=false;
	private float speed = -160f;
	private float originX, originY;
	private float width, height;
	private Runnable onFinish;
	private float pulseWidth, pulseHeight;
	private boolean pulsing = false;
	private boolean grown;
	private int cycle = 1;

	public ZoomBounceAction(BaseButton button) {
		originX = button.getBaseX();
		originY = button.getBaseY();
		width = button.getRegionWidth();
		height = button.getRegionHeight();
	}

	/**
	 * Snaps to full region size at the base position and marks done, so later act calls just
	 * return true.
	 */
	public void resetToBounds(){
		if (!done){
			actor.setSize(width, height);
			actor.setPosition(originX, originY);
			done = true;
		}
	}

	public void setOnFinish(Runnable finish){
		onFinish = finish;
	}
	
	@Override
	public boolean act(float delta) {
		if (!done){
			//Pulsing
			if (pulsing){
				actor.setSize(actor.getWidth() - speed*delta, actor.getHeight() - speed*delta);	
				actor.translate(speed*delta/2, speed*delta/2);
				// Pulse trace with region width w: grow to w+8, shrink to w-5.5, grow to w+3,
				// shrink to w-3, grow to w+0.5, shrink to w-0.5, then the grow toward w-2 snaps to
				// w. Speed drops by a quarter at each grow peak: 200, 150, 112.5, 84.4.
				if (grown && actor.getWidth() <= pulseWidth && actor.getHeight() <= pulseHeight){ 
					actor.setSize(pulseWidth, pulseHeight);
					actor.setPosition(originX+(width-pulseWidth)/2, originY+(height-pulseHeight)/2);
					speed*=-1;
					cycle++;
					pulseWidth = width + 8f - cycle*2.5f;
					pulseHeight = height + 8f - cycle*2.5f;
					grown = false;
				}else if (!grown && (actor.getWidth() >= pulseWidth && actor.getHeight() >= pulseHeight)){
					actor.setSize(pulseWidth, pulseHeight);
					actor.setPosition(originX-(pulseWidth-width)/2, originY-(pulseHeight-height)/2);
					pulseWidth = width - 8f + cycle*2.5f;
					pulseHeight = height - 8f + cycle*2.5f;
					speed*=-0.75f;
					grown = true;
					// Ends on the first grow step of cycle four, back at full size.
					if (cycle == 4){
						actor.setSize(width, height);
						actor.setPosition(originX, originY);
						done = true;
						return true;
					}
				}
			}else{
				actor.setSize(actor.getWidth() - speed*delta, actor.getHeight() - speed*delta);	
				actor.translate(speed*delta/2, speed*delta/2);
				if (actor.getWidth() >= width && actor.getHeight() >= height){
					actor.setSize(width, height);
					actor.setPosition(originX, originY);
					pulseWidth = width + 8f;
					pulseHeight = height + 8f;
					speed = -200f;
					pulsing = true;
					// With onFinish set, the pulse phase is skipped: the callback runs once the
					// actor reaches full size, and the action ends.
					if (onFinish != null){
						onFinish.run();
						done = true;
						return true;
					}
				}
			}

			return false;
		}

		return true;
	}

}
