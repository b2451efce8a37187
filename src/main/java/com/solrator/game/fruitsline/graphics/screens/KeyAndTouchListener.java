/*
 * A stage listener added in BaseScreen.show. It records the armed state in GameFlags.started on
 * the back key and on first-finger touches, and it shuffles the board on the space key. Every
 * handler returns the InputListener default, so it never claims an event and other listeners still
 * see it.
 */
package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.GameBoardHelper;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Stage listener for keys and touches. Before each back key or first-finger touch, started records
 * whether item1Armed, hintShown or changeArmed was set; then hintShown and item1Armed are cleared, and
 * changeArmed is left unchanged.
 */
class KeyAndTouchListener extends InputListener {
    final BaseScreen screen;

    KeyAndTouchListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        switch(keycode) {
            case Input.Keys.BACK: {
                if (GameFlags.item1Armed || GameFlags.hintShown
                        || GameFlags.changeArmed) {
                    // started is true when any of the three flags was set before this press.
                    GameFlags.started = true;
                } else {
                    GameFlags.started = false;
                }

                GameFlags.hintShown = false;
                GameFlags.item1Armed = false;
                break;
            }
            case Input.Keys.SPACE: {
                // Shuffles the current screen's board through
                // GameBoardHelper.shuffleBoardSilently.
                GameBoardHelper.shuffleBoardSilently(screen.board);
                break;
            }
        }
        // The InputListener default returns false, so the key is not marked handled.
        return super.keyDown(event, keycode);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first finger changes the flags; other pointers pass straight through.
        if (pointer == 0) {
            if (GameFlags.item1Armed || GameFlags.hintShown
                    || GameFlags.changeArmed) {
                GameFlags.started = true;
            } else {
                GameFlags.started = false;
            }
            GameFlags.hintShown = false;
            GameFlags.item1Armed = false;
        }

        // Returns false through the default, so this listener gets no drag or up events for the
        // touch.
        return super.touchDown(event, x, y, pointer, button);
    }
}
