/*
 * Shows six swipeable pages of level buttons on a 480x800 stage, with a cached row of page dots
 * and a purchase panel whose transition sets the dimming strength. selectLevel has to run before
 * render: it picks the page, from a requested level or from the highest unlocked one. It builds
 * the dot cache on first use and sets selectedPage, which autoScroll and snapToPage read. After a
 * drag, snapToPage chooses the page to settle on and sets scrollSpeed. Each render then eases all
 * pages through scrollBy until the selected page reaches x = 0, fading pages by distance and
 * pausing while any page is touched.
 */
package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.MainGame;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.popup.PurchasePanel;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.solrator.game.fruitsline.graphics.board2.PageMarker;
import com.solrator.game.fruitsline.graphics.board2.LevelPage;
import com.solrator.game.fruitsline.graphics.board2.SpinSequence;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class LevelSelectScreen implements Screen {

    /**
     * Id of the cached row of six page dots. It is set only on the branch of selectLevel that runs
     * while selectedIndex is -1.
     */
    private int cacheId;
    private TextureRegion dotRegion;
    private BaseButton backButton;
    private PageMarker pageMarker;
    MainGame game;
    private SpriteCache renderCache;
    /**
     * Recomputed every frame by autoScroll; it is false while any page reports a touch.
     */
    private boolean scrolling = false;
    /**
     * Pixels moved per 0.0165 s reference frame by autoScroll. snapToPage raises it to at least
     * 12, and autoScroll decays it but never below 2.
     */
    private float scrollSpeed = 2.0F;
    /**
     * -1 marks that no page has been chosen yet; on that value selectLevel picks the page from
     * unlocked levels and builds the dot cache.
     */
    private int selectedIndex = -1;
    private SpinSequence pageA;
    private SpinSequence pageB;
    private SpinSequence pageC;
    private SpinSequence pageD;
    private PurchasePanel dialog;
    private LevelPage selectedPage;
    private Stage stage;
    /**
     * The six LevelPage columns, looked up by the page number that selectLevel derives as level /
     * 25.
     */
    private Array pages = new Array(6);

    public LevelSelectScreen(MainGame game, SpriteBatch batch) {
        this.game = game;
        this.renderCache = new SpriteCache();
        this.stage = new Stage(480.0F, 800.0F, false, batch);
        // With transform off, the root draws its children without pushing a transform matrix of
        // its own.
        this.stage.getRoot().setTransform(false);
        this.dialog = new PurchasePanel(this);
        this.backButton = new BaseButton(370.0F, 50.0F);
        this.pageMarker = new PageMarker(this);
        this.backButton.setPressAction(new LevelSelectBackAction(this));

        // Pages go on the stage before the back button and page marker, so those two draw above
        // them.
        for(int i = 0; i < 6; ++i) {
            LevelPage column = new LevelPage(this, i);
            this.pages.add(column);
            this.stage.addActor(column);
        }

        this.stage.addActor(this.backButton);
        this.stage.addActor(this.pageMarker);
    }

    private void drawLevelScreen(SpriteBatch batch) {
        batch.begin();
        // While ShaderHelper.dimmed is set, the stage batch and the dot cache share the dimming
        // shader, with its strength from getOverlayAlpha.
        if (ShaderHelper.dimmed) {
            this.stage.getSpriteBatch().setShader(ShaderHelper.getShader());
            this.renderCache.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", this.getOverlayAlpha());
        } else {
            this.stage.getSpriteBatch().setShader(null);
            this.renderCache.setShader(null);
        }

        // The full-screen background is drawn with the batch, which is ended before the cache
        // begins, so only one of them is drawing at a time.
        batch.draw(AtlasManager.findStageRegion("lv_bg"), 0.0F, 0.0F, 480.0F, 800.0F);
        batch.end();
        this.renderCache.begin();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The dots are tinted with GameFlags.colorBits before they are drawn.
        this.renderCache.setColor(GameFlags.colorBits);
        this.renderCache.draw(this.cacheId);
        this.renderCache.end();
    }

    // Eases the selected page back to x = 0 while no column is being touched.
    private void autoScroll(float delta) {
        // Scrolling is off for the whole frame as soon as any page reports a touch, so the easing
        // does not move pages under a drag.
        this.scrolling = true;
        for(int i = 0; i < this.pages.size; ++i) {
            if (((LevelPage)this.pages.get(i)).isTouching()) {
                this.scrolling = false;
                break;
            }
        }

        if (this.scrolling) {
            if (this.selectedPage.getX() <= 0.0F) {
                if (this.selectedPage.getX() < 0.0F) {
                    // delta / 0.0165 scales each step to frame time: at delta 0.0165 the pages
                    // move scrollSpeed px and the speed drops by 0.4, and at 0.033 both double.
                    // For example, x = -30 with speed 12 becomes x = -18 with speed 11.6 after one
                    // 0.0165 s frame.
                    this.scrollBy(this.scrollSpeed * delta / 0.0165F);
                    this.scrollSpeed -= 0.4F * delta / 0.0165F;
                    if (this.scrollSpeed < 2.0F) {
                        this.scrollSpeed = 2.0F;
                    }

                    // An overshoot past 0 is pulled back exactly, so the page settles on x = 0,
                    // where neither branch moves it any more.
                    if (this.selectedPage.getX() > 0.0F) {
                        this.scrollBy(-this.selectedPage.getX());
                    }
                }
            } else {
                // Mirror case for a page right of 0: it moves left by the same step and decays the
                // speed the same way.
                this.scrollBy(-this.scrollSpeed * delta / 0.0165F);
                this.scrollSpeed -= 0.4F * delta / 0.0165F;
                if (this.scrollSpeed < 2.0F) {
                    this.scrollSpeed = 2.0F;
                }

                if (this.selectedPage.getX() < 0.0F) {
                    this.scrollBy(-this.selectedPage.getX());
                }
            }
        }

    }

    /**
     * Returns the purchase panel's transition scale while the panel is attached to a parent, else
     * 1; it is used as the dimming uniform.
     */
    public float getOverlayAlpha() {
        return this.dialog.hasParent() ? this.dialog.getTransitionScale() : 1.0F;
    }

    // Moves all pages horizontally and fades those far from the center.
    public void scrollBy(float offset) {
        // Each page fades by its own distance from x = 0. It keeps full alpha within 120 px, then
        // drops linearly by 1 per 480 px: |x| = 360 gives 1 - 240/480 = 0.5, and |x| = 600 gives
        // 0.
        for(int i = 0; i < this.pages.size; ++i) {
            ((LevelPage)this.pages.get(i)).translate(offset, 0.0F);
            if (Math.abs(((LevelPage)this.pages.get(i)).getX()) < 120.0F) {
                ((LevelPage)this.pages.get(i)).getColor().a = 1.0F;
            } else {
                ((LevelPage)this.pages.get(i)).getColor().a = 1.0F - (Math.abs(((LevelPage)this.pages.get(i)).getX()) - 120.0F) / 480.0F;
            }
        }

    }

    public void selectLevel(int levelIndex) {
        // Any index other than -1 below 149 opens the purchase panel for the 1-based level and
        // jumps to that level's page. For example, index 49 gives level 50 and page 50 / 25 = 2.
        if (levelIndex != -1 && levelIndex < 149) {
            this.dialog.setLevelIndex(levelIndex + 1);
            this.dialog.slideIn();
            this.selectedIndex = (levelIndex + 1) / 25;
        }

        this.dotRegion = AtlasManager.findStageRegion("dou2");
        if (this.selectedIndex == -1) {
            // Start on the page of the highest unlocked level.
            this.selectedIndex = 0;
            // Levels 1 to 149 are scanned in order, and each unlocked one overwrites the page, so
            // the highest unlocked level decides. If 74 is the highest, the page is 74 / 25 = 2.
            for(int level = 1; level < 150; ++level) {
                if (this.game.getLogic().isUnlocked(level)) {
                    this.selectedIndex = level / 25;
                }
            }

            // The cache is cleared before the rebuild, so the six dots at x = 170, 190, ... 270
            // and y = 110 form its only entry.
            this.renderCache.clear();
            this.renderCache.beginCache();

            for(int i = 0; i < 6; ++i) {
                this.renderCache.add(this.dotRegion, i * 20 + 170, 110.0F);
            }

            this.cacheId = this.renderCache.endCache();
            this.renderCache.setProjectionMatrix(this.stage.getSpriteBatch().getProjectionMatrix());
            this.renderCache.setTransformMatrix(this.stage.getSpriteBatch().getTransformMatrix());
        }

        this.pageMarker.loadIcon();
        this.dialog.loadAssets();
        this.backButton.setImage(AtlasManager.findStageRegion("back"));

        // Every page is refreshed with the chosen page number before the selected page is looked
        // up.
        for(int i = 0; i < this.pages.size; ++i) {
            ((LevelPage)this.pages.get(i)).refresh(this.selectedIndex);
        }

        // Both paths keep the index below 150/25, so it stays within the six pages.
        this.selectedPage = (LevelPage)this.pages.get(this.selectedIndex);
    }

    // Chooses the page to settle on after a drag and sets the scroll speed towards it.
    public void snapToPage() {
        // 240 + x >= 180 means x >= -60. Above 60, the previous page is chosen, or page 0 stays
        // and eases back at x / 480 * 30. Between -60 and 60 the page stays. Below -60, the next
        // page is chosen, or the last page stays.
        if (240.0F + this.selectedPage.getX() >= 180.0F) {
            if (this.selectedPage.getX() > 60.0F) {
                if (this.selectedPage.getIndex() <= 0) {
                    this.scrollSpeed = this.selectedPage.getX() / 480.0F * 30.0F;
                } else {
                    this.selectedPage = (LevelPage)this.pages.get(this.selectedPage.getIndex() - 1);
                    this.selectedIndex = this.selectedPage.getIndex();
                    // The speed comes from the newly selected page's x, divided by -480, so it is
                    // positive when that page's x is negative.
                    this.scrollSpeed = this.selectedPage.getX() / -480.0F * 30.0F;
                }
            }
        } else if (this.selectedPage.getIndex() >= this.pages.size - 1) {
            this.scrollSpeed = this.selectedPage.getX() / -480.0F * 30.0F;
        } else {
            this.selectedPage = (LevelPage)this.pages.get(this.selectedPage.getIndex() + 1);
            this.selectedIndex = this.selectedPage.getIndex();
            this.scrollSpeed = this.selectedPage.getX() / 480.0F * 30.0F;
        }

        // Every outcome ends with a speed of at least 12. For page 0 at x = 120, 120 / 480 * 30 =
        // 7.5 becomes 12.
        this.scrollSpeed = Math.max(12.0F, this.scrollSpeed);
    }

    public MainGame getGame() {
        return this.game;
    }

    public PurchasePanel getDialog() {
        return this.dialog;
    }

    @Override
    public void dispose() {
    }

    public LevelPage getSelectedPage() {
        return this.selectedPage;
    }

    public Stage getStage() {
        return this.stage;
    }

    public SpinSequence getSpinSequence() {
        // Maps the panel's level 3, 29, 50 and 78 to pageB, pageA, pageC and pageD; any other
        // level gives null.
        return this.dialog.getLevelIndex() == 3 ? this.pageB : (this.dialog.getLevelIndex() == 29 ? this.pageA : (this.dialog.getLevelIndex() == 50 ? this.pageC : (this.dialog.getLevelIndex() == 78 ? this.pageD : null)));
    }

    public void toggleDialog() {
        // Closes the purchase panel while it is attached; otherwise it leaves for the home screen.
        if (this.dialog.hasParent()) {
            this.dialog.dismiss();
        } else {
            this.game.showHome();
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
        // Order each frame: actions advance, the pages ease, the background and dots draw, and
        // then the stage actors draw over them.
        this.stage.act();
        this.autoScroll(delta);
        this.drawLevelScreen(this.stage.getSpriteBatch());
        this.stage.draw();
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
        // The root starts fully transparent and fades in over 0.2 s. Only then does
        // LevelSelectExitAction run, clearing the current screen and disposing the game screen.
        this.stage.getRoot().getColor().a = 0.0F;
        this.stage.addAction(Actions.sequence(Actions.fadeIn(0.2F), Actions.run(new LevelSelectExitAction(this))));
    }
}
