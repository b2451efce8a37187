/*
 * Keeps six BitmapFontCaches for an InfoPanel: its level name and label, and the coin, item1,
 * change and magic stock counts read from GameFlags. render, called once per frame, checks the
 * panel's y and each source value against what was last laid out and rebuilds the stale caches
 * through the update methods. It then draws the two titles always and the counts only when
 * GameFlags.animating is false. Every laid-out position is offset by the panel's y, so the text
 * follows the panel as it moves.
 */
package com.solrator.game.fruitsline.graphics.hud.counter.overlay.step;

import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.popup.InfoPanel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Draws the info panel's level name and label plus four stock counts. Each cached text is rebuilt
 * only when the panel moves or when its own source value changes.
 */
public class InfoPanelLabels extends Widget {

    private InfoPanel source;

    private BitmapFont rightFont;
    private BitmapFont leftFont;
    private BitmapFontCache rightCache;
    private BitmapFontCache leftCache;
    private BitmapFont coinFont;
    private BitmapFontCache coinCache;
    private BitmapFont item1Font;
    private BitmapFontCache item1Cache;
    private BitmapFont changeFont;
    private BitmapFontCache changeCache;
    private BitmapFont magicFont;
    private BitmapFontCache magicCache;

    /**
     * Panel y the caches were last laid out at; it starts at 0, and every update adds it to its y
     * coordinate.
     */
    private float baseY;
    /**
     * Starting at -1 makes the first frame build the coin count for any stock other than -1, even
     * when the panel's y equals the initial baseY of 0.
     */
    private int coinValue = -1;
    private String rightText = "";
    private String leftText = "";
    private int item1Value = 0;
    private int changeValue = 0;
    private int magicValue = 0;

    public InfoPanelLabels(InfoPanel source) {
        this.source = source;
        rightFont = Fonts.getInfoTargetFont();
        leftFont = Fonts.getInfoNoFont();
        rightCache = new BitmapFontCache(rightFont);
        leftCache = new BitmapFontCache(leftFont);

        coinFont = Fonts.getCoinFont();
        // Each count has its own cache, so one changed count is laid out again without touching
        // the others.
        coinCache = new BitmapFontCache(coinFont);
        item1Font = Fonts.getCoinFont();
        item1Cache = new BitmapFontCache(item1Font);
        changeFont = Fonts.getCoinFont();
        changeCache = new BitmapFontCache(changeFont);
        magicFont = Fonts.getCoinFont();
        magicCache = new BitmapFontCache(magicFont);
    }

    /**
     * Each update stores the value it lays out, so the change checks in render compare against
     * what the cache actually holds.
     */
    private void updateLeftText() {
        leftFont.setScale(1.0f);
        leftText = source.getLevelLabel();
        leftCache.clear();
        // addWrappedText breaks the label onto more lines when it is wider than the 120 px box.
        leftCache.addWrappedText(leftText, 5, 470 + baseY, 120, BitmapFont.HAlignment.CENTER);
    }

    private void updateRightText() {
        rightFont.setScale(1.0f);
        rightText = source.getLevelName();
        rightCache.clear();
        // The name is right-aligned in a 120-wide box that starts at x=125, so it ends at x=245.
        // The label is centred on x=65.
        rightCache.addWrappedText(rightText, 125, 465 + baseY, 120, BitmapFont.HAlignment.RIGHT);
    }

    private void updateCoinValue() {
        coinValue = GameFlags.coinStock.getValue(false);
        coinCache.clear();
        // The scale is read when the text is added, so it is set before addWrappedText rather than
        // before draw.
        coinFont.setScale(0.6f);
        // Coins sit in a 200-wide centred box from x = 300, so they centre on x = 400, at scale
        // 0.6 against 0.5 for the other counts.
        coinCache.addWrappedText("" + coinValue, 300, 465 + baseY, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateItem1Value() {
        item1Value = GameFlags.item1Stock.getValue(false);
        item1Cache.clear();
        item1Font.setScale(0.5f);
        // 425 - 55 puts this count at baseY + 370. The change and magic counts land at baseY + 292
        // and baseY + 210.
        item1Cache.addWrappedText("" + item1Value, 0, 425 + baseY - 55, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateChangeValue() {
        changeValue = GameFlags.changeStock.getValue(false);
        changeCache.clear();
        changeFont.setScale(0.5f);
        changeCache.addWrappedText("" + changeValue, 0, 330 + baseY - 38, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateMagicValue() {
        magicValue = GameFlags.magicStock.getValue(false);
        magicCache.clear();
        magicFont.setScale(0.5f);
        magicCache.addWrappedText("" + magicValue, 0, 240 + baseY - 30, 200, BitmapFont.HAlignment.CENTER);
    }

    public void render(SpriteBatch spriteBatch) {
        // Rebuild every cache when the panel moves, otherwise only the ones whose value changed.
        if(baseY != source.getY()) {
            baseY = source.getY();
            updateRightText();
            updateLeftText();
            updateCoinValue();
            updateItem1Value();
            updateChangeValue();
            updateMagicValue();
        }

        // Titles are compared with equals, so a new String with the same text does not trigger a
        // rebuild.
        if(!source.getLevelName().equals(rightText)) {
            updateRightText();
        }

        if(!source.getLevelLabel().equals(leftText)) {
            updateLeftText();
        }

        // Each stock is read again here every frame with the same getValue(false) call that the
        // update method stores from.
        if(coinValue != GameFlags.coinStock.getValue(false)) {
            updateCoinValue();
        }

        if(item1Value != GameFlags.item1Stock.getValue(false)) {
            updateItem1Value();
        }

        if(changeValue != GameFlags.changeStock.getValue(false)) {
            updateChangeValue();
        }

        if(magicValue != GameFlags.magicStock.getValue(false)) {
            updateMagicValue();
        }

        // While animating, the two titles draw through ShaderHelper's shader and the four counts
        // are not drawn at all.
        if(GameFlags.animating) {
            // render does not restore the shader, so it stays set on the batch after this method
            // returns.
            spriteBatch.setShader(ShaderHelper.getShader());
        }

        rightCache.draw(spriteBatch);
        leftCache.draw(spriteBatch);

        if(!GameFlags.animating) {
            // The counts keep their caches while hidden and are still rebuilt above whenever a
            // value changes.
            coinCache.draw(spriteBatch);
            item1Cache.draw(spriteBatch);
            changeCache.draw(spriteBatch);
            magicCache.draw(spriteBatch);
        }
    }
}
