/*
 * Keeps six text caches in step with the purchase panel and the GameFlags stocks, then draws them
 * into the caller's batch. The panel's y is added to every layout height, so all six follow the
 * panel as one block. Within render the checks run in a fixed order: a move rebuilds all six and
 * stores every value, so the per-value checks that follow find nothing to do on that frame.
 */
package com.solrator.game.fruitsline.graphics.hud.counter.overlay.step;

import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.popup.PurchasePanel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Draws the purchase panel's page title and label plus four stock counts. Each cached text is
 * rebuilt only when the panel moves or when its own source value changes.
 */
public class PurchasePanelLabels extends Widget {

    private PurchasePanel source;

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
     * The panel y the layouts were built with; every update adds it to its fixed height, so an
     * update called between moves uses the same offset as the others.
     */
    private float baseY;
    /**
     * Starting at -1 forces the coin count to be built on the first frame for any stock other than
     * -1, even if the panel starts at y=0.
     */
    private int coinValue = -1;
    /**
     * The label texts start empty, so any non-empty title or label from the panel is laid out on
     * the first render even if the panel sits at y=0.
     */
    private String rightText = "";
    private String leftText = "";
    /**
     * The three item counts start at 0, so a stock of 0 is not laid out until the panel moves or
     * that stock changes.
     */
    private int item1Value = 0;
    private int changeValue = 0;
    private int magicValue = 0;

    /**
     * All four counts use the coin font getter, but each keeps its own cache, and each update sets
     * the scale it needs just before laying out.
     */
    public PurchasePanelLabels(PurchasePanel source) {
        this.source = source;
        rightFont = Fonts.getInfoTargetFont();
        leftFont = Fonts.getInfoNoFont();
        rightCache = new BitmapFontCache(rightFont);
        leftCache = new BitmapFontCache(leftFont);

        coinFont = Fonts.getCoinFont();
        coinCache = new BitmapFontCache(coinFont);
        item1Font = Fonts.getCoinFont();
        item1Cache = new BitmapFontCache(item1Font);
        changeFont = Fonts.getCoinFont();
        changeCache = new BitmapFontCache(changeFont);
        magicFont = Fonts.getCoinFont();
        magicCache = new BitmapFontCache(magicFont);
    }

    /**
     * Every update records the value it lays out, so render's change checks compare against that
     * copy, not against the last frame.
     */
    private void updateLeftText() {
        // Scale is set before the layout below, because the cache takes it at that moment.
        leftFont.setScale(1.0f);
        leftText = source.getLevelLabel();
        leftCache.clear();
        leftCache.addWrappedText(leftText, 5, 470 + baseY, 120, BitmapFont.HAlignment.CENTER);
    }

    /**
     * Stores the panel's level target in rightText; render compares against this stored copy.
     */
    private void updateRightText() {
        rightFont.setScale(1.0f);
        rightText = source.getLevelTarget();
        rightCache.clear();
        // The title is right-aligned in a 120-wide box that starts at x=125, so it ends at x=245.
        // The label is centred on x=65.
        rightCache.addWrappedText(rightText, 125, 465 + baseY, 120, BitmapFont.HAlignment.RIGHT);
    }

    /**
     * The coin count is centred in a 200-wide box that starts at x=300, so on x=400, and sits at
     * baseY + 465, level with the title.
     */
    private void updateCoinValue() {
        coinValue = GameFlags.coinStock.getValue(false);
        coinCache.clear();
        // The font scale is applied when the text is laid out, so it has to be set before
        // addWrappedText.
        coinFont.setScale(0.6f);
        coinCache.addWrappedText("" + coinValue, 300, 465 + baseY, 200, BitmapFont.HAlignment.CENTER);
    }

    /**
     * Item counts use a smaller 0.5 scale and a 200-wide box from x=0, so they are centred on
     * x=100 and stacked one above the other.
     */
    private void updateItem1Value() {
        item1Value = GameFlags.item1Stock.getValue(false);
        item1Cache.clear();
        item1Font.setScale(0.5f);
        // The net y is baseY + 370. The change and magic counts sit at baseY + 292 and baseY +
        // 210.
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

        // String checks use equals, so a new String with the same characters does not cause a
        // rebuild.
        if(!source.getLevelTarget().equals(rightText)) {
            updateRightText();
        }

        if(!source.getLevelLabel().equals(leftText)) {
            updateLeftText();
        }

        // Each stock is read through getValue(false), the same call its update uses, so the stored
        // and compared values come from one source.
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

        // During animation the titles are drawn with ShaderHelper's shader and the four counts are
        // left out.
        if(GameFlags.animating) {
            spriteBatch.setShader(ShaderHelper.getShader());
        }

        // The two labels are drawn in both states; only the counts depend on the animating flag.
        rightCache.draw(spriteBatch);
        leftCache.draw(spriteBatch);

        if(!GameFlags.animating) {
            coinCache.draw(spriteBatch);
            item1Cache.draw(spriteBatch);
            changeCache.draw(spriteBatch);
            magicCache.draw(spriteBatch);
        }
    }
}
