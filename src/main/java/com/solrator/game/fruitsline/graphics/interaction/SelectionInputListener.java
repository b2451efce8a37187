/*
 * Turns a single-finger drag across the board into a tile selection. touchDown claims the gesture,
 * and touchDragged hit-tests every tile under the pointer and passes each hit cell to
 * CandyBoard.onCandyTapped. touchUp then hands the gathered selection to
 * CandyBoard.resolveSelection.
 */
package com.solrator.game.fruitsline.graphics.interaction;

import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.model.Brightness;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

/**
 * Drag selection of board tiles. Touches are handled only while inputLocked is false, because
 * each handler returns early or declines when it is true.
 */
public class SelectionInputListener extends InputListener {
    private GameBoard board;
    /**
     * Starts locked, so no touch is handled until unlock() is called.
     */
    private boolean inputLocked = true;

    public SelectionInputListener(GameBoard board) {
        this.board = board;
    }

    public boolean isLocked() {
        return inputLocked;
    }

    public void lock() {
        inputLocked = true;
    }

    public void unlock() {
        inputLocked = false;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes scene2d send this pointer's drag and up events here;
        // refreshRequested is checked only at the start, so a drag already under way is not
        // stopped by it.
        return pointer == 0 && !board.refreshRequested && !board.finished && !inputLocked;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer != 0 || inputLocked || board.finished) {
            return;
        }

        Array<BoardColumn> columns = board.getColumns();

        for (int i = 0; i < columns.size; i++) {
            Array<BoardCell> cells = columns.get(i).getTiles();

            for (int j = 0; j < cells.size; j++) {
                BoardCell cell = cells.get(j);

                Actor tile = cell.getTile();
                if (tile != null) {
                    // GameFlags.origin is a shared vector, reset with set(x, y) on every tile
                    // before conversion, so one tile's local coordinates never leak into the next
                    // test.
                    tile.parentToLocalCoordinates(GameFlags.origin.set(x, y));
                    // Only a hit on the tile actor itself counts; a hit on one of its children
                    // fails the check below.
                    Actor hit = cell.getTile().hit(GameFlags.origin.x, GameFlags.origin.y, true);
                    if (hit == cell.getTile()) {
                        // a dark cell ends the drag
                        if (cell.getLightMode() == Brightness.dark) {
                            // This leaves the whole scan for this drag event only; the next drag
                            // event scans all tiles again.
                            return;
                        }

                        // Runs on every drag event while the pointer is over the tile, so one cell
                        // can be passed many times in a single gesture.
                        CandyBoard.onCandyTapped(cell);
                    }
                }
            }
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // An empty selection stack means there is nothing to resolve; unlike touchDragged,
        // board.finished is not checked here.
        if (pointer != 0 || inputLocked || CandyBoard.selectionStack.size() <= 0) {
            return;
        }

        CandyBoard.resolveSelection(board, false);
    }
}
