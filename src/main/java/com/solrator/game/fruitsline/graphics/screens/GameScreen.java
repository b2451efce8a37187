/*
 * Runs one level of play on top of BaseScreen. startLevel only records the level and clears the
 * stage; show() then loads the board for currentLevel, puts the board, cache, particles, overlay,
 * effects, pause button and step counter on the stage in that draw order, and builds a tiled
 * background into a SpriteCache once. Each frame, render() purges null actors, advances the stage,
 * picks a dimming shader from the GameFlags and ShaderHelper state, draws the cached background,
 * then draws the stage. restartLevel rebuilds the same actor stack from a freshly loaded board and
 * clears the six GameFlags that the shader choice reads.
 */
package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.MainGame;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.LevelLoader;
import com.solrator.game.fruitsline.audio.PairFactory;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.audio.StringPair;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.popup.ContinuePanel;
import com.solrator.game.fruitsline.graphics.popup.InfoPanel;
import com.solrator.game.fruitsline.graphics.popup.LevelCompleteDialog;
import com.solrator.game.fruitsline.graphics.popup.LevelEndPanel;
import com.solrator.game.fruitsline.graphics.popup.PauseDialog;
import com.solrator.game.fruitsline.graphics.board.BoardOverlay;
import com.solrator.game.fruitsline.graphics.actors2.PauseButton;
import com.solrator.game.fruitsline.graphics.effects.EffectLayer;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.solrator.game.fruitsline.graphics.hud.TipWidget;
import com.solrator.game.fruitsline.graphics.hud.counter.overlay.step.StepCounterHud;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

public class GameScreen extends BaseScreen {

    /**
     * -1 means no background cache has been built yet. show() builds it only while the id is -1,
     * so the tiles are compiled once per screen object and reused by later shows.
     */
    public int cacheId = -1;
    public PausableImage overlayBottom;
    public PausableImage overlayTop;
    /**
     * Holds the tiled background. drawBackgroundCache draws it by cacheId and gives it its own
     * shader, separate from the stage batch's.
     */
    public SpriteCache renderCache = new SpriteCache();

    public GameScreen(MainGame game, SpriteBatch batch) {
        super(game, batch);
        // The constructor only creates the widgets; their textures are fetched later in show()
        // through the atlas lookups and each panel's loadAssets.
        overlay = new BoardOverlay(this);
        stepCounterHud = new StepCounterHud(this);
        levelEndPanel = new LevelEndPanel(this);
        levelCompleteDialog = new LevelCompleteDialog(this);
        pauseDialog = new PauseDialog(this);
        infoPanel = new InfoPanel(this);
        continuePanel = new ContinuePanel(this);
        pauseButton = new PauseButton(400.0F, 75.0F, this);
        effectLayer = new EffectLayer(this);
    }

    // Draws the pre-compiled background tiles, dimmed while any overlay state is active.
    private void drawBackgroundCache() {
        this.renderCache.begin();
        // Only these four states shade the background. item1Armed, hintShown and changeArmed shade
        // the stage batch in renderWithShader but leave this cache unshaded.
        if (!ShaderHelper.dimmed && !GameFlags.locked && !GameFlags.vibrate && !GameFlags.animating) {
            this.renderCache.setShader(null);
        } else {
            this.renderCache.setShader(ShaderHelper.getShader());
        }

        // Drawn with the cache's own matrices, which show() took from the stage batch when the
        // cache was built.
        this.renderCache.draw(this.cacheId);
        this.renderCache.end();
    }

