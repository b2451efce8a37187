/*
 * Pause popup covering the whole screen area, with continue, retry and home buttons. show attaches
 * it to the screen's stage, dims the scene, pauses the game music and starts a 0.35 s opening.
 * hide reverses this, and after the same delay PauseHideRunnable removes the dialog and runs
 * afterHide. A small state machine in act moves animProgress between 0 and 0.35 so
 * getTransitionScale can follow the opening and closing. show and hide do nothing while any action
 * is still attached, which keeps a second tap from restarting a transition.
 */
package com.solrator.game.fruitsline.graphics.popup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;

public class PauseDialog extends BasePanel {
    private RegionSprite homeButton = new RegionSprite(313, 400f);

    private RegionSprite retryButton = new RegionSprite(53, 400f);

    private RegionSprite continueButton = new RegionSprite(183, 400f);

    /**
     * Animation state read by act: 1 means opening, 2 closing, 0 open, and -1 closed after a
     * close. It starts at 0.
     */
    private int state;

    private TextureRegion pauseTitle;

    /**
     * Seconds into the 0.35 s transition, kept between 0 and 0.35.
     */
    private float animProgress;

    public PauseDialog(GameScreen screen) {
        super(screen);
        // Fills the full 480 by 800 area from the origin.
        setSize(480, 800);
        setPosition(0, 0);
        addActor(homeButton);
        addActor(retryButton);
        addActor(continueButton);
        continueButton.setPressAction(new PauseContinueRunnable(this));
        retryButton.setPressAction(new PauseRetryRunnable(this));
        homeButton.setPressAction(new PauseHomeRunnable(this));
    }

    @Override
    public float getTransitionScale() {
        // animProgress 0 gives 1.0, 0.175 gives 0.7 and 0.35 gives 0.4, so the scale is smallest
        // when the dialog is fully open.
        return 1.0f - 0.6f * (animProgress / 0.35f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Opening counts up and closing counts down, each clamped at its end. For example, at 0.34
        // a 0.02 step stops at 0.35 and sets state 0.
        if (state == 1) {
            animProgress += delta;
            if (animProgress >= 0.35f) {
                animProgress = 0.35f;
                state = 0;
            }
        } else if (state == 2) {
            animProgress -= delta;
            if (animProgress <= 0f) {
                animProgress = 0.0f;
                state = -1;
            }
        }
    }

    @Override
    public void loadAssets() {
        homeButton.setImage(
                AtlasManager.findDialogRegion("home"));
        retryButton.setImage(
                AtlasManager.findDialogRegion("retry"));
        continueButton.setImage(
                AtlasManager.findDialogRegion("continue"));
        pauseTitle = AtlasManager.findDialogRegion("pause");
    }

    @Override
    public void show() {
        // Skips while any action is attached, and also while GameFlags.locked or GameFlags.vibrate
        // is set.
        if (getActions().size == 0) {
            if (!GameFlags.locked && !GameFlags.vibrate) {
                SoundManager.pauseGameMusic();
                // Attaches the dialog to the screen's stage; PauseHideRunnable removes it again.
                screen.getStage().addActor(this);
                ShaderHelper.dimmed = true;
                game.platform.onAdClosed();
                setVisible(true);
                state = 1;
                animProgress = 0;
                // An empty 0.35 s delay that only keeps the action list non-empty, so the size
                // checks in show and hide ignore taps until the opening ends.
                addAction(delay(0.35f));
                continueButton.hasOtherActions();
                // Resets the position first, since hide leaves each button at its negated x.
                continueButton.setPosition(183, 400);
                // Both moves target the position just set, so the button stays put for 0.35 s.
                continueButton.addAction(sequence(
                        moveTo(183, 400, 0.25f, Interpolation.circleOut),
                        moveTo(183, 400, 0.1f, Interpolation.linear)
                ));
                // A squash-and-stretch wobble over 0.58 s (0.18 + 0.14 + 0.1 + 0.1 + 0.06), ending
                // at scale 1.
                continueButton.addAction(parallel(
                        sequence(
                                scaleTo(1.2f, 0.8f, 0.18f),
                                scaleTo(0.9f, 1.1f, 0.14f),
                                scaleTo(1.05f, 0.95f, 0.1f),
                                scaleTo(0.95f, 1.05f, 0.1f),
                                scaleTo(1.0f, 1.0f, 0.06f)
                        )
                ));
                // Same reset, hold and wobble as the continue button, at x 313.
                homeButton.setPosition(313, 400);
                homeButton.addAction(sequence(
                        moveTo(313, 400, 0.25f, Interpolation.circleOut),
                        moveTo(313, 400, 0.1f, Interpolation.linear)
                ));
                homeButton.addAction(parallel(
                        sequence(
                                scaleTo(1.2f, 0.8f, 0.18f),
                                scaleTo(0.9f, 1.1f, 0.14f),
                                scaleTo(1.05f, 0.95f, 0.1f),
                                scaleTo(0.95f, 1.05f, 0.1f),
                                scaleTo(1.0f, 1.0f, 0.06f)
                        )
                ));
                // Same reset, hold and wobble as the continue button, at x 53.
                retryButton.setPosition(53, 400);
                retryButton.addAction(sequence(
                        moveTo(53, 400, 0.25f, Interpolation.circleOut),
                        moveTo(53, 400, 0.1f, Interpolation.linear)
                ));
                retryButton.addAction(parallel(
                        sequence(
                                scaleTo(1.2f, 0.8f, 0.18f),
                                scaleTo(0.9f, 1.1f, 0.14f),
                                scaleTo(1.05f, 0.95f, 0.1f),
                                scaleTo(0.95f, 1.05f, 0.1f),
                                scaleTo(1.0f, 1.0f, 0.06f)
                        )
                ));
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setShader(null);
        batch.setColor(GameFlags.colorBits);

        super.draw(batch, parentAlpha);

        // The title is drawn after the children at a fixed spot, which lines up only because the
        // dialog sits at the origin.
        batch.draw(pauseTitle, 110, 550);
    }

    @Override
    public void hide() {
        // Ignored while any action runs, including the opening delay.
        if (getActions().size == 0) {
            // Closing starts from the fully open value and counts down in act.
            state = 2;
            animProgress = 0.35f;
            // The game music resumes at once, not after the close finishes.
            SoundManager.playGameMusic();
            // After 0.35 s, PauseHideRunnable removes the dialog and runs afterHide.
            addAction(delay(0.35f, run(new PauseHideRunnable(this))));
            // Each button waits 0.1 s, then slides in 0.25 s to its negated x (183 to -183 here),
            // finishing with the 0.35 s delay.
            continueButton.addAction(sequence(
                    moveTo(183, 400, 0.1f, Interpolation.linear),
                    moveTo(-183, 400, 0.25f, Interpolation.linear)
            ));
            homeButton.addAction(sequence(
                    moveTo(313, 400, 0.1f, Interpolation.linear),
                    moveTo(-313, 400, 0.25f, Interpolation.linear)
            ));
            retryButton.addAction(sequence(
                    moveTo(53, 400, 0.1f, Interpolation.linear),
                    moveTo(-53, 400, 0.25f, Interpolation.linear)
            ));
            game.platform.onResumed();
        }
    }
}
