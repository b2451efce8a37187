/*
 * Draws a boss icon clipped horizontally to the fraction of matches over steps of the boss piece
 * taken from the current goal. setGoal must run before draw, because draw reads goal and, for boss
 * goals, bossSource. setGoal also loads the icon and clears the active flag.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.scoring.BossGoal;
import com.solrator.game.fruitsline.scoring.Goal;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class BossHealthBar extends Widget {

	private float fillRatio;

	private TextureRegion icon;
	private int iconWidth;
	private Goal goal;
	private MovablePiece bossSource;
	private boolean active;

	public BossHealthBar() {
		setPosition(315, 730 - 10);
	}

	public void setGoal(Goal goal) {
		this.goal = goal;

		// bossSource is assigned only for boss goals, and draw reads it only under the same check.
		if(goal.getKind() == GoalType.boss) {
			bossSource = ((BossGoal)goal).findBoss();
		}

		icon = new TextureRegion(AtlasManager.findBorderRegion("t1"));
		// The full width is kept because draw overwrites the region width every frame, so the bar
		// could not grow again without this copy.
		iconWidth = icon.getRegionWidth();
		active = false;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// While active and not dimmed, the bar is drawn with the default shader, and the
		// ShaderHelper shader is restored afterwards.
		if(active&&!ShaderHelper.dimmed) {
			batch.setShader(null);
		}
		if(goal.getKind() == GoalType.boss) {
			// For example, 3 matches over 4 steps gives 0.75, so the icon is drawn at three
			// quarters of its width.
			fillRatio = (float) (bossSource.getMatchCount()) / (float) (bossSource.getStepCount());
			fillRatio = (fillRatio <= 1.0f ? fillRatio : 1.0f);

			icon.setRegionWidth((int) (iconWidth * Math.min(1.0f, fillRatio)));
			batch.draw(icon, getX() + 10, getY() + 13);
		}
		if(active&&!ShaderHelper.dimmed) {
			batch.setShader(ShaderHelper.getShader());
			((ShaderHelper.getShader())).setUniformf("percent", 0.4F);
		}
	}
}