    // Picks the dimming shader strength for the stage batch from the current game state.
    protected void renderWithShader(SpriteBatch batch) {
        // The branch order sets priority. animating wins over vibrate, vibrate over
        // ShaderHelper.dimmed, and so on. Only when no flag is set does the stage batch lose its
        // shader.
        batch.begin();
        // The percent uniform is set right after the shader is chosen. It is a fixed 0.4 for
        // animating, locked and the item1Armed/hintShown/changeArmed case. It is TipWidget.scale
        // while vibrate is set, and getActiveAlpha() while ShaderHelper.dimmed is set.
        if (GameFlags.animating) {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4F);
        } else if (GameFlags.vibrate) {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", TipWidget.scale);
        } else if (ShaderHelper.dimmed) {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", this.getActiveAlpha());
        } else if (GameFlags.locked) {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4F);
        } else if (!GameFlags.item1Armed && !GameFlags.hintShown && !GameFlags.changeArmed) {
            this.stage.getSpriteBatch().setShader(null);
        } else {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4F);
        }

        // The background cache is drawn here, after the stage shader is chosen and before render()
        // calls stage.draw(), so it lies beneath every stage actor.
        this.drawBackgroundCache();
        batch.end();
    }

    /**
     * Loads no board. The board comes from currentLevel in show(). The method always returns true.
     */
    public boolean startLevel(int level) {
        this.currentLevel = level;
        AtlasManager.loadDeferred();
        this.stage.clear();
        // The analytics event name is 1-based: level 0 is logged under "Level_Play_1".
        this.game.platform.storeValues("Level_Play_" + (level + 1), new StringPair[]{PairFactory.newPair("level start", "True")});
        return true;
    }

    /**
     * Rebuilds the level in place without going through show(). The old board's pooled actors are
     * released, the board is reloaded from its own levelIndex, and the actors are re-added in
     * show()'s order so the draw stacking matches.
     */
    public void restartLevel() {
        this.game.platform.storeValues("Level_Play_" + (this.currentLevel + 1), new StringPair[]{PairFactory.newPair("level restart", "True")});
        SoundManager.playGameMusic();
        // Clearing the root detaches every actor, so none is added twice by the addActor calls
        // below.
        this.stage.getRoot().clearChildren();
        // Runs while this.board still refers to the old board, before the next line replaces it.
        PooledActor.removeAllFrom(this.board);
        this.board = LevelLoader.loadLevel(this, this.board.levelIndex);
        this.overlay.updatePanels(this.board);
        this.stage.addActor(this.board);
        this.stage.addActor(this.cache);
        this.stage.addActor(this.particleLayer);
        this.stage.addActor(this.overlay);
        this.stage.addActor(this.effectLayer);
        this.stage.addActor(this.pauseButton);
        this.stage.addActor(this.stepCounterHud);
        // Resetting the six flags that renderWithShader reads leaves the restarted level unshaded,
        // unless ShaderHelper.dimmed is still set.
        GameFlags.hintShown = false;
        GameFlags.item1Armed = false;
        GameFlags.changeArmed = false;
        GameFlags.locked = false;
        GameFlags.vibrate = false;
        GameFlags.animating = false;
        CandyBoard.settleBoard(this.board);
    }

    @Override
    public void pause() {
        // The selection is resolved with false only while the board's touch handler isn't locked.
        // While it is locked, pausing leaves the board as it is.
        if (!this.board.getTouchHandler().isLocked()) {
            CandyBoard.resolveSelection(this.board, false);
        }

    }

    @Override
    public void render(float delta) {
        Array actors = this.stage.getActors();

        // Walks backwards so removeIndex does not shift entries that are still to be checked.
        for(int index = actors.size - 1; index >= 0; --index) {
            if (actors.get(index) == null) {
                actors.removeIndex(index);
            }
        }

        // A NullPointerException anywhere in the frame skips the rest of it and ends the stage
        // batch, so the next begin() does not find the batch still drawing. An error from end()
        // itself, as when the batch was not drawing, is ignored.
        try {
            this.stage.act();
            this.renderWithShader(this.stage.getSpriteBatch());
            this.stage.draw();
        } catch (NullPointerException e) {
            try {
                this.stage.getSpriteBatch().end();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        super.show();
        // Loads the board for the level stored by startLevel.
        this.board = LevelLoader.loadLevel(this, this.currentLevel);
        SoundManager.playGameMusic();
        SoundManager.stopMenuMusic();
        this.game.platform.onSceneShown(this.board);
        this.pauseButton.setImage(AtlasManager.findBorderRegion("pauseButton"));
        this.backgroundRegion = AtlasManager.findGameRegion("bg");
        this.overlay.bindBoard(this.board);
        // Actors added later draw on top: the board first, the step counter last.
        this.stage.addActor(this.board);
        this.stage.addActor(this.cache);
        this.stage.addActor(this.particleLayer);
        this.stage.addActor(this.overlay);
        this.stage.addActor(this.effectLayer);
        this.stage.addActor(this.pauseButton);
        this.stage.addActor(this.stepCounterHud);
        // Popup textures load here, though none of the popups is on the stage at this point.
        this.infoPanel.loadAssets();
        this.continuePanel.loadAssets();
        this.stepCounterHud.loadAssets();
        this.levelEndPanel.loadAssets();
        this.levelCompleteDialog.loadAssets();
        this.pauseDialog.loadAssets();
        this.particleLayer.initPool();
        CandyBoard.settleBoard(this.board);
        if (this.cacheId == -1) {
            // Tile the background region once into the cache.
            this.renderCache.beginCache();

            // Rows start at 1 and stop before 800/h - 2; columns run while below 480/w; every tile
            // is shifted 4 px right and 3 px down. For an 80x80 region that is rows 1 to 7 and
            // columns 0 to 5: 42 tiles from (4, 77) to (404, 557).
            for(int row = 1; (float)row < 800.0F / (float)this.backgroundRegion.getRegionHeight() - 2.0F; ++row) {
                for(int column = 0; (float)column < 480.0F / (float)this.backgroundRegion.getRegionWidth(); ++column) {
                    this.renderCache.add(this.backgroundRegion, this.backgroundRegion.getRegionWidth() * column + 4, this.backgroundRegion.getRegionHeight() * row - 3);
                }
            }

            this.cacheId = this.renderCache.endCache();
            // Standard alpha blending is switched on here, once, with the cache build.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            // The matrices are taken from the stage batch only when the cache is built; later
            // shows reuse them.
            this.renderCache.setProjectionMatrix(this.stage.getSpriteBatch().getProjectionMatrix());
            this.renderCache.setTransformMatrix(this.stage.getSpriteBatch().getTransformMatrix());
        }

    }
}
