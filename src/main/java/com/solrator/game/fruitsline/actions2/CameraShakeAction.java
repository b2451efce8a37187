/*
 * Shakes the stage camera by rolling it about the z axis 0.5 degrees per act call, turning back at
 * ±1 degree, for 12 calls. setStage must be called before the first act.
 */
package com.solrator.game.fruitsline.actions2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class CameraShakeAction extends Action{

	private int steps = 12;
	private float angle = 0;
	private float speed = 0.5f;
	private boolean rotatingBack;
	private Stage stage;
	
	public void setStage(Stage stage){
		this.stage = stage;
	}
	
	public boolean resetRotation(){
		if (stage != null)
			stage.getCamera().rotate(-angle, 0, 0, 1);
		angle = 0;
		return true;
	}

	@Override
	public boolean act(float delta) {

		if (!rotatingBack){
			angle -= speed;
			stage.getCamera().rotate(-speed, 0, 0, 1);
			if (angle <= -1){
				rotatingBack = true;
			}
		}
		else {
			angle += speed;
			stage.getCamera().rotate(speed, 0, 0, 1);
			if (angle >= 1){
				rotatingBack =false;
			}
		}
		
		steps--;
		// After 12 steps the angle is back at 0 (-0.5, -1, -0.5, 0, 0.5, 1, ... 0), and
		// resetRotation undoes any remainder and ends the action.
		return (steps == 0 ? resetRotation() : false);
	}

	@Override
	public void reset() {
		super.reset();
		steps = 12;
		speed = 0.5f;
		rotatingBack = false;
	}
	
	
}
