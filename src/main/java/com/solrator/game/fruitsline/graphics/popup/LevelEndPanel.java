/*
 * Level-fail panel on the game screen. showResult() stops the game music, plays the fail sound,
 * consumes a life and reports the level end to the platform. It then picks the result title,
 * builds the level-number digits and slides the panel in through BasePanel.show(). Retry, home and
 * next each start the slide-out first and do their work in afterHide, once it finishes.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.PairFactory;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.audio.StringPair;
import com.solrator.game.fruitsline.energy.EnergyTimer;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.hud.counter.overlay.step.LevelEndScoreLabel;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class LevelEndPanel extends BasePanel { 
	
	private TextureRegion windowBackground;
	private int result;
	private TextureRegion levelTitle;
	private TextureRegion resultTitle;
	private TextureRegion scoreTitle;
	/**
	 * Raw list of TextureRegion digit images, one per digit of the one-based level number, cast
	 * back when drawn.
	 */
	private List digitIcons = new ArrayList();
	private RegionSprite retryButton = new RegionSprite(83, 190);
	private RegionSprite homeButton = new RegionSprite(283, 190);
	private LevelEndScoreLabel scoreLabel;
	
	public LevelEndPanel(GameScreen screen) {
		
		super(screen);
		homeButton.setPressAction(new LevelEndHomeTask(this));
		retryButton.setPressAction(new LevelEndRetryTask(this));
		scoreLabel = new LevelEndScoreLabel(this);
		addActor(retryButton);
		addActor(homeButton);
	}
	
	@Override
	public float getTransitionScale() {
		// result keeps its last value; before the first showResult it is 0, so the scale is 0.4.
		return result != -1 ? 0.4f : super.getTransitionScale();
	}
	
	public void showResult(int result) {
		
		this.result = result;
		SoundManager.stopGameMusic();
		SoundManager.playFail();
		// One life is consumed per showResult call.
		EnergyTimer.consumeLife();
		// -1 selects the "nml" title. Any other value picks by goal type, and time-limited goals
		// get "timeup".
		if(result == -1) 
			resultTitle = AtlasManager.findDialogRegion("nml");
		else {
			GoalType type = screen.getBoard().getScoreState().getKind();
			if(type != GoalType.scoreTime)
			resultTitle = AtlasManager.findDialogRegion("ofm");
			else resultTitle = AtlasManager.findDialogRegion("timeup");
		}
		// Example: levelIndex 11 gives "12", so regions "l1" and "l2" are added and drawn 27 units
		// apart starting at x 345.
		String level = "" + (screen.getBoard().levelIndex + 1);
		digitIcons.clear();
		for(int i = 0; i < level.length(); i++)
			digitIcons.add(AtlasManager.findDialogRegion("l" + level.substring(i, i+1)));
 		
		// The event key carries the one-based level, for example "Level_End_12".
		game.platform.storeValues("Level_End_" + level,
				new StringPair[] {PairFactory.newPair("level fail", "True")});
		show();
	}
	
	@Override
	public void loadAssets() {
		windowBackground = AtlasManager.findDialogRegion("windowbg");
		levelTitle = AtlasManager.findDialogRegion("level");
		scoreTitle = AtlasManager.findDialogRegion("score");
		retryButton.setImage(AtlasManager.findDialogRegion("retry"));
		homeButton.setImage(AtlasManager.findDialogRegion("home"));
		// Drops digit regions from before the reload; showResult rebuilds them.
		digitIcons.clear();
	}
	
	public void hideThenNext() {
		// Checked here too, so afterHide is not set when hide() would be ignored.
		if(getActions().size > 0) return;
		hide();
		afterHide = new LevelEndNextTask(this);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setShader(null);
		batch.draw(windowBackground, 
				23 + 23 + getX(), 150 + getY());
		batch.draw(levelTitle, 140 * 2f + getX(), getY() + 510);
		batch.draw(resultTitle, 105 * 2 + getX(), getY() + 355);
		batch.draw(scoreTitle, 150 * 2f + getX(), getY() + 475);
		for(int i = 0; i < digitIcons.size(); i++)
			batch.draw((TextureRegion) digitIcons.get(i), 345 + getX() + i * 27,
					getY() + 510);
		super.draw(batch, parentAlpha);
		// Drawn after the buttons, so the score appears on top of them.
		scoreLabel.render(batch);
	}
}
