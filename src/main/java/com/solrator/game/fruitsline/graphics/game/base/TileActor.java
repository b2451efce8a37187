/*
 * Defines an abstract board button that tracks an elapsed timer, a selected flag and its index.
 * Each subclass drawContent call is wrapped in shader switches driven by GameFlags and
 * ShaderHelper. Touches are accepted only while nothing is animating and the board's touch handler
 * is unlocked, but a selected tile always accepts them.
 */
package com.solrator.game.fruitsline.graphics.game.base;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.actors2.BaseButton;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class TileActor extends BaseButton {

    public static TileActor current;
    protected int index;
    protected float elapsed;
    protected GameScreen screen;
    protected boolean selected;

    protected TileActor() {
        super(0f, 0f);
    }

    @Override
    protected void drawContent(SpriteBatch batch) {

    }

    public int getIndex() {
        return index;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Elapsed time only advances while no popup is open.
        if (!ShaderHelper.dimmed)
            elapsed += delta;

    }

    @Override
    protected void onTouchDown() {
        // && binds before ||, so a selected tile passes even while the board is animating or
        // locked.
        if (!GameFlags.animating && !screen.getBoard().getTouchHandler().isLocked() || selected) {
            super.onTouchDown();
        }
    }

    /**
     * The batch colour is set from GameFlags.colorBits before any branch. The switch after
     * drawContent undoes the one before it under the same conditions. An unshaded hint or selected
     * draw is followed by the shader at percent 0.4, and a shaded pressed draw is followed by no
     * shader.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(GameFlags.colorBits);
        // Hints and a selected tile during animation are drawn without the shader; a pressed tile is drawn with it
        if ((GameFlags.hintShown || selected && GameFlags.animating) && !ShaderHelper.dimmed) {
            batch.setShader(null);
        } else if (listener.isPressed() && !ShaderHelper.dimmed && !GameFlags.animating && !screen.getBoard().getTouchHandler().isLocked()) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }

        drawContent(batch);

        if ((GameFlags.hintShown || selected && GameFlags.animating) && !ShaderHelper.dimmed) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        } else if (listener.isPressed() && !ShaderHelper.dimmed && !GameFlags.animating && !screen.getBoard().getTouchHandler().isLocked()) {
            batch.setShader(null);
        }
    }
}
