/*
 * An image that breathes while it has no actions: X scale grows as Y shrinks at 1/12 per second,
 * reversing when X reaches 1.05 or 0.95.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PulsingImage extends Image {
    private boolean growing;

    @Override
    public void act(float delta) {
        super.act(delta);
        // Any running action suspends the pulse, leaving the current scale as it is.
        if (getActions().size == 0) {
            if (this.growing) {
                scale(delta / 12.0f, (-delta) / 12.0f);
                if (getScaleX() >= 1.05f) {
                    this.growing = false;
                    return;
                }
                return;
            }
            scale((-delta) / 12.0f, delta / 12.0f);
            if (getScaleX() <= 0.95f) {
                this.growing = true;
            }
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        if (drawable != null) {
            // Origin at the drawable's centre, so the pulse scales about the middle.
            setOrigin(drawable.getMinWidth() / 2.0f, drawable.getMinHeight() / 2.0f);
        }
    }
}
