/*
 * Level-complete popup. show saves the level's best result and a star count that never drops,
 * unlocks the next level, builds the level number from digit regions, starts a star effect for
 * each mark the live progress reached and reports the result through the platform. The retry, next
 * and home buttons and dismiss each act only when no action is running; each sets afterHide to its
 * follow-up runnable and calls hide. draw paints the fixed art at offsets from the dialog
 * position, then the children, the score texts and the pooled particle effects that
 * spawnStarEffect collects.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.actions2.CameraShakeAction;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.DataConfig;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.PairFactory;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.audio.StringPair;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors2.RegionSprite;
import com.solrator.game.fruitsline.graphics.hud.StarEffect;
import com.solrator.game.fruitsline.graphics.hud.counter.overlay.step.LevelCompleteScoreText;
import com.solrator.game.fruitsline.scoring.Goal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelCompleteDialog extends BasePanel {
    private TextureRegion windowBackground;

    private RegionSprite homeButton, retryButton;

    private RegionSprite nextButton = new RegionSprite(183, 190f);

    private TextureRegion highScoreLabel, levelLabel, scoreLabel;

    private TextureRegion emptyStar;

    /**
     * Live pooled particle effects. Each goes back to its pool once its second emitter completes
     * in draw, or when show runs again.
     */
    private SnapshotArray effects = new SnapshotArray();

    /**
     * One action reused for every star spawn. It is package-visible so the follow-up runnables can
     * reset its rotation.
     */
    CameraShakeAction shakeEffect = new CameraShakeAction();

    /**
     * Package-visible so the follow-up runnables can clear their actions when the dialog closes.
     */
    StarEffect firstStar, secondStar, thirdStar;

    /**
     * Digit regions for the 1-based level number. They are rebuilt on each show and drawn left to
     * right.
     */
    private List levelDigits = new ArrayList();

    private LevelCompleteScoreText scoreTexts = new LevelCompleteScoreText(this);

    public LevelCompleteDialog(GameScreen screen) {
        super(screen);
        nextButton.setPressAction(new LevelNextRunnable(this));
        homeButton = new RegionSprite(313, 190f);
        homeButton.setPressAction(new LevelHomeRunnable(this));
        retryButton = new RegionSprite(53, 190f);
        retryButton.setPressAction(new LevelRetryRunnable(this));
        addActor(retryButton);
        addActor(nextButton);
        addActor(homeButton);
        firstStar = new StarEffect(this);
        secondStar = new StarEffect(this);
        thirdStar = new StarEffect(this);
    }

    /**
     * Takes a pooled effect, tints its second emitter's sprite with GameFlags.colorBits and places
     * it relative to the dialog, 155 units above y. The shake is reset and re-added on every call,
     * so each new star restarts it.
     */
    public void spawnStarEffect(float x, float y) {
        PooledEffect effect = screen.particleLayer.pool.obtain();
        effect.getEmitters().get(1).getSprite().setColor(GameFlags.colorBits);
        effect.setPosition(getX() + x,
                155.f + y + getY());
        effects.add(effect);
        shakeEffect.setStage(getStage());
        shakeEffect.reset();
        addAction(shakeEffect);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void loadAssets() {
        // draw uses these regions without null checks, so this must run before the first draw.
        windowBackground = AtlasManager.findDialogRegion("windowbg");
        levelLabel = AtlasManager.findDialogRegion("level");
        emptyStar = AtlasManager.findDialogRegion("stargray");
        highScoreLabel = AtlasManager.findDialogRegion("highscore");
        scoreLabel = AtlasManager.findDialogRegion("score");
        retryButton.setImage(
                AtlasManager.findDialogRegion("retry"));
        nextButton.setImage(
                AtlasManager.findDialogRegion("next"));
        homeButton.setImage(
                AtlasManager.findDialogRegion("home"));
    }

    @Override
    public void show() {
        super.show();
        // Stars from an earlier showing are stopped and detached, so marks not reached this time
        // stay hidden; the stars that were reached are added back below.
        firstStar.clearActions();
        secondStar.clearActions();
        thirdStar.clearActions();
        firstStar.remove();
        secondStar.remove();
        thirdStar.remove();
        SoundManager.stopGameMusic();
        SoundManager.playWin();
        // Frees effects left from an earlier showing back to the pool.
        for (Iterator i = effects.iterator(); i.hasNext(); ) {
            PooledEffect effect = (PooledEffect) i.next();
            effects.removeValue(effect, false);
            effect.free();
        }
        GameBoard board = screen.getBoard();
        DataConfig levelData = screen.getGame()
                .getLogic();
        Goal goal = board.getScoreState();
        int result = goal.getProgress(), starCount;
        // Keeps the best result: a stored 1200 and a new 900 leave 1200.
        levelData.writeValue(board.levelIndex,
                Math.max(result, levelData.readValue(board.levelIndex)));
        // The star count awarded depends on the stars already stored for this level
        switch (levelData.readCount(board.levelIndex)) {
            // No stars stored yet, so the highest mark reached decides the count, from 3 down to
            // 0.
            case 0:
                if (result >= goal.getThirdMark()) {
                    starCount = 3;
                } else if (result >= goal.getSecondMark()) {
                    starCount = 2;
                } else {
                    if (result >= goal.getFirstMark()) {
                        starCount = 1;
                    } else {
                        starCount = 0;
                    }
                }
                break;
            // One star stored: only the second or third mark counts. A lower result gives 0, which
            // the max below turns back into 1.
            case 1:
                if (result >= board.getScoreState().getThirdMark()) {
                    starCount = 3;
                } else {
                    if (result >= board.getScoreState().getSecondMark()) {
                        starCount = 2;
                    } else {
                        starCount = 0;
                    }
                }
                break;
            // Two stars stored: only the third mark counts.
            case 2:
                if (result >= board.getScoreState().getThirdMark()) {
                    starCount = 3;
                } else {
                    starCount = 0;
                }
                break;
            // Three or more stars stored: nothing new is awarded.
            default:
                starCount = 0;
                break;
        }
        // For example, stored 1 with a result between the second and third marks gives starCount = 2, and
        // 2 is stored. The stored count never drops.
        levelData.writeCount(board.levelIndex,
                Math.max(starCount,
                        levelData.readCount(board.levelIndex)));
        // Unlocks the following level. Index 148 unlocks 149, while index 149 unlocks nothing.
        if (board.levelIndex < 149) {
            levelData.writeFlag(board.levelIndex + 1, true);
        }
        levelData.reset();
        // Index 11 gives "12", so the regions "l1" and "l2" are looked up.
        String levelNumber = "" + (screen.getBoard().levelIndex + 1);
        levelDigits.clear();
        for (int i = 0; i < levelNumber.length(); i++) {
            levelDigits.add(AtlasManager.findDialogRegion("l" +
                    levelNumber.substring(i, i + 1)));
        }
        // Stars are shown from the live progress, not from starCount, so every mark reached is animated
        // even on a replay.
        if (goal.getProgress() >= goal.getFirstMark()) {
            // The last two arguments match the grey star offsets in draw, (100, 440), (150, 500)
            // and (190, 440), so each star lands on its placeholder.
            firstStar.show(1, 100, 440);
            addActor(firstStar);
        }
        if (goal.getProgress() >= goal.getSecondMark()) {
            secondStar.show(2, 150, 500);
            addActor(secondStar);
        }
        if (goal.getProgress() >= goal.getThirdMark()) {
            thirdStar.show(3, 190, 440);
            addActor(thirdStar);
        }
        game.platform.onSceneHidden(screen.getBoard());
        // starCount is sent here, so this value can be 0 when the replay earned no new stars.
        game.platform.storeValues("Level_End_" + (board.levelIndex + 1),
                new StringPair[]{
                        PairFactory.newPair("level success", "True"),
                        PairFactory.newPair("level stars", starCount + "")});
    }

    /**
     * Closes through LevelExitRunnable. A call made while any action, such as the shake, is still
     * attached does nothing.
     */
    public void dismiss() {
        if (getActions().size == 0) {
            afterHide = new LevelExitRunnable(this);
            hide();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Clears any custom shader and applies the global tint before the hand-drawn parts.
        batch.setShader(null);
        batch.setColor(GameFlags.colorBits);

        // The background sits at (46, 150) from the dialog origin, unscaled and turned with the
        // actor's rotation.
        batch.draw(windowBackground, 46 + getX(), 150 + getY(),
                getOriginX(), getOriginY(),
                windowBackground.getRegionWidth(), windowBackground.getRegionHeight(),
                1, 1, getRotation());
        // The two side grey stars are turned 30 degrees each way about their centres; the middle
        // one sits upright and 60 higher.
        batch.draw(emptyStar, getX() + 100, 440 + getY(),
                emptyStar.getRegionWidth() / 2, emptyStar.getRegionHeight() / 2,
                emptyStar.getRegionWidth(), emptyStar.getRegionHeight(),
                1, 1, 30);
        batch.draw(emptyStar, 150 + getX(), 500 + getY());
        batch.draw(emptyStar, getX() + 190, 440 + getY(),
                emptyStar.getRegionWidth() / 2, emptyStar.getRegionHeight() / 2,
                emptyStar.getRegionWidth(), emptyStar.getRegionHeight(),
                1, 1, -30);

        batch.draw(highScoreLabel, 300 + getX(), 390 + getY());

        batch.draw(levelLabel, 280 + getX(), 500 + getY());
        batch.draw(scoreLabel, 300 + getX(), 460 + getY());

        for (int i = 0; i < levelDigits.size(); i++) {
            // Digits start at x 345 and step 27 to the right, on the same row as the level label.
            batch.draw((TextureRegion) levelDigits.get(i),
                    345 + getX() + i * 27, 500 + getY());
        }

        // Children, meaning the buttons and any star effects added in show, paint over the static
        // art.
        super.draw(batch, parentAlpha);

        scoreTexts.render(batch);

        // Additive blending for the particle pass. It is set back to normal alpha blending at the
        // end so later drawing is not additive.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        batch.setColor(GameFlags.colorBits);
        // The first pass frees effects whose second emitter has finished; only that emitter is
        // checked.
        for (Iterator i = effects.iterator(); i.hasNext(); ) {
            PooledEffect effect = (PooledEffect) i.next();
            if (effect.getEmitters().get(1).isComplete()) {
                effects.removeValue(effect, true);
                effect.free();
            }
        }
        // The second pass advances and draws just the second emitter using the frame's delta time.
        // With additive off, the emitter sets no blend mode of its own, so the batch's additive
        // mode applies.
        for (Iterator i = effects.iterator(); i.hasNext(); ) {
            PooledEffect effect = (PooledEffect) i.next();
            ParticleEmitter emitter = effect.getEmitters().get(1);
            emitter.setAdditive(false);
            emitter.update(Gdx.graphics.getDeltaTime());
            emitter.draw(batch);
        }
        batch.setBlendFunction(GL20.GL_SRC_ALPHA,
                GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
