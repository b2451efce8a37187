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
public class GlowActor extends Widget {

    private PurchasePanel source;

    private BitmapFont rightFont;
    private BitmapFont leftFont;
    private BitmapFontCache rightCache;
    private BitmapFontCache leftCache;
    private BitmapFont firstFont;
    private BitmapFontCache firstCache;
    private BitmapFont secondFont;
    private BitmapFontCache secondCache;
    private BitmapFont thirdFont;
    private BitmapFontCache thirdCache;
    private BitmapFont fourthFont;
    private BitmapFontCache fourthCache;

    private float baseY;
    /**
     * Starting at -1 forces the coin count to be built on the first frame for any stock other than
     * -1, even if the panel starts at y=0.
     */
    private int firstValue = -1;
    private String rightText = "";
    private String leftText = "";
    private int secondValue = 0;
    private int thirdValue = 0;
    private int fourthValue = 0;

    public GlowActor(PurchasePanel source) {
        this.source = source;
        rightFont = Fonts.getInfoTargetFont();
        leftFont = Fonts.getInfoNoFont();
        rightCache = new BitmapFontCache(rightFont);
        leftCache = new BitmapFontCache(leftFont);

        firstFont = Fonts.getCoinFont();
        firstCache = new BitmapFontCache(firstFont);
        secondFont = Fonts.getCoinFont();
        secondCache = new BitmapFontCache(secondFont);
        thirdFont = Fonts.getCoinFont();
        thirdCache = new BitmapFontCache(thirdFont);
        fourthFont = Fonts.getCoinFont();
        fourthCache = new BitmapFontCache(fourthFont);
    }

    /**
     * Every update records the value it lays out, so render's change checks compare against that
     * copy, not against the last frame.
     */
    private void updateLeftText() {
        leftFont.setScale(1.0f);
        leftText = source.getPageLabel();
        leftCache.clear();
        leftCache.addWrappedText(leftText, 5, 470 + baseY, 120, BitmapFont.HAlignment.CENTER);
    }

    private void updateRightText() {
        rightFont.setScale(1.0f);
        rightText = source.getPageTitle();
        rightCache.clear();
        // The title is right-aligned in a 120-wide box that starts at x=125, so it ends at x=245.
        // The label is centred on x=65.
        rightCache.addWrappedText(rightText, 125, 465 + baseY, 120, BitmapFont.HAlignment.RIGHT);
    }

    private void updateFirstValue() {
        firstValue = GameFlags.coinStock.getValue(false);
        firstCache.clear();
        // The font scale is applied when the text is laid out, so it has to be set before
        // addWrappedText.
        firstFont.setScale(0.6f);
        firstCache.addWrappedText("" + firstValue, 300, 465 + baseY, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateSecondValue() {
        secondValue = GameFlags.item1Stock.getValue(false);
        secondCache.clear();
        secondFont.setScale(0.5f);
        // The net y is baseY + 370. The third and fourth counts sit at baseY + 292 and baseY +
        // 210.
        secondCache.addWrappedText("" + secondValue, 0, 425 + baseY - 55, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateThirdValue() {
        thirdValue = GameFlags.changeStock.getValue(false);
        thirdCache.clear();
        thirdFont.setScale(0.5f);
        thirdCache.addWrappedText("" + thirdValue, 0, 330 + baseY - 38, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateFourthValue() {
        fourthValue = GameFlags.magicStock.getValue(false);
        fourthCache.clear();
        fourthFont.setScale(0.5f);
        fourthCache.addWrappedText("" + fourthValue, 0, 240 + baseY - 30, 200, BitmapFont.HAlignment.CENTER);
    }

    public void render(SpriteBatch spriteBatch) {
        // Rebuild every cache when the panel moves, otherwise only the ones whose value changed.
        if(baseY != source.getY()) {
            baseY = source.getY();
            updateRightText();
            updateLeftText();
            updateFirstValue();
            updateSecondValue();
            updateThirdValue();
            updateFourthValue();
        }

        if(!source.getPageTitle().equals(rightText)) {
            updateRightText();
        }

        if(!source.getPageLabel().equals(leftText)) {
            updateLeftText();
        }

        if(firstValue != GameFlags.coinStock.getValue(false)) {
            updateFirstValue();
        }

        if(secondValue != GameFlags.item1Stock.getValue(false)) {
            updateSecondValue();
        }

        if(thirdValue != GameFlags.changeStock.getValue(false)) {
            updateThirdValue();
        }

        if(fourthValue != GameFlags.magicStock.getValue(false)) {
            updateFourthValue();
        }

        // During animation the titles are drawn with ShaderHelper's shader and the four counts are
        // left out.
        if(GameFlags.animating) {
            spriteBatch.setShader(ShaderHelper.getShader());
        }

        rightCache.draw(spriteBatch);
        leftCache.draw(spriteBatch);

        if(!GameFlags.animating) {
            firstCache.draw(spriteBatch);
            secondCache.draw(spriteBatch);
            thirdCache.draw(spriteBatch);
            fourthCache.draw(spriteBatch);
        }
    }
}
