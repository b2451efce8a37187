/*
 * Popup that offers to continue the level, with its title picked by the board's goal type and the
 * coin stock shown on it. Unlike BasePanel it has no animation: show() places it centred and adds
 * it to the stage, and hide() does its cleanup at once. show() ends with refreshCoins(); when
 * coins are short, that closes the panel straight away through hideAndRate(), and ContinueRateTask
 * then opens the level-end panel.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ContinuePanel extends BasePanel { 
	
	private TextureRegion background;
	private TextureRegion title;
	private int coins = 0;
	private BitmapFont coinFont = Fonts.getCoinFont();
	/**
	 * Holds the laid-out coin count; refreshCoins rebuilds it each time the panel is shown.
	 */
	private BitmapFontCache coinCache = new BitmapFontCache(coinFont);
	
	//buttons
	private RegionSprite continueButton = new RegionSprite(200, 257);
	private RegionSprite backButton = new RegionSprite(370, 150);
	
	public ContinuePanel(GameScreen screen) {
		
		super(screen);
		backButton.setPressAction(new ContinueDeclineTask(this));
		continueButton.setPressAction(new ContinueBuyTask(this));
		
		addActor(continueButton);
		addActor(backButton);
	}
	
	private void refreshCoins() {
		
		// The continue button is shown only when the coin stock covers the 200 coins that
		// ContinueBuyTask deducts. With fewer coins the panel closes at once and the rate action
		// runs.
		coins = GameFlags.coinStock.getValue(false);
		
		if(coins >= 200) continueButton.setVisible(true);
		else {
			continueButton.setVisible(false);
			hideAndRate();
		}
		
		coinCache.clear();
		// The scale is set before addWrappedText because the cache lays out glyphs at the font's
		// scale at that moment.
		coinFont.setScale(0.6f);
		// Centres the count in a 150-wide box running from x 35 to 185, at y 387.
		coinCache.addWrappedText(coins + "", 35, 387, 150, HAlignment.CENTER);
	}
	
	@Override
	public float getTransitionScale() {
		return 0.4f;
	}
	
	@Override
	public void loadAssets() {
		background = AtlasManager.findDialogRegion("continuebg");
		backButton.setImage(AtlasManager.findStageRegion("back"));
	}
	
	@Override
	public void show() {
		
		game.platform.onAdClosed();
		ShaderHelper.dimmed = true;
		clearActions();
		// No slide-in: the panel goes straight to its centred y.
		setPosition(getX(), (800f - getHeight()) / 2);
		screen.getStage().addActor(this);
		
		// Time-limited goals get the seconds title; every other goal type gets the moves title.
		if(screen.getBoard().getScoreState().getKind() != GoalType.scoreTime)
			title = AtlasManager.findDialogRegion("continue_move");
		else title = AtlasManager.findDialogRegion("continue_sec");
		
		continueButton.setImage(AtlasManager.findDialogRegion("continue_buy"));
		continueButton.setPosition(
				(480f - continueButton.getWidth()) / 2 + 165, 260);
		// Taken after setPosition, so the base x is the final position that includes the 165
		// offset.
		continueButton.setBaseX(continueButton.getX());
		// Runs last: if it closes the panel, hide() needs the actions cleared above to pass its
		// guard, and it needs the panel on the stage to remove it.
		refreshCoins();
	}
	
	public void hideAndRate() {
		// Set before hide() because this class's hide() runs afterHide immediately.
		afterHide = new ContinueRateTask(this);
		hide();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draws with the batch's default shader instead of whatever shader was left set.
		batch.setShader(null);
		// These positions ignore getX and getY, so the artwork stays at screen centre wherever the
		// panel is placed.
		batch.draw(background, 
				(480f - background.getRegionWidth()) / 2, 
				(800f - background.getRegionHeight()) / 2);
		batch.draw(title, (480f - title.getRegionWidth()) / 2 + 15, 345);
		coinCache.draw(batch);
		// Children are drawn last, so the buttons appear over the background and title.
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void hide() {
		// Closes immediately, with no animation. It calls onResumed, undims, runs afterHide once
		// and clears it, then removes the panel from the stage.
		if(getActions().size > 0) return;
		game.platform.onResumed();
		ShaderHelper.dimmed = false;
		if(afterHide != null) {
			afterHide.run();
			afterHide = null;
		}
		remove();
	}
}
