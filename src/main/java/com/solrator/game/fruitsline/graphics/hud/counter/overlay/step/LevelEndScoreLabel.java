/*
 * Shows the board's current score on the level end panel. The score is laid out once into a
 * BitmapFontCache and replayed each frame, and the layout is redone whenever the panel's y
 * changes.
 */
package com.solrator.game.fruitsline.graphics.hud.counter.overlay.step;

import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.graphics.popup.LevelEndPanel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws the current score on the level end panel from a cached layout.
 */
public class LevelEndScoreLabel {

    private LevelEndPanel owner;

    private BitmapFont font;
    private BitmapFontCache cache;

    /**
     * Panel y at the last layout, compared by exact float equality; it starts at 0.
     */
    private float lastY;

    public LevelEndScoreLabel(LevelEndPanel owner) {

        this.owner = owner;

        font = Fonts.getWindowFont();

        cache = new BitmapFontCache(font);
    }

    /**
     * Clears the old glyphs first, so each rebuild holds exactly one score string.
     */
    private void rebuildText() {

        cache.clear();

        // The cache uses the font's scale when the text is added, so the scale must be set before
        // addWrappedText.
        font.setScale(0.6f);

        // The score is centred in a 300-wide box that starts at x+190. A panel at x=0 centres it
        // on 340.
        cache.addWrappedText("" + owner.getScreen().getBoard().getScoreState().getProgress(), owner.getX() + 190, owner.getY() + 475, 300, BitmapFont.HAlignment.CENTER);
    }

    /**
     * Needs a batch that has already begun, because the cache draws its glyphs through it.
     */
    public void render(SpriteBatch spriteBatch) {

        // The cached text follows the panel, so it is rebuilt only when the panel moves.
        if(lastY != owner.getY()) {
            lastY = owner.getY();
            rebuildText();
        }

        cache.draw(spriteBatch);
    }
}
