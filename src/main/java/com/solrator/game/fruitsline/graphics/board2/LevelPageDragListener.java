/*
 * Turns drags on one level page into scrolling through its controller: pan follows the first
 * pointer, damped past the first and last page, and releasing that pointer snaps to a page and
 * clears the flags touchDown raised.
 */
package com.solrator.game.fruitsline.graphics.board2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class LevelPageDragListener extends ActorGestureListener {
	final LevelPage column;

	LevelPageDragListener(LevelPage column) {
		this.column = column;
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		// Only the first pointer scrolls, so a second finger cannot move the pages.
		if(event.getPointer() == 0){
			// dragging past the first or last page is damped
			if(column.index == 0 && !(column.getX() <= 20) && !(deltaX <= 0)){
				// On page 0 at x = 120 a 10 px drag scrolls 10 * (1 - 120 / 240) = 5 px.
				column.controller.scrollBy(deltaX * (1f - column.getX() / 240f));
			}else if(column.index == 5 && !(column.getX() >= -20) && !(deltaX >= 0)){
				// Page 5 mirrors it: at x = -120 the factor is also 0.5.
				column.controller.scrollBy(deltaX * (1f - column.getX() / -240f));
			}else{
				column.controller.scrollBy(deltaX * 0.9f);
			}
		}
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if(event.getPointer() == 0){
			column.touching = true;
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if(event.getPointer() == 0){
			// Releasing the first pointer snaps to a page and clears both flags, so the next touch
			// can start a new pan.
			column.controller.snapToPage();
			column.dragging = false;
			column.touching = false;
		}
	}
}
