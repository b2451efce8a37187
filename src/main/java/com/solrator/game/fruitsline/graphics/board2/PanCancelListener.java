/*
 * Handles pan gestures on a level page, so a drag takes over from any touches already in progress.
 */
package com.solrator.game.fruitsline.graphics.board2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PanCancelListener extends ActorGestureListener {
	final LevelPage column;

	PanCancelListener(LevelPage column) {
		this.column = column;
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		// The dragging flag limits this to the first pan event; the stage cancels touch focus for
		// every listener except the page's drag listener.
		if(!column.dragging){
			column.getStage().cancelTouchFocus(column.dragListener, column);
			column.dragging = true;
		}
	}
}
