/*
 * Base for modal popup windows: a fixed 480 by 661 scene2d Window with no title text, no
 * background and no dragging, plus an empty asset hook for subclasses.
 */
package com.solrator.game.fruitsline.graphics.popup;

import com.solrator.game.fruitsline.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public abstract class BaseDialog extends Window {
    public static final BitmapFont font = new BitmapFont();
    protected MainGame game;

    public BaseDialog(final MainGame game) {
        super("", new WindowStyle(font,
                Color.BLACK, null));
        this.game = game;
        setTransform(false);
        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);
        setClip(false);
        setSize(480.0f,
                661.0f);
    }

    public float getTransitionScale() {
        // Centred in an 800-high area (y 69.5 for height 661), s is 0 and the scale is 0.4; the
        // scale reaches 1 at y 869.5.
        float s = (getY() - (800.0f - getHeight()) / 2) / 800.0f;
        return 1.0f - (1.0f - s) * 0.6f;
    }

    public void loadAssets() {
    }
}
