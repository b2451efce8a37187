/*
 * A pooled, flickering arrow image that stretches from a selected fruit's cell toward the next one
 * and then fades out. createBetween takes an instance from the pool, resets it, positions and
 * rotates it, and queues a scale, fade and pool-removal sequence. act alternates between two atlas
 * frames every 0.1 s.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.actions2.PoolRemoveAction;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.badlogic.gdx.utils.Pools;

public class ConnectorArrow extends Image implements Poolable {
    private TextureRegion frameA;
    private TextureRegion frameB;
    private boolean flipped;
    private float elapsed;

    public ConnectorArrow() {
        setSize(25.0f, 85.0f);
        // Origin at bottom centre, so rotation and the vertical stretch pivot at the arrow's base,
        // with its length along local y.
        setOrigin(getWidth() / 2.0f, 0.0f);
    }

    public static ConnectorArrow createBetween(FruitActor selected, FruitActor next) {
        ConnectorArrow arrow = Pools.get(ConnectorArrow.class).obtain();
        // A pooled instance keeps state from its last use; reset restores frames, alpha, scale and
        // the flicker timer.
        arrow.reset();
        arrow.setPosition(selected.getCell().getX() + ((selected.getWidth() - arrow.getWidth()) / 2.0f), selected.getCell().getColumn().getY() + (selected.getHeight() / 2.0f));
        // atan2 gives the angle to the next cell in radians, 57.29578 converts it to degrees, and
        // minus 90 turns the upward arrow onto that angle; for example, a cell straight to the
        // right gives 0 - 90 = -90. Cells with equal index get rotation 0.
        arrow.setRotation(next.getCell().getIndex() != selected.getCell().getIndex() ? (MathUtils.atan2(next.getCell().getColumn().getY() - selected.getCell().getColumn().getY(), next.getCell().getX() - selected.getCell().getX()) * 57.29578f) - 90.0f : 0.0f);
        // Y scale is the distance between cells divided by the 85 px height, plus 0.25, so cells
        // 85 px apart give 1.25. The parallel ends when the fade does at 0.3 s, and only then does
        // PoolRemoveAction run.
        arrow.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0f, ((new Vector2(selected.getCell().getX(), selected.getCell().getColumn().getY()).dst(next.getCell().getX(), next.getCell().getColumn().getY()) / arrow.getHeight()) + 0.25f), 0.15f), Actions.delay(0.2f, Actions.fadeOut(0.1f))), PoolRemoveAction.create(arrow)));
        return arrow;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.elapsed += delta;
        // Subtracting 0.1 instead of zeroing keeps the leftover time, so the flicker period holds
        // steady under uneven frame times.
        if (((double) this.elapsed) > 0.1d) {
            this.flipped = !this.flipped;
            this.elapsed -= 0.1f;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Both frames are drawn at frameA's region size.
        batch.draw(!this.flipped ? this.frameB : this.frameA, getX(), getY(), getOriginX(), getOriginY(), this.frameA.getRegionWidth(), this.frameA.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void reset() {
        this.frameA = AtlasManager.findGameRegion("eff1");
        this.frameB = AtlasManager.findGameRegion("eff2");
        setDrawable(new TextureRegionDrawable(this.frameA));
        getColor().a = 1.0f;
        setScale(1.0f);
        this.elapsed = 0.0f;
        this.flipped = false;
    }
}
