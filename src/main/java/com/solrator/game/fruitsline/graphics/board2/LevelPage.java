/*
 * A Group holding 25 LevelButtons and a title image. refresh must run before the page shows real
 * levels: it places the page relative to the current scroll, rebuilds the title, and gives each
 * button its type, level number and unlock state from the game logic. A pan listener and a capture
 * drag listener follow gestures over the page. draw skips any page lying fully off screen.
 */
package com.solrator.game.fruitsline.graphics.board2;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.actors2.LevelButton;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * One page of the level picker: 25 level buttons on a 480 x 800 area, with page i starting i * 480
 * to the right.
 */
public class LevelPage extends Group {
	LevelSelectScreen controller;
	int index;
	private LevelButton[] cells;
	private Image label;
	private ActorGestureListener panListener;
	LevelPageDragListener dragListener;
	boolean dragging = false;
	boolean touching = false;

	public LevelPage(LevelSelectScreen controller, int pageIndex){
		this.controller = controller;
		index = pageIndex;
		cells = new LevelButton[5 * 5];
		setSize(480, 800);
		setPosition(pageIndex * getWidth(), 0);
		// With transform off, children are drawn at plain offsets: the group's own scale and
		// rotation are not applied, and no batch flush is needed.
		setTransform(false);
		// 5 x 5 grid of level buttons, filled from the top row down
		for(int c = 0; c < cells.length; ++c){
			// Cell 7 is column 2, row 1, so it sits at x = 10 + 2 * 89 = 188 and y = 580 - 110 =
			// 470.
			LevelButton button = new LevelButton(controller, 10 + (c % 5) * 89, 580 - (c / 5) * (170 - 60));
			cells[c] = button;
			// Each button gets its own CellTapTask, which carries this page and the button's cell
			// index c.
			cells[c].setPressAction(new CellTapTask(this, c));
			addActor(button);
		}
		panListener = new PanCancelListener(this);
		dragListener = new LevelPageDragListener(this);
		addListener(panListener);
		// This is a capture listener, so it sees every touch before the buttons inside the page
		// do.
		addCaptureListener(dragListener);
	}

	public int getIndex(){
		return index;
	}

	public void refresh(int scroll){
		getColor().a = 1f;
		// The page is placed relative to the scrolled page: page 3 with scroll 2 sits at x = 480.
		setPosition((index - scroll) * 480l, 0);
		// The old title is removed before a new Image replaces it, so repeated refreshes leave
		// only one label.
		if(label != null) label.remove();
		label = new Image(AtlasManager.findStageRegion("t" + (index + 1)));
		for(int c = 0; c < cells.length; ++c){
			// Level number is page * 25 + cell, so page 2, cell 4 is level 54.
			cells[c].setLevel(controller.getGame().getLogic().getType(index * 25 + c),
					index * 25 + c, index + 1, controller.getGame().getLogic().isUnlocked(index * 25 + c));
		}
		// Example: a 200-wide title gives x = (480 - 200) / 2 = 140, centred horizontally at y
		// 720.
		label.setPosition((480f - label.getWidth()) / 2, 720f);
		addActor(label);
	}

	public boolean isTouching(){
		return touching;
	}

	/**
	 * Example: at x = -480 or x = 480 the page is skipped, while x = 0 or x = 100 draws it.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// only pages overlapping the screen are drawn
		if(getX() > -480l && getX() < 480l)
			super.draw(batch, parentAlpha);
	}
}
