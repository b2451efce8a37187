/*
 * Pre-level panel on the game screen that shows the level number and target text, with a play
 * button and three boost purchases paid from the coin stock. It slides in and out through
 * BasePanel. show() first records the board's level index, which getLevelLabel and getLevelName
 * then use. Each purchase checks the coin stock, then adds one item and deducts the price.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.solrator.game.fruitsline.graphics.actors.pulse.PulseSprite;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.hud.counter.overlay.step.InfoPanelLabels;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class InfoPanel extends BasePanel { 

	/* Class Fields */
	private TextureRegion background;
	private int levelIndex;
	private RegionSprite playButton;
	private RegionSprite buy20Button;
	private RegionSprite buy20AltButton;
	private RegionSprite buy100Button;
	private InfoPanelLabels infoLabels;
	
	public InfoPanel(GameScreen screen) {
		
		super(screen);
		// Replaces BasePanel's 480x661 size, and recentring gives y = (800 - 549) / 2 = 125.5.
		setSize(480, 549);
		setPosition((480f - getWidth()) / 2, (800f - getHeight()) / 2);
		playButton = new PulseSprite(150.5f, 10f);
		buy20Button = new PulseSprite(380, 290);
		buy20AltButton = new PulseSprite(380, 203);
		buy100Button = new PulseSprite(380, 110);
		infoLabels = new InfoPanelLabels(this);
		// Group transform lets a scale or rotation applied to the panel reach its children.
		setTransform(true);
		// Purchases fire on release, while play fires on press.
		buy20Button.setReleaseAction(new InfoBuyItem1Task(this));
		buy20AltButton.setReleaseAction(new InfoBuyChangeTask(this));
		buy100Button.setReleaseAction(new InfoBuyMagicTask(this));
		playButton.setPressAction(new InfoCloseTask(this));
		
		addActor(playButton);
		addActor(buy20Button);
		addActor(buy20AltButton);
		addActor(buy100Button);
	}

	@Override
	public void loadAssets() {
		background = AtlasManager.findStoreRegion("infobg");
		playButton.setImage(AtlasManager.findStoreRegion("play"));
		buy20Button.setImage(AtlasManager.findStoreRegion("buy20"));
		buy20AltButton.setImage(AtlasManager.findStoreRegion("buy20"));
		buy100Button.setImage(AtlasManager.findStoreRegion("buy100"));
	}
	
	@Override
	public void show() {
		// Captured before super.show so the labels match the board as it is when the panel opens.
		levelIndex = screen.getBoard().levelIndex;
		super.show();
	}
	
	public void buyBoost20() {
		// Nothing changes when the stock is short: with 25 coins, one call leaves 5 coins and one
		// more item1, and a second call does nothing.
		if(GameFlags.coinStock.getValue(false) >= 20) {
			GameFlags.item1Stock.add(1);
			GameFlags.coinStock.add(-20);
		}
	}
	
	public void buyBoost20Alt() {
		if(GameFlags.coinStock.getValue(false) >= 20) {
			GameFlags.changeStock.add(1);
			GameFlags.coinStock.add(-20);
		}
	}
	
	public void buyBoost100() {
		if(GameFlags.coinStock.getValue(false) >= 100) {
			GameFlags.magicStock.add(1);
			GameFlags.coinStock.add(-100);
		}
	}
	
	/* Realizations */
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setShader(null);
		batch.setColor(GameFlags.colorBits);
		// Drawn at x 0 and 120 below the panel's y, so it follows the slide.
		batch.draw(background, 0, getY() - 120);
		super.draw(batch, parentAlpha);
		// Drawn after the buttons, so the labels appear on top of them.
		infoLabels.render(batch);
	}
	
	/* Utility */
	
	public String getLevelLabel() {
		// levelIndex is zero-based, so index 0 shows as "1".
		return "" + (levelIndex + 1);
	}
	
	public String getLevelName() {
		return game.getLogic().getTargetText(levelIndex);
	}
}
