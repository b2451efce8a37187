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
public class PairValueActor extends Widget {

    private InfoPanel source;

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
     * Starting at -1 makes the first frame build the coin count for any stock other than -1, even
     * when the panel's y equals the initial baseY of 0.
     */
    private int firstValue = -1;
    private String rightText = "";
    private String leftText = "";
    private int secondValue = 0;
    private int thirdValue = 0;
    private int fourthValue = 0;

    public PairValueActor(InfoPanel source) {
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
     * Each update stores the value it lays out, so the change checks in render compare against
     * what the cache actually holds.
     */
    private void updateLeftText() {
        leftFont.setScale(1.0f);
        leftText = source.getLevelLabel();
        leftCache.clear();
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

    private void updateFirstValue() {
        firstValue = GameFlags.coinStock.getValue(false);
        firstCache.clear();
        // The scale is read when the text is added, so it is set before addWrappedText rather than
        // before draw.
        firstFont.setScale(0.6f);
        firstCache.addWrappedText("" + firstValue, 300, 465 + baseY, 200, BitmapFont.HAlignment.CENTER);
    }

    private void updateSecondValue() {
        secondValue = GameFlags.item1Stock.getValue(false);
        secondCache.clear();
        secondFont.setScale(0.5f);
        // 425 - 55 puts this count at baseY + 370. The third and fourth counts land at baseY + 292
        // and baseY + 210.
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

        if(!source.getLevelName().equals(rightText)) {
            updateRightText();
        }

        if(!source.getLevelLabel().equals(leftText)) {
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

        // While animating, the two titles draw through ShaderHelper's shader and the four counts
        // are not drawn at all.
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
