/*
 * Draws a score bar that fills toward progress divided by the third mark, with three star markers
 * that light once progress reaches each mark. loadRegions must run before act or draw, since it
 * loads the regions and sets the mark positions. act grows fillRatio by half the bar per second
 * and drops it at once if the target falls. draw clips the life icon to that ratio.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.board.BoardOverlay;
import com.solrator.game.fruitsline.scoring.Goal;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class StarProgressBar extends Widget {
	private TextureRegion lifeIcon;
	private float lifeWidth;

	private float fillRatio;
	private float fillTarget;

	private TextureRegion starUnlit;
	private TextureRegion starLitStart;
	private TextureRegion starLitMid;
	private TextureRegion starLitEnd;

	private BoardOverlay overlay;

	/**
	 * These are static, so all instances share them, and the last call to loadRegions sets them.
	 */
	public static float markOneX, markTwoX;

	public StarProgressBar(BoardOverlay overlay) {
		this.overlay = overlay;
		setPosition(18, 730 - 5);
	}

	public void loadRegions() {
		lifeIcon = new TextureRegion(AtlasManager.findBorderRegion("life"));

		starUnlit = AtlasManager.findBorderRegion("star0");
		starLitStart = AtlasManager.findBorderRegion("star1");
		starLitMid = AtlasManager.findBorderRegion("star1");
		starLitEnd = AtlasManager.findBorderRegion("star1");

		// The full width is kept because draw overwrites the region width every frame.
		lifeWidth = lifeIcon.getRegionWidth();

		// Star marks are placed along the 167px bar in proportion to the final goal
		Goal goal = overlay.getScene().getBoard().getScoreState();
		// A first mark at one third of the third mark lands roughly 55 pixels along the 167 pixel
		// bar, plus 2.
		markOneX = getX() + goal.getFirstMark() * 167 / goal.getThirdMark() + 2;
		markTwoX = getX() + goal.getSecondMark() * 167 / goal.getThirdMark() + 2;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		fillTarget = (float)(overlay.getScene().getBoard().getScoreState().getProgress()) / (float)(overlay.getScene().getBoard().getScoreState().getThirdMark());
		fillTarget = (fillTarget <= 1.0f ? fillTarget : 1.0f);
		if(fillRatio < fillTarget) {
			fillRatio += delta / 2.0f;
		}
		// Clamps any overshoot from the step above and follows a falling target straight away.
		if(fillRatio > fillTarget) {
			fillRatio = fillTarget;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		lifeIcon.setRegionWidth((int)(lifeWidth * Math.min(1.0f, fillRatio)));
		batch.draw(lifeIcon, getX() + 4, getY() + 9, lifeIcon.getRegionWidth(), lifeIcon.getRegionHeight());

		Goal goal = overlay.getScene().getBoard().getScoreState();

		// Lit and unlit stars use different offsets from the same mark.
		if (goal.getProgress() < goal.getFirstMark()) {
			batch.draw(starUnlit, markOneX - 11 - 10, getY() + 12 - 15);
		} else {
			batch.draw(starLitStart, markOneX - 8 - 10, getY() + 18 - 20);
		}
		if (goal.getProgress() < goal.getSecondMark()) {
			batch.draw(starUnlit, markTwoX - 11 - 18, getY() + 12 - 15);
		} else {
			batch.draw(starLitMid, markTwoX - 8 - 18, getY() + 18 - 20);
		}
		// The third star sits at a fixed offset near the bar's end, where the third mark always
		// falls.
		if (goal.getProgress() < goal.getThirdMark()) {
			batch.draw(starUnlit, 153 + getX() - 18, getY() + 12 - 15);
		} else {
			batch.draw(starLitEnd, 157 + getX() - 18, getY() + 18 - 20);
		}
	}
}
