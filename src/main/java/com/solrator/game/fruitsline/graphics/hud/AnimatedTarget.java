/*
 * A non-touchable marker that flies from its start point to a spot above a fruit in 0.55 s, then
 * runs LandAction, which swaps the fruit for its replacement and removes this marker. Until then
 * it draws a pulsing glow, a fixed ring and five rising sparks. act advances the pulse and the
 * sparks only while the screen is not dimmed.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class AnimatedTarget extends Widget {
    FruitActor target;
    private float scale = 1.0f;
    private float sparkle1Y = -3.0f;
    private float sparkle2Y = 5.0f;
    private float sparkle3Y = 12.0f;
    private float sparkle4Y = 8.0f;
    private float sparkle5Y = 14.0f;
    private boolean growing;
    private TextureRegion spark;
    private TextureRegion glow;
    private TextureRegion ring;

    public AnimatedTarget(float x, float y, FruitActor fruit) {
        this.target = fruit;
        this.glow = AtlasManager.findGameRegion("t1");
        this.ring = AtlasManager.findGameRegion("t2");
        this.spark = AtlasManager.findGameRegion("t3");
        setPosition(x, y);
        setTouchable(Touchable.disabled);
        // Destination x is the fruit's centre minus 18, and y is its centre minus 15 plus 155; for
        // example, a 60x60 fruit at (100, 200) gives (112, 370).
        addAction(Actions.sequence(Actions.parallel(Actions.moveTo((fruit.getX() + (fruit.getWidth() / 2.0f)) - 18.0f, 155.0f + ((fruit.getY() - 15.0f) + (fruit.getHeight() / 2.0f)), 0.55f)), new LandAction(this)));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Pulse and rising sparks animate only while no popup is open; otherwise they stay still.
        if (!ShaderHelper.dimmed) {
            if (this.growing) {
                // Scale moves 0.25 per second, so a swing between the 0.95 and 1.05 bounds takes
                // about 0.4 s; it first shrinks from 1.0 because growing starts false.
                this.scale += delta / 4.0f;
                if (this.scale > 1.05f) {
                    this.growing = false;
                }
            } else {
                this.scale -= delta / 4.0f;
                if (this.scale < 0.95f) {
                    this.growing = true;
                }
            }
            // Each spark rises at its own constant speed in pixels per second, and the offsets
            // only grow.
            this.sparkle1Y += 30.0f * delta;
            this.sparkle2Y += 26.0f * delta;
            this.sparkle3Y += 15.0f * delta;
            this.sparkle4Y += 20.0f * delta;
            this.sparkle5Y += 8.0f * delta;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The glow is scaled about its own centre, since the origin is half its region size.
        batch.draw(this.glow, getX(), getY(), this.glow.getRegionWidth() / 2, this.glow.getRegionHeight() / 2, this.glow.getRegionWidth(), this.glow.getRegionHeight(), this.scale, this.scale, 0.0f);
        batch.draw(this.ring, getX() + 3.5f, getY() + 3.5f);
        batch.draw(this.spark, 2.0f + getX(), getY() + this.sparkle1Y);
        batch.draw(this.spark, 11.0f + getX(), getY() + this.sparkle2Y);
        batch.draw(this.spark, 20.0f + getX(), getY() + this.sparkle3Y);
        batch.draw(this.spark, 5.0f + getX(), getY() + this.sparkle4Y);
        batch.draw(this.spark, 16.0f + getX(), getY() + this.sparkle5Y);
    }
}
