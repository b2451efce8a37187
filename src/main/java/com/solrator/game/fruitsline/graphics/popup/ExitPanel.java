/*
 * Exit confirmation on the menu screen, with yes, no and more-games buttons wired to small task
 * objects. It slides in the same way as BasePanel, but neither show nor hide makes platform ad
 * calls, and it slides out only to y 800 rather than 900. The hide animation ends in ExitHideTask,
 * which undims, runs afterHide and removes the panel.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.solrator.game.fruitsline.graphics.screens.MenuScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ExitPanel extends BaseDialog {
	
	private TextureRegion background;
	private RegionSprite yesButton;
	private RegionSprite noButton;
	private RegionSprite moreGamesButton;
	private MenuScreen parentScreen;
	/**
	 * Package-private so ExitHideTask can run and clear it; nothing in this class sets it.
	 */
	Runnable afterHide;
	
	/* Constructor */
	
	public ExitPanel(MenuScreen screen) {
		super(screen.getGame());
		parentScreen = screen;
		// Button coordinates are relative to the panel, so the buttons move with its slides.
		yesButton = new RegionSprite(60, 200);
		noButton = new RegionSprite(270, 200);
		moreGamesButton = new RegionSprite(0, 605);
		addActor(yesButton);
		addActor(noButton);
		addActor(moreGamesButton);
		noButton.setPressAction(new ExitNoTask(this));
		yesButton.setPressAction(new ExitYesTask(this));
		moreGamesButton.setPressAction(new ExitMoreGamesTask(this));
	}
	
	/* Implementations */

	@Override
	public void loadAssets() {
		background = AtlasManager.findMainRegion("ebg");
		yesButton.setImage(AtlasManager.findMainRegion("yes"));
		noButton.setImage(AtlasManager.findMainRegion("no"));
		moreGamesButton.setImage(AtlasManager.findMainRegion("moregame"));
	}

	public void show() {
		if(getActions().size > 0) return;
		if(game.getCurrentScreen() == parentScreen) return;
		ShaderHelper.dimmed = true;
		clearActions();
		// Starts at y 800, the top edge, then slides to 10 units below centre and settles.
		setPosition(getX(), 800f);
		addAction(Actions.sequence(
				Actions.moveTo((480f - getWidth()) / 2, 
						(800f - getHeight() - 20) / 2, 0.2f, 
						Interpolation.circleOut),
				Actions.moveTo(getX(), 
						(800f - getHeight()) / 2, 0.1f, 
						Interpolation.linear)));
		parentScreen.getStage().addActor(this);
	}
	
	public void hide() {
		if(getActions().size > 0) return;
		addAction(
				Actions.sequence(
						Actions.moveTo((480f - getWidth()) / 2, 
								(800f - getHeight()) / 2 - 20, 0.15f, 
								Interpolation.linear),
						Actions.moveTo((480f - getWidth()) / 2, 800f, 0.2f),
						Actions.run(new ExitHideTask(this))));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setShader(null);
		batch.setColor(GameFlags.colorBits);
		batch.draw(background, 
				(480f - background.getRegionWidth()) / 2, 325 + getY());
		super.draw(batch, parentAlpha);
	}
}
