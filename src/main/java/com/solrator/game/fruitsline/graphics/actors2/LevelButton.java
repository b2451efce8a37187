/*
 * A level-select button showing a level-type image, a one- or two-digit number, up to three stars,
 * and a boss or lock overlay. setLevel must run before drawing because it loads every region,
 * reads the star count and sets the lock state. Press feedback uses short scaleTo actions in place
 * of the parent's bounce effects. Because ButtonListener treats those as other actions, a new
 * touch is refused during each 0.06-second scale.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.LevelSelectScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class LevelButton extends TouchButton {

    /**
     * Digit images. A single digit is kept in tensImage and onesImage is null.
     */
    private TextureRegion tensImage;
    private TextureRegion onesImage;
    private TextureRegion starImage;
    private TextureRegion grayStarImage;
    private LevelSelectScreen levelMap;
    private TextureRegion bossImage;
    /**
     * Kind 8 hides the number while unlocked is set.
     */
    private int levelKind;
    /**
     * Read from the game logic by setLevel; values 0 to 3 pick how many gold stars drawContent
     * shows.
     */
    private int starCount;
    /**
     * Stored one higher than the argument passed to setLevel.
     */
    private int displayNumber;

    public LevelButton(LevelSelectScreen levelMap, float baseX, float baseY) {
        super(baseX, baseY);
        this.levelMap = levelMap;
    }

    public void setLevel(int kind, int displayNumber, int page, boolean unlocked) {

        // A true unlocked argument picks the "-1" variant of the level type image.
        super.setImage(
                unlocked
                        ? AtlasManager.findStageRegion("leveltype" + page + "-1")
                        : AtlasManager.findStageRegion("leveltype" + page));

        levelKind = kind;
        region = AtlasManager.findStageRegion("locked");
        starImage = AtlasManager.findStageRegion("star");
        grayStarImage = AtlasManager.findStageRegion("stargray");
        bossImage = AtlasManager.findStageRegion("levelboss");
        // Numbering repeats every 25 levels. displayNumber 37 gives n 12, so "n1" and "n3" show
        // 13. displayNumber 4 gives n 4 and the single digit "n5".
        int n = displayNumber%25;
        if (n < 9) {
            tensImage = AtlasManager.findStageRegion("n" + (n + 1));
            onesImage = null;
        } else {
            // n stays at or below 24, so the tens digit is 1 or 2 and the ones digit is 0 to 9.
            tensImage = AtlasManager.findStageRegion("n" + (int) ((n + 1) / 10));
            onesImage = AtlasManager.findStageRegion("n" + (n+1)%10);
        }
        // Both flags take the value of unlocked. When it is false the lock overlay is drawn and
        // onClick ignores the press.
        this.unlocked=unlocked;
        this.enabled=unlocked;
        // The star count is read with the zero-based argument, before the stored value is
        // incremented.
        starCount = levelMap.getGame().getLogic().readCount(displayNumber);
        // Kept one-based so draw can test multiples of 25. An argument of 24 gives 25 and the boss
        // overlay.
        this.displayNumber = displayNumber+1;
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        // The ratio of current width to image width scales every offset below; at 1.2 the first
        // star sits 9.6 units in.
        pressScale = getWidth() / regionWidth;

        // Three star slots at x offsets 8, 36 and 64, y 13, each 32 units square. Any count
        // outside 0 to 3 draws no stars.
        switch (starCount) {
            case 0:
                batch.draw(grayStarImage, getX() + pressScale * 8 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(grayStarImage, getX() + pressScale * 36 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(grayStarImage, getX() + pressScale * 64 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                break;
            case 1:
                batch.draw(starImage, getX() + pressScale * 8 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(grayStarImage, getX() + pressScale * 36 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(grayStarImage, getX() + pressScale * 64 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                break;
            case 2:
                batch.draw(starImage, getX() + pressScale * 8 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(starImage, getX() + pressScale * 36 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(grayStarImage, getX() + pressScale * 64 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                break;
            case 3:
                batch.draw(starImage, getX() + pressScale * 8 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(starImage, getX() + pressScale * 36 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                batch.draw(starImage, getX() + pressScale * 64 * getScaleX(), getY() + pressScale * 13 * getScaleY(), getOriginX(), getOriginY(), pressScale * 32, pressScale * 32, getScaleX(), getScaleY(), getRotation());
                break;
            default:
                break;
        }
        // The number is drawn except for level kind 8 while unlocked is set. A single digit is centred
        // at x 38; two digits sit at 27 and 51.
        if(levelKind!=8||levelKind==8&&!unlocked)
            if (onesImage == null)
                batch.draw(tensImage, getX() + pressScale * 38 * getScaleX(), getY() + pressScale * 47 * getScaleY(), getOriginX(), getOriginY(), pressScale * tensImage.getRegionWidth(), pressScale * tensImage.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            else {
                batch.draw(tensImage, getX() + pressScale * 27 * getScaleX(), getY() + pressScale * 47 * getScaleY(), getOriginX(), getOriginY(), pressScale * tensImage.getRegionWidth(), pressScale * tensImage.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
                batch.draw(onesImage, getX() + pressScale * 51 * getScaleX(), getY() + pressScale * 47 * getScaleY(), getOriginX(), getOriginY(), pressScale * onesImage.getRegionWidth(), pressScale * onesImage.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        // The lock image is drawn last, so it covers the stars and number.
        if(!unlocked)batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), pressScale * region.getRegionWidth(), pressScale * region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    protected void onTouchUp(InputEvent event) {
        // armed is still set only if onClick did not run first, so the button shrinks back without
        // running pressAction.
        if (listener.armed) {
            listener.armed = false;
            clearActions();
            addAction(Actions.scaleTo(1f, 1f, 0.06f));
        }
    }

    /**
     * There is no enabled check here, so locked levels still play the click sound and grow.
     * onClick then ignores them.
     */
    @Override
    protected void onTouchDown() {
        listener.armed = true;
        SoundManager.playButtonClick();
        clearActions();
        addAction(Actions.scaleTo(1.1f, 1.1f, 0.06f));
    }

    @Override
    protected void onClick() {
        // pressAction runs only after the scale back to 1 completes, inside the action sequence.
        if (enabled && listener.armed) {
            listener.armed = false;

            clearActions();
            addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, 0.06f),
                    Actions.run(pressAction)
            ));
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Unlike the parent, the pressed shading ignores ShaderHelper.dimmed.
        if(listener.isPressed()){
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        batch.draw(image, getX(),getY(), getOriginX(),getOriginY(), getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        // Every 25th level gets the boss overlay.
        if(displayNumber>24&&displayNumber%25==0&&unlocked)batch.draw(bossImage, getX(),getY(), getOriginX(),getOriginY(), getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        drawContent(batch);
        if(listener.isPressed()) batch.setShader(null);

    }

    @Override
    protected void onTouchDragged() {

        // The drag-out case matches the parent, but the button scales back to 1 and does not check
        // enabled.
        if (Gdx.input.isTouched(0) && !super.isPressed() && listener.armed) {

            clearActions();
            listener.armed = false;
            listener.cancel();
            addAction(Actions.scaleTo(1f,1f,0.06f));
        }
    }

}
