/*
 * The first processor in BaseScreen's input multiplexer. For a first-finger touch while no popup
 * has set ShaderHelper.dimmed, it calls board.refreshIfNeeded, and a true result consumes the
 * touch before the stage sees it.
 */
package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.board.ShaderHelper;
import com.badlogic.gdx.InputAdapter;

class TouchFallbackListener extends InputAdapter {
    final BaseScreen screen;

    TouchFallbackListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (pointer != 0 || ShaderHelper.dimmed) {
            // InputAdapter returns false, so the touch goes on to the stage.
            return super.touchDown(screenX, screenY, pointer, button);
        } else {
            return screen.board.refreshIfNeeded();
        }
    }
}
