/*
 * Draws two numbers on the level complete dialog: the high score stored for the current level and
 * the board's current score. Each number is laid out once into its own BitmapFontCache and
 * replayed every frame, and render rebuilds both whenever the dialog's y differs from the last one
 * seen.
 */
package com.solrator.game.fruitsline.graphics.hud.counter.overlay.step;

import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.graphics.popup.LevelCompleteDialog;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws the level's high score and current score on the dialog. Both are centred on x+350, which
 * is x+200 plus half the 300 width.
 */
public class LevelCompleteScoreText {

    private LevelCompleteDialog source;

    private BitmapFont smallFont;
    private BitmapFont largeFont;
    private BitmapFontCache smallCache;
    private BitmapFontCache largeCache;

    /**
     * The dialog y the caches were last built for, compared by exact float equality; it starts at
     * 0.
     */
    private float lastY;

    public LevelCompleteScoreText(LevelCompleteDialog source) {
        this.source = source;
        smallFont = Fonts.getWindowFont();
        largeFont = Fonts.getWindowHighScoreFont();
        smallCache = new BitmapFontCache(smallFont);
        largeCache = new BitmapFontCache(largeFont);
    }

    /**
     * Reads the stored value through the game's logic object, keyed by the board's levelIndex, and
     * lays it out at full scale.
     */
    private void updateLargeText() {
        largeCache.clear();
        // The cache takes the scale at layout time, so it is set before the text is added.
        largeFont.setScale(1.0f);
        // Shows the high score stored under this level's number, placed 65 units above the current
        // score at y+390.
        largeCache.addWrappedText("" + source.getScreen().getGame().getLogic().readValue(source.getScreen().getBoard().levelIndex), source.getX() + 200, source.getY() + 455, 300, BitmapFont.HAlignment.CENTER);
    }

    /**
     * Lays out the board goal's progress at 0.6 scale, centred in the same 300-wide box as the
     * high score.
     */
    private void updateSmallText() {
        smallCache.clear();
        smallFont.setScale(0.6f);
        smallCache.addWrappedText("" + source.getScreen().getBoard().getScoreState().getProgress(), source.getX() + 200, source.getY() + 390, 300, BitmapFont.HAlignment.CENTER);
    }

    public void render(SpriteBatch spriteBatch) {
        // The cached texts follow the dialog, so they are rebuilt only when it moves.
        if(lastY != source.getY()) {
            lastY = source.getY();
            updateSmallText();
            updateLargeText();
        }

        // Drawing only replays the cached glyphs, so no layout happens on frames where the dialog
        // stays still.
        smallCache.draw(spriteBatch);
        largeCache.draw(spriteBatch);
    }

}
