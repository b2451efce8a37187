/*
 * Frame-driven press animation for a BaseButton: it shrinks the actor to its region size minus 16
 * pixels, then bounces it outward and back a few times before settling on the shrunk size. Width
 * and height change by speed times delta, and the position moves by half that so the centre stays
 * fixed.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.badlogic.gdx.scenes.scene2d.Action;

public class BounceShrinkAction extends Action {

	private boolean done=false;
	private float speed = 160f;
	private float originX, originY;
	private float width, height;
	private float targetWidth, targetHeight;
	private float peakWidth; 
	private float peakHeight;
	private boolean bouncing = false;
	private int bounceCount = 0;
	
	

	public BounceShrinkAction(BaseButton button) {
		originX = button.getBaseX();
		originY = button.getBaseY();
		width = button.getRegionWidth();
		height = button.getRegionHeight();
		targetWidth = width-16;
		targetHeight = height-16;
	}

	/**
	 * Snaps straight to the final shrunk, centred bounds and marks the action done, so later act
	 * calls just return true.
	 */
	public void resetToBounds(){
		if (!done){
			actor.setSize(targetWidth, targetHeight);
			actor.setPosition(originX+(width-targetWidth)/2, originY+(height-targetHeight)/2);
			done = true;
		}
	}

	@Override
	public boolean act(float delta) {
		if (!done){
			// Bounce trace: peaks at target+4, +3 and +2 (bounceCount 1 to 3), each followed by a
			// return to target; the third return ends the action.
			if (bouncing){
				actor.setSize(actor.getWidth() - speed*delta, actor.getHeight() - speed*delta);	
				actor.translate(speed*delta/2, speed*delta/2);
				
				if (actor.getWidth() >= peakWidth && actor.getHeight() >= peakHeight){ 
					// Clamped just under the peak so that the next frame, now shrinking, does not
					// match this branch again.
					actor.setSize(peakWidth-0.01f, peakHeight-0.01f);
					actor.setPosition(originX+(width-peakWidth)/2, originY+(height-peakHeight)/2);
					speed*=-1;
					bounceCount++;
				}else if (actor.getWidth() <= targetWidth && actor.getHeight() <= targetHeight){
					actor.setSize(targetWidth, targetHeight);
					actor.setPosition(originX+(width-targetWidth)/2, originY+(height-targetHeight)/2);
					peakWidth = targetWidth+4f-bounceCount*1;
					peakHeight = targetHeight+4f-bounceCount*1;
					speed*=-1;
					if (bounceCount == 3){
						done = true;
						return true;
					}
				}
			}else{
				actor.setSize(actor.getWidth() - speed*delta, actor.getHeight() - speed*delta);	
				actor.translate(speed*delta/2, speed*delta/2);

				if (actor.getWidth() <= targetWidth && actor.getHeight() <= targetHeight){
					actor.setSize(targetWidth, targetHeight);
					actor.setPosition(originX+(width-targetWidth)/2, originY+(height-targetHeight)/2);
					peakWidth = targetWidth+4f;
					peakHeight = targetHeight+4f;
					speed = -50f;
					bouncing = true;
				}
			}
			
			return false;
		}
		return true;
	}

}
