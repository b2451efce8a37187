/*
 * A scene2d button that draws one texture region and animates presses with shrink and bounce
 * actions. ButtonListener passes pointer-0 touches into onTouchDown, onClick, onTouchUp and
 * onTouchDragged. These handlers share the listener's armed flag: a touch down sets it, and
 * whichever handler deals with the release or a drag-out clears it. pressAction runs only when the
 * release bounce finishes, while releaseAction runs straight away on a click. Subclasses draw
 * overlays through drawContent or replace the handlers.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.actions2.BounceShrinkAction;
import com.solrator.game.fruitsline.actions2.ZoomBounceAction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;

public class BaseButton extends Button {

    /**
     * Created by initListener during construction. Its armed flag is the state shared by every
     * touch handler here and in subclasses.
     */
    protected ButtonListener listener;
    /**
     * When false, the press handlers here do nothing, but the listener still tracks the touch and
     * the pressed shading in draw still applies.
     */
    protected boolean enabled = true;

    protected TextureRegion image;
    protected Runnable pressAction;
    protected Runnable releaseAction;
    /**
     * Pixel size of the current image. Dividing getWidth() by regionWidth gives how far the actor
     * is currently scaled from that size.
     */
    protected float regionWidth;
    protected float regionHeight;
    /**
     * Set by the constructor, which also moves the actor there. setBaseX later changes only the
     * stored value, not the actor's position.
     */
    protected float baseX;
    protected float baseY;
    /**
     * The most recent effects are kept so the opposite handler can call resetToBounds on them.
     * clearActions sets both to null.
     */
    protected BounceShrinkAction downEffect;
    protected ZoomBounceAction upEffect;

    public BaseButton(float baseX, float baseY) {
        super();
        this.baseX = baseX;
        this.baseY = baseY;
        setPosition(baseX, baseY);
        initListener();
    }


    // True while any action other than the press/release effects is running.
    public boolean hasOtherActions(){
        for(Action action:getActions()){
            if(!(action instanceof ZoomBounceAction) && !(action instanceof BounceShrinkAction)) return true;
        }
        return false;
    }

    public void setBaseX(float baseX) {
        this.baseX = baseX;
    }

    protected void drawContent(SpriteBatch batch) {

    }


    /**
     * The region must not be null. The origin goes to the centre so effects and rotation pivot on
     * the middle; a 120x80 region gives size 120x80 and origin (60,40).
     */
    public void setImage(TextureRegion region){
        image = region;
        regionWidth = image.getRegionWidth();
        regionHeight = image.getRegionHeight();
        setOrigin(regionWidth/2, regionHeight/2);
        setSize(regionWidth, regionHeight);

    }

    /**
     * ButtonListener calls this after ClickListener.touchUp, which calls clicked, and so onClick,
     * first when the release lands on the button; armed is then already false. This branch runs
     * when armed is still set, and it still bounces back with pressAction as the finish step.
     */
    protected void onTouchUp(InputEvent inputEvent) {
        if (enabled) {
            if (listener.armed) {
                listener.armed = false;
                upEffect = new ZoomBounceAction(this);
                upEffect.setOnFinish(pressAction);
                // Removing the running effects first keeps the new bounce from competing with a
                // shrink that is still playing.
                clearEffects();
                addAction(upEffect);
            }

        }


    }


    public void setPressAction(Runnable pressAction) {
        this.pressAction = pressAction;
    }

    protected void onTouchDown() {
        if (enabled) {
            SoundManager.playButtonClick();
            listener.armed = true;
            // The release bounce from an earlier press is reset before it is removed, and the
            // shrink then starts.
            if (upEffect != null) upEffect.resetToBounds();
            clearEffects();
            downEffect = new BounceShrinkAction(this);
            addAction(downEffect);
        }
    }



    public void setReleaseAction(Runnable releaseAction) {
        this.releaseAction = releaseAction;
    }


    /**
     * releaseAction runs at once, while pressAction waits until the zoom bounce ends.
     */
    protected void onClick() {
        if (enabled) {
            if (listener.armed) {
                if (downEffect != null) downEffect.resetToBounds();
                listener.armed = false;
                upEffect = new ZoomBounceAction(this);
                upEffect.setOnFinish(pressAction);
                clearEffects();
                addAction(upEffect);
                 if (releaseAction != null) releaseAction.run();
            }
        }
    }


    /**
     * Only the two effect types are detached and removed; other actions keep running and the
     * effect fields stay set.
     */
    protected void clearEffects(){
        Array<Action> actions = getActions();
        for (Action action : actions) {
            if (action instanceof ZoomBounceAction || action instanceof BounceShrinkAction){
                action.setActor(null);
                actions.removeValue(action, true);
            }
        }

    }

    /**
     * Also drops both effect references, so later handlers do not reset effects that are no longer
     * attached.
     */
    @Override
    public void clearActions() {
        super.clearActions();
        downEffect = null;
        upEffect = null;
    }

    public float getRegionHeight() {
        return regionHeight;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The restore at the end of draw uses the same condition, so the two checks must stay
        // identical or the shader stays on the batch for later draws.
        if(listener.isPressed() && !ShaderHelper.dimmed){
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        batch.draw(image, getX(),getY(), getOriginX(),getOriginY(), getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        drawContent(batch);
        if(listener.isPressed() && !ShaderHelper.dimmed)batch.setShader(null);
    }

    public float getRegionWidth() {
        return regionWidth;
    }

    public float getBaseX() {
        return baseX;
    }

    public float getBaseY() {
        return baseY;
    }

    protected void initListener(){
        listener = new ButtonListener(this);
        addListener(listener);
    }



    protected void onTouchDragged() {
        // Once the pointer is still down but Button no longer reports the press, the touch is
        // abandoned. cancel stops the later click, and the bounce back has no finish action.
        if (enabled && Gdx.input.isTouched(0) && !super.isPressed() && listener.armed) {
                listener.armed = false;
                listener.cancel();
                if(downEffect != null) downEffect.resetToBounds();
                upEffect = new ZoomBounceAction(this);
                clearEffects();
                addAction(upEffect);
            }
        }

}
