/*
 * Input listener that each FruitActor attaches to itself. It turns a first-finger press into a
 * candy tap, an item use or a colour change, depending on which GameFlags modes are armed.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchListener extends InputListener {

    final FruitActor owner;

    TouchListener(FruitActor actorRef) {
        owner = actorRef;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y,
                             int pointer, int button) {
        // Presses are ignored in dark cells, for any pointer but the first, while the board's
        // touch handler is locked, and once the board has finished.
        if (owner.cell.getLightMode() != Brightness.dark && pointer == 0
                && !owner.cell.getBoard().getTouchHandler().isLocked()
                && !owner.cell.getBoard().finished) {

            if (!GameFlags.item1Armed && !GameFlags.changeArmed)
            {
                // A non-selectable fruit still responds while a hint is shown, unless the cell's
                // tile is a deadBlock.
                if (owner.isSelectable() || (GameFlags.hintShown &&
                        owner.cell.getTile().getFruitType() != BlockType.deadBlock)) {
                    owner.bouncing = true;
                    CandyBoard.onCandyTapped(owner.cell);
                }
            }
            else
            {
                // When both modes are armed, item1 takes precedence over the colour change.
                if (GameFlags.item1Armed)
                    CandyBoard.activateCandyAt(owner.cell);
                else if (GameFlags.changeArmed &&
                        owner.cell.getTile().getFruitType().getCode() >= 1
                        && owner.cell.getTile().getFruitType().getCode() <= 5)
                {
                    // Only type codes 1 to 5 reach here. On success the chosen colour is cleared
                    // and the mode disarmed; on failure the mode stays armed.
                    if (CandyBoard.tryChangeColor(owner.cell))
                    {
                        GameFlags.changeColor = 0;
                        GameFlags.changeArmed = false;
                    }
                }
            }
        }
        // Returning false means the listener does not claim the touch, so scene2d sends it no
        // touchUp or drag events for this press.
        return false;
    }

}
