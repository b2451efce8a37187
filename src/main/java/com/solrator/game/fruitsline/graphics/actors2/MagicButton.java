/*
 * A BaseButton that draws the magic stock count over its image. On an armed click with stock left,
 * it calls launchMagic, which sends an AnimatedTarget from the button toward a random pooled tile
 * inside the board's visible bounds. setImage must run before the first draw, because it creates
 * the font cache that drawContent reads. Presses are refused while tiles animate or while the
 * board's touch handler is locked.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.AnimatedTarget;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the remaining magic stock as text over the button image; pressing it spends one unit or
 * opens the store when none is left.
 */
public class MagicButton extends BaseButton {

	private int count;
	private float scale;
	private BitmapFont font;  
	private BitmapFontCache fontCache;
	private GameScreen screen;
	/**
	 * A raw list that launchMagic reuses as scratch space; it holds FruitActor tiles only during
	 * one call.
	 */
	private List candidates;

	public MagicButton(GameScreen gameScreen, float baseX, float baseY) {
		super(baseX, baseY);
		screen = gameScreen;
		candidates = new ArrayList();
	}

	private void updateLabel() {
		// The text offset is in region pixels, scaled to the actor's size. For example, width 120
		// and regionWidth 240 give scale 0.5, so the text sits at x+30, y+12.5.
		scale = getWidth() / regionWidth;
		count = GameFlags.magicStock.getValue(false);
		fontCache.clear();
		// The font scale is set before addText because the cache lays out glyphs at the scale in
		// effect when the text is added.
		font.setScale(scale);
		fontCache.addText("" + count, getX() + 60 * scale, getY() + 25 * scale);
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		// The cache is rebuilt only when the count or the size ratio changed, so an unchanged
		// label is not laid out again every frame.
		if (count != GameFlags.magicStock.getValue(false) || scale != getWidth() / regionWidth)
			updateLabel();
		fontCache.draw(batch);
	}

	@Override
	public void setImage(TextureRegion image) {
		super.setImage(image);
		// -1 marks the cached values as stale, so the next drawContent rebuilds the label with the
		// new font cache.
		count = -1;
		scale = -1;
		font = Fonts.getBonusFont();
		// Every setImage makes a new cache, dropping the glyphs laid out for the previous image.
		fontCache = new BitmapFontCache(font);
	}
	
	@Override
	protected void onTouchDown() {
		// Returning before super keeps the press from arming while tiles animate or the board is
		// handling a touch.
		if(GameFlags.animating) return;
		if(screen.getBoard().getTouchHandler().isLocked()) return;
		super.onTouchDown();
	}

	@Override
	protected void onClick() {
		// A disabled button returns before super.onClick, so it neither spends stock nor runs the
		// base click.
		if (!enabled)
			return;
		if (listener.armed) {
			// super.onClick still runs when the listener is not armed and when the store opens.
			if (GameFlags.magicStock.getValue(true) <= 0) {
				screen.getInfoPanel().show();
			} else {
				// The unit is taken from the stock only when the effect has a tile to go to.
				if (launchMagic())
					GameFlags.magicStock.add(-1);
			}
		}
		// Runs for every enabled click, after any stock change above.
		super.onClick();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// No press shader is set here, so this button's draw never darkens it while held.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		drawContent(batch);
	}

	// Picks a random pooled tile inside the visible board area and sends an effect toward it;
	// false when the area holds none.
	public boolean launchMagic() {
		GameBoard board = screen.getBoard();
		Array columns = board.getColumns();
		// The list is reused between calls, so it is cleared first. Only PooledActor tiles within
		// the inclusive min/max bounds qualify.
		candidates.clear();
		// Example: minRow 1, maxRow 3, minColumn 0 and maxColumn 4 visit 3 × 5 = 15 cells, taking
		// entries 1 to 3 of getColumns and tiles 0 to 4 of each.
		for (int i = board.minRow; i <= board.maxRow; i++) {
			BoardColumn column = (BoardColumn) columns.get(i);
			for (int j = board.minColumn; j <= board.maxColumn; j++) {
				BoardCell cell = column.getTiles().get(j);
				// Cells whose tile is null are skipped as well, because instanceof is false for
				// null.
				FruitActor tile = cell.getTile();
				if (tile instanceof PooledActor)
					candidates.add(tile);
			}
		}
		if (candidates.isEmpty())
			return false;
		// nextInt(size) yields 0 to size - 1, so with 4 candidates each index from 0 to 3 is
		// equally likely; remove returns the chosen tile.
		FruitActor chosenTile = (FruitActor) candidates.remove(CandyBoard.random.nextInt(candidates.size()));
		// Start point example: getX 100 and width 80 give x = 100 + 40 - 21 = 119.
		AnimatedTarget target = new AnimatedTarget(getX() + getWidth() / 2 - 21, 26 + (getY() + screen.getOverlay().getY()), chosenTile);
		// The effect joins the screen's stage rather than this button's parent, so it is placed at
		// stage coordinates. Its y start adds the overlay's y plus 26.
		screen.getStage().addActor(target);
		return true;
	}

}
