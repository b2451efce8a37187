/*
 * A 480 by 549 popup centred on the 480 by 800 stage, with a play button and three buy buttons
 * that trade coins for item stocks held in GameFlags. loadAssets must run before draw, because it
 * fills the background region and the button images. slideIn drops the panel from the top of the
 * stage and adds it to the screen's stage; slideOut, also reached through dismiss, lifts it off
 * again and then runs CloseRunnable. Both do nothing while any action is still running, so
 * repeated taps cannot stack animations.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.solrator.game.fruitsline.graphics.actors.pulse.PulseSprite;
import com.solrator.game.fruitsline.graphics.hud.counter.overlay.step.PurchasePanelLabels;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PurchasePanel extends BaseDialog {

    private TextureRegion infoBackground;
    private RegionSprite playButton;
    private RegionSprite buySecondButton;
    private RegionSprite buyFirstButton;
    private RegionSprite buyThirdButton;
    int levelIndex;
    LevelSelectScreen screen;
    Runnable closeCallback;
    private PurchasePanelLabels infoLabels;

    public PurchasePanel(LevelSelectScreen screen) {
        super(screen.getGame());
        this.screen = screen;
        setSize(480, 549);
        // Centres the panel: (480 - 480) / 2 = 0 and (800 - 549) / 2 = 125.5.
        setPosition((480 - getWidth()) / 2f, (800 - getHeight()) / 2f);

        // These positions are relative to the panel, since the buttons are its children.
        playButton = new PulseSprite(150.5f, 10f);
        buyFirstButton = new PulseSprite(380f, 290f);
        buySecondButton = new PulseSprite(380f, 203f);
        buyThirdButton = new PulseSprite(380f, 110f);

        infoLabels = new PurchasePanelLabels(this);
        setTransform(true);

        // The buy buttons act on release, while play acts on press.
        buyFirstButton.setReleaseAction(new BuyFirstRunnable(this));

        buySecondButton.setReleaseAction(new BuySecondRunnable(this));

        buyThirdButton.setReleaseAction(new BuyThirdRunnable(this));

        playButton.setPressAction(new PlayRunnable(this));

        addActor(playButton);
        addActor(buyFirstButton);
        addActor(buySecondButton);
        addActor(buyThirdButton);
    }

    public void setLevelIndex(int index) {
        levelIndex = index;
    }

    @Override
    public void loadAssets() {
        infoBackground = AtlasManager.findStoreRegion("infobg");
        playButton.setImage(AtlasManager.findStoreRegion("play"));
        buyFirstButton.setImage(AtlasManager.findStoreRegion("buy20"));
        // The first two buttons share the buy20 image, which matches their price of 20 coins.
        buySecondButton.setImage(AtlasManager.findStoreRegion("buy20"));
        buyThirdButton.setImage(AtlasManager.findStoreRegion("buy100"));
    }

    public void buyFirstItem() {
        // Coins are checked before any stock changes: with exactly 20 coins a purchase leaves 0,
        // and with 19 nothing happens and nothing is reported.
        if (GameFlags.coinStock.getValue(false) >= 20) {
            GameFlags.item1Stock.add(1);
            GameFlags.coinStock.add(-20);
        }
    }

    public void buySecondItem() {
        if (GameFlags.coinStock.getValue(false) >= 20) {
            GameFlags.changeStock.add(1);
            GameFlags.coinStock.add(-20);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // A null shader returns the SpriteBatch to its default shader. The background is drawn
        // first, then the children, then the labels on top.
        batch.setShader(null);
        batch.setColor(GameFlags.colorBits);
        // Drawn before super.draw applies the group transform, at x 0 and 120 below the panel's y;
        // at the centred y of 125.5 that is 5.5.
        batch.draw(infoBackground, 0f, getY() - 120f);
        super.draw(batch, parentAlpha);
        infoLabels.render(batch);
    }

    public void buyThirdItem() {
        if (GameFlags.coinStock.getValue(false) >= 100) {
            GameFlags.magicStock.add(1);
            GameFlags.coinStock.add(-100);
        }
    }

    public void slideIn() {
        // A running slide blocks a new one, and this check is also what clearActions below relies
        // on to be harmless.
        if (getActions().size == 0) {
            // While dimmed is set, TouchFallbackListener lets touches pass to the stage instead of
            // refreshing the board.
            ShaderHelper.dimmed = true;
            clearActions();
            // Starts at y 800, the top edge of the stage, so the panel slides down into view.
            setPosition(getX(), 800);
            setVisible(true);
            // First moves to 20 below centre, (800 - 549 - 20) / 2 = 115.5, in 0.2 s with
            // circleOut, then settles at 125.5 in 0.1 s before UpdateAction runs.
            addAction(Actions.sequence(
                    Actions.moveTo((480 - getWidth()) / 2f,
                            (800 - getHeight() - 20f) / 2f, .2f, Interpolation.circleOut),
                    Actions.moveTo(getX(), (800 - getHeight()) / 2f, .1f, Interpolation.linear),
                    new UpdateAction(this)));

            screen.getStage().addActor(this);
        }
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public String getLevelLabel() {
        // levelIndex is zero-based and the label is one-based, so 0 gives "1".
        return "" + (levelIndex + 1);
    }

    public String getLevelTarget() {
        // The target text comes from the game logic, using the same zero-based index.
        return game.getLogic().getTargetText(levelIndex);
    }

    public void dismiss() {
        slideOut();
    }

    public void slideOut() {
        if (getActions().size == 0) {
            // Any running spin sequence on the screen is finished before the panel leaves.
            if (screen.getSpinSequence() != null) {
                screen.getSpinSequence().finish();
            }

            // Dips 20 to y 105.5 in 0.15 s, rises to y 800 in 0.2 s, then runs CloseRunnable;
            // dimmed is not cleared in this method.
            addAction(Actions.sequence(
                    Actions.moveTo((480 - getWidth()) / 2f,
                            (800 - getHeight()) / 2f - 20f, .15f, Interpolation.linear),
                    Actions.moveTo((480 - getWidth()) / 2f, 800, .2f),
                    Actions.run(new CloseRunnable(this))));
        }
    }
}
