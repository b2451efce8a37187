/*
 * Base for game-screen popups that slide in from above the 800-unit-high view and slide out past
 * its top. show() and hide() ignore any call made while an action is still running, so a panel is
 * never shown or hidden mid-animation. The slide-out ends in BasePanelHideTask, which undims the
 * board, runs afterHide once and removes the panel.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BasePanel extends BaseDialog { 
	
	protected GameScreen screen;
	/**
	 * Read only when the slide-out finishes, so a caller may set it right after hide().
	 */
	protected Runnable afterHide;
	
	public BasePanel(GameScreen screen) {
		
		super(screen.getGame());
		this.screen = screen;
		setSize(480, 661);
		setPosition((480f - getWidth()) / 2, (800f - getHeight()) / 2);
	}

	public void show() {
		if(getActions().size > 0) return;
		// Every show() that passes the guard calls onAdClosed, and the matching hide() calls
		// onResumed.
		game.platform.onAdClosed();
		ShaderHelper.dimmed = true;
		clearActions();
		// Starts just above the top edge. The first move overshoots 10 units below centre, to 59.5
		// instead of 69.5 for a 661-high panel, and the second move settles it.
		setPosition(getX(), 800f);
		addAction(Actions.sequence(
				Actions.moveTo((480f - getWidth()) / 2, 
						(800f - getHeight() - 20) / 2, 0.2f, 
						Interpolation.circleOut),
				Actions.moveTo(getX(), 
						(800f - getHeight()) / 2, 0.1f, 
						Interpolation.linear)));
		screen.getStage().addActor(this);
	}
	
	public void hide() {
		if(getActions().size > 0) return;
		// onResumed is called when the slide-out starts, not when it ends.
		game.platform.onResumed();
		addAction(
				Actions.sequence(
						Actions.moveTo((480f - getWidth()) / 2, 
								(800f - getHeight()) / 2 - 20, 0.15f, 
								Interpolation.linear),
						Actions.moveTo((480f - getWidth()) / 2, 900, 0.2f),
						Actions.run(new BasePanelHideTask(this))));
	}
	
	public GameScreen getScreen() {
		return screen;
	}
}
