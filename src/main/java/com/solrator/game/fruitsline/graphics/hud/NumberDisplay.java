/*
 * Renders the board's score progress as a row of digit images centred on x = slotWidth at height
 * 720. reset loads the ten digit regions, indexed by digit value, and must run before draw. draw
 * rebuilds the digit list only when progress differs from the last value seen, then lays the
 * digits out left to right.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberDisplay extends Widget {
	private float digitsX;

	private List<TextureRegion> digitRegions = new ArrayList<TextureRegion>();
	private List<TextureRegion> drawRegions = new ArrayList<TextureRegion>();
	private int shownValue;
	private float slotWidth = 80.0f;

	private int lastValue = -1;

	private float cursorX;
	private float totalWidth;

	private GameScreen scoreSource;

	public NumberDisplay(GameScreen scoreSource) {
		this.scoreSource = scoreSource;
	}

	public void reset() {
		digitRegions.clear();
		drawRegions.clear();
		shownValue = 0;
		// A value of -1 forces the next draw to rebuild, even when progress is 0.
		lastValue = -1;

		for (int i = 0; i <= 9; i++) {
			digitRegions.add(AtlasManager.findBorderRegion("r" + i));
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if (lastValue != scoreSource.getBoard().getScoreState().getProgress()) {
			drawRegions.clear();
			totalWidth = 0;

			lastValue = scoreSource.getBoard().getScoreState().getProgress();
			shownValue = lastValue;

			// Digits are collected from least significant and then reversed
			do {
				// The do-while still emits one digit for 0; for example, 305 is collected as 5, 0,
				// 3 and then reversed to 3, 0, 5.
				TextureRegion digit = digitRegions.get(shownValue % 10);
				drawRegions.add(digit);
				totalWidth += digit.getRegionWidth();

				shownValue /= 10;
			} while (shownValue != 0);

			Collections.reverse(drawRegions);

			// With a total width of 60, digitsX is 80 - 30 = 50, so the number is centred on 80.
			digitsX = slotWidth - totalWidth / 2.0f;
		}

		// cursorX restarts each frame because the cached digits are redrawn every frame, not only
		// on rebuild.
		cursorX = 0;

		for (TextureRegion tr : drawRegions) {
			batch.draw(tr, digitsX + cursorX, 720.0f);
			cursorX += tr.getRegionWidth();
		}
	}
}
