/*
 * Main menu on a 480x800 stage: a title and five buttons whose presses run small Runnable actions,
 * over a full-screen background that a shared dimming shader can darken, with its strength taken
 * from the exit panel's transition. show() fetches every texture, sets the music and sound icons
 * from GameFlags and resets positions, placing the title above the screen so that slideInButtons
 * can bring it down. Each frame, render() purges null actors, draws the background, then the
 * stage. An exit request goes to ExitAdHelper when the app is an Activity; otherwise it toggles
 * the exit panel.
 */
package com.solrator.game.fruitsline.graphics.screens;

import android.app.Activity;

import com.solrator.game.fruitsline.MainGame;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.ext.ExitAdHelper;
import com.solrator.game.fruitsline.graphics.popup.ExitPanel;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.solrator.game.fruitsline.graphics.actors.effects.MoreGameButton;
import com.solrator.game.fruitsline.graphics.actors.effects.PlayButton;
import com.solrator.game.fruitsline.graphics.hud.PulsingImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class MenuScreen implements Screen {

    private TextureRegion background;
    private ExitPanel exitPanel;
    MainGame game;
    private BaseButton moreGameButton;
    /**
     * musicButton and soundButton are package-visible so the toggle actions can swap their icons.
     */
    BaseButton musicButton;
    private BaseButton playButton;
    private BaseButton rateButton;
    BaseButton soundButton;
    private Stage stage;
    private Image titleImage;

    public MenuScreen(MainGame game, SpriteBatch batch) {
        this.game = game;
        this.stage = new Stage(480.0F, 800.0F, false, batch);
        this.stage.getRoot().setTransform(false);
        this.exitPanel = new ExitPanel(this);
        // The positions given here are the same ones that show() and slideInButtons use.
        this.rateButton = new BaseButton(10.0F, 70.0F);
        this.playButton = new PlayButton(130.0F, 200.0F);
        this.moreGameButton = new MoreGameButton(0.0F, 675.0F);
        this.musicButton = new BaseButton(280.0F, 70.0F);
        this.soundButton = new BaseButton(380.0F, 70.0F);
        this.playButton.setPressAction(new MenuPlayAction(this));
        this.rateButton.setPressAction(new MenuRateAction(this));
        this.moreGameButton.setPressAction(new MenuMoreGameAction(this));
        this.musicButton.setPressAction(new MenuMusicToggleAction(this));
        this.soundButton.setPressAction(new MenuSoundToggleAction(this));
        // The title is added first, so the buttons draw above it.
        this.titleImage = new PulsingImage();
        this.stage.addActor(this.titleImage);
        this.stage.addActor(this.rateButton);
        this.stage.addActor(this.playButton);
        this.stage.addActor(this.moreGameButton);
        this.stage.addActor(this.musicButton);
        this.stage.addActor(this.soundButton);
    }

    private void drawBackground(SpriteBatch batch) {
        batch.begin();
        // Blending is off for the full-screen background draw and back on before end(), so the
        // stage actors drawn afterwards still blend.
        batch.disableBlending();
        batch.setColor(GameFlags.colorBits);
        // While ShaderHelper.dimmed is set, the stage batch uses the dimming shader with its
        // strength from getDialogAlpha; otherwise it uses no shader.
        if (ShaderHelper.dimmed) {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", this.getDialogAlpha());
        } else {
            this.stage.getSpriteBatch().setShader(null);
        }

        batch.draw(this.background, 0.0F, 0.0F, 480.0F, 800.0F);
        batch.enableBlending();
        batch.end();
    }

    /**
     * The exit panel's transition scale while the panel is attached to a parent, else 1.
     */
    public float getDialogAlpha() {
        return this.exitPanel.hasParent() ? this.exitPanel.getTransitionScale() : 1.0F;
    }

    // Toggles the exit panel; the argument is not used.
    public void setDialogShown(boolean shown) {
        if (this.exitPanel.hasParent()) {
            this.exitPanel.hide();
        } else {
            this.exitPanel.show();
        }

    }

    public void slideInButtons() {
        // Each actor moves to the point show() gives it over 0.3 s with circleOut, then holds
        // there for 0.1 s. Right after show() the buttons already sit at these points, so only the
        // title visibly travels, from y = 855 down to 505.
        this.playButton.addAction(Actions.sequence(Actions.moveTo(130.0F, 200.0F, 0.3F, Interpolation.circleOut), Actions.moveTo(130.0F, 200.0F, 0.1F, Interpolation.linear)));
        this.moreGameButton.addAction(Actions.sequence(Actions.moveTo(0.0F, 675.0F, 0.3F, Interpolation.circleOut), Actions.moveTo(0.0F, 675.0F, 0.1F, Interpolation.linear)));
        this.musicButton.addAction(Actions.sequence(Actions.moveTo(280.0F, 70.0F, 0.3F, Interpolation.circleOut), Actions.moveTo(280.0F, 70.0F, 0.1F, Interpolation.linear)));
        this.soundButton.addAction(Actions.sequence(Actions.moveTo(380.0F, 70.0F, 0.3F, Interpolation.circleOut), Actions.moveTo(380.0F, 70.0F, 0.1F, Interpolation.linear)));
        this.rateButton.addAction(Actions.sequence(Actions.moveTo(10.0F, 70.0F, 0.3F, Interpolation.circleOut), Actions.moveTo(10.0F, 70.0F, 0.1F, Interpolation.linear)));
        this.titleImage.addAction(Actions.sequence(Actions.moveTo(20.0F, 505.0F, 0.3F, Interpolation.circleOut), Actions.moveTo(20.0F, 505.0F, 0.1F, Interpolation.linear)));
    }

    public MainGame getGame() {
        return this.game;
    }

    public Stage getStage() {
        return this.stage;
    }

    @Override
    public void dispose() {
    }

    public void showExitDialog() {
        // When Gdx.app is an Activity, the exit goes to ExitAdHelper with a callback that calls
        // the platform's exitApp; otherwise the exit panel is toggled.
        if (Gdx.app instanceof Activity) {
            ExitAdHelper.showExitAd((Activity)Gdx.app, new MenuExitCallback(this));
        } else {
            // setDialogShown toggles, so this hides the exit panel if it is already shown.
            this.setDialogShown(true);
        }

    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        SoundManager.pauseMenuMusic();
    }

    @Override
    public void render(float delta) {
        Array actors = this.stage.getActors();

        // Walks backwards so removeIndex does not shift entries still to be checked.
        for(int index = actors.size - 1; index >= 0; --index) {
            if (actors.get(index) == null) {
                actors.removeIndex(index);
            }
        }

        // A NullPointerException in the frame skips the rest of it and ends the batch, so the next
        // begin() does not find it still drawing. Errors from end() are ignored.
        try {
            this.stage.act();
            this.drawBackground(this.stage.getSpriteBatch());
            this.stage.draw();
        } catch (NullPointerException e) {
            try {
                this.stage.getSpriteBatch().end();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[]{this.stage}));
        // Textures are fetched on every show, after the constructor has built the widgets.
        this.background = AtlasManager.findMainRegion("bbg");
        this.rateButton.setImage(AtlasManager.findMainRegion("rate"));
        this.playButton.setImage(AtlasManager.findMainRegion("play"));
        this.moreGameButton.setImage(AtlasManager.findMainRegion("moregame"));
        // The music icon is "music" when music is on and "music1" when it is off; the sound icon
        // follows the same pattern with "sound" and "sound1".
        if (GameFlags.getMusicOn()) {
            this.musicButton.setImage(AtlasManager.findMainRegion("music"));
        } else {
            this.musicButton.setImage(AtlasManager.findMainRegion("music1"));
        }

        if (GameFlags.getSoundOn()) {
            this.soundButton.setImage(AtlasManager.findMainRegion("sound"));
        } else {
            this.soundButton.setImage(AtlasManager.findMainRegion("sound1"));
        }

        this.exitPanel.loadAssets();
        // Positions are reset on each show, so the buttons start at their final spots.
        this.playButton.setPosition(130.0F, 200.0F);
        this.moreGameButton.setPosition(0.0F, 675.0F);
        this.musicButton.setPosition(280.0F, 70.0F);
        this.soundButton.setPosition(380.0F, 70.0F);
        this.rateButton.setPosition(10.0F, 70.0F);
        this.titleImage.setDrawable(new TextureRegionDrawable(AtlasManager.findMainRegion("title")));
        // The title starts at y = 855, above the 800 px stage, at its drawable's natural size;
        // slideInButtons brings it down to 505.
        this.titleImage.setBounds(20.0F, 855.0F, this.titleImage.getDrawable().getMinWidth(), this.titleImage.getDrawable().getMinHeight());
    }
}
