/*
 * A ClickListener that forwards only pointer-0 touches to its BaseButton's handlers and holds the
 * armed flag those handlers share.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ButtonListener extends ClickListener {

    boolean armed;
    final BaseButton owner;
    public ButtonListener(final BaseButton owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.onClick();
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Touches are refused while the owner runs any non-effect action. Returning false means
        // drag and up events for that touch are not delivered here.
        if(pointer == 0 && !owner.hasOtherActions()) {
            owner.onTouchDown();
            return super.touchDown(event,x,y,pointer,button);

        }
        return false;
    }


    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if(pointer == 0) {
            super.touchDragged(event,x,y,pointer);
            owner.onTouchDragged();
        }
    }


    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if(pointer == 0) {
            super.touchUp(event,x,y,pointer,button);
            owner.onTouchUp(event);
        }
    }
}
