/*
 * Draws one tip image at a fixed spot: the time tip for scoreTime goals and the move tip
 * otherwise. While the tip is active and ShaderHelper.dimmed is false, draw sets the batch's
 * shader to null, libGDX's default, for this one image and then switches back to ShaderHelper's
 * shader.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.scoring.Goal;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class LimitTip extends Widget {
	private TextureRegion tipRegion;
	private boolean tipActive;

	public LimitTip() {
		// Scene2d positions are the lower-left corner, so the tip's corner is at (178, 719).
		setPosition(160 + 18, 730 - 11);
	}

	/**
	 * Every goal kind except scoreTime gets the move tip. A new goal always starts with the tip
	 * inactive.
	 */
	public void setTipFor(Goal goal) {
		if (goal.getKind() != GoalType.scoreTime) {
			tipRegion = AtlasManager.findBorderRegion("moveTip");
		} else {
			tipRegion = AtlasManager.findBorderRegion("timeTip");
		}
		tipActive = false;
	}

	public void setActive(boolean active) {
		tipActive = active;
	}

	public boolean isActive() {
		return tipActive;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// An active tip is drawn without the dimming shader, which is restored afterwards
		if(tipActive&&!ShaderHelper.dimmed) {
			batch.setShader(null);
		}
		// tipRegion is null until setTipFor runs, so setTipFor is called before the first draw.
		batch.draw(tipRegion, getX(), getY());
		// Same test as above, so the shader is only put back when it was taken off. The dimming
		// percent is set again to 0.4 when it is restored.
		if(tipActive&&!ShaderHelper.dimmed) {
			batch.setShader(ShaderHelper.getShader());
			((ShaderHelper.getShader())).setUniformf("percent", 0.4F);
		}
	}
}
