/*
 * Base for the game's screens, holding a 480 by 800 stage on the given batch, the effect layers,
 * the board and the popups. Subclasses must assign the popup fields and the board, because
 * getActiveAlpha, handleBackPressed and the input listeners use them without null checks. A popup
 * counts as open when it has a parent, that is, when it is on the stage. show() installs the input
 * chain, in which TouchFallbackListener sees each touch before the stage does.
 */
package com.solrator.game.fruitsline.graphics.screens;

import android.app.Activity;

import com.solrator.game.fruitsline.MainGame;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.ext.AdManager;
import com.solrator.game.fruitsline.graphics.popup.BasePanel;
import com.solrator.game.fruitsline.graphics.popup.ContinuePanel;
import com.solrator.game.fruitsline.graphics.popup.LevelCompleteDialog;
import com.solrator.game.fruitsline.graphics.popup.LevelEndPanel;
import com.solrator.game.fruitsline.graphics.popup.PauseDialog;
import com.solrator.game.fruitsline.graphics.board.BoardOverlay;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.solrator.game.fruitsline.graphics.decal.CameraSetup;
import com.solrator.game.fruitsline.graphics.effects.EffectLayer;
import com.solrator.game.fruitsline.graphics.effects.ParticleLayer;
import com.solrator.game.fruitsline.graphics.effects.StackLayer;
import com.solrator.game.fruitsline.graphics.hud.TipWidget;
import com.solrator.game.fruitsline.graphics.hud.counter.overlay.step.StepCounterHud;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class BaseScreen implements Screen {

    // alpha of the topmost open popup, or 1 when none is shown
    public float getActiveAlpha() {
        // Priority is levelEndPanel, levelCompleteDialog, pauseDialog, infoPanel, then continuePanel.
        // handleBackPressed checks infoPanel before pauseDialog.
        return !levelEndPanel.hasParent() ? !levelCompleteDialog.hasParent() ?
                !pauseDialog.hasParent() ? !infoPanel.hasParent() ?
                        !continuePanel.hasParent() ? 1.0f : continuePanel.getTransitionScale() : infoPanel.getTransitionScale() : pauseDialog.getTransitionScale() : levelCompleteDialog.getTransitionScale() : levelEndPanel.getTransitionScale();
    }

    protected MainGame game;
    protected TextureRegion backgroundRegion;
    protected Stage stage;
    public ParticleLayer particleLayer;
    protected StackLayer cache;

    protected BasePanel infoPanel;
    protected BoardOverlay overlay;
    protected ContinuePanel continuePanel;
    protected PauseDialog pauseDialog;
    protected StepCounterHud stepCounterHud;
    protected LevelEndPanel levelEndPanel;

    public EffectLayer effectLayer;

    protected TipWidget tipWidget;
    protected CameraSetup touchState = new CameraSetup();

    public TipWidget getTipWidget() {
        return tipWidget;
    }

    public BaseScreen(MainGame game, SpriteBatch spriteBatch) {
        this.game = game;
        // Uses a virtual 480 by 800 size, the coordinate space the popups centre themselves in;
        // false for keepAspectRatio stretches it to fill the screen.
        this.stage = new Stage(480.0f, 800.0f, false, spriteBatch);
        // Without a root transform, children are drawn with plain offsets rather than a pushed
        // matrix.
        this.stage.getRoot().setTransform(false);
        // Only these layers are built here; the panels and the board are left to subclasses.
        this.particleLayer = new ParticleLayer();
        this.cache = new StackLayer();
        this.tipWidget = new TipWidget();
    }

    public BasePanel getInfoPanel() {
        return infoPanel;
    }

    public ContinuePanel getContinuePanel() {
        return continuePanel;
    }

    public StepCounterHud getStepCounterHud() {
        return stepCounterHud;
    }

    public LevelEndPanel getLevelEndPanel() {
        return levelEndPanel;
    }

    public MainGame getGame() {
        return game;
    }

    protected GameBoard board;
    protected LevelCompleteDialog levelCompleteDialog;
    protected BaseButton pauseButton;

    protected int currentLevel;

    public GameBoard getBoard() {
        return board;
    }

    public BasePanel getPauseDialog() {
        return pauseDialog;
    }

    public LevelCompleteDialog getLevelCompleteDialog() {
        return levelCompleteDialog;
    }

    public BoardOverlay getOverlay() {
        return overlay;
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public void dispose() {
        // Pooled actors are taken off the board before the stage is cleared and the board is
        // nulled, so getBoard returns null after dispose.
        PooledActor.removeAllFrom(board);
        stage.clear();
        board = null;
    }

    @Override
    public void hide() {

    }

    /**
     * Each press closes only the topmost open popup; when none is open it opens the pause dialog
     * instead.
     */
    public void handleBackPressed() {
        if (levelEndPanel.hasParent()) {
            levelEndPanel.hideThenNext();
        } else if (levelCompleteDialog.hasParent()) {
            levelCompleteDialog.dismiss();
        } else if (infoPanel.hasParent()) {
            infoPanel.hide();
        } else if (pauseDialog.hasParent()) {
            pauseDialog.hide();
        } else if (continuePanel.hasParent()) {
            continuePanel.hide();
        } else {
            pauseDialog.show();
            // On the Android backend the application object is an Activity, which the ad call
            // needs; other backends skip it.
            if (Gdx.app instanceof Activity) {
                AdManager.onPauseMenuShown((Activity) Gdx.app);
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        stage.addListener(new KeyAndTouchListener(this));
        // InputMultiplexer stops at the first processor that returns true, so a consumed touch in
        // TouchFallbackListener never reaches the stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[]{new TouchFallbackListener(this), this.stage}));

        // These flags are reset every time the screen is shown, not only the first time.
        GameFlags.vibrate = false;
        GameFlags.animating = false;
        GameFlags.tutorial = true;
    }
}
