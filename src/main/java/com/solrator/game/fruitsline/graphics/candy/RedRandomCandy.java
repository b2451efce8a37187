/*
 * Models a spawning red piece with the same fall-scaled rules as RedCandy. Removal while falling
 * fires a pattern chosen by fallRows, and settling highlights the area that pattern covers. While
 * falling it draws a glow under its base sprite.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.SpawningPiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RedRandomCandy extends SpawningPiece {

    public RedRandomCandy() {
        super(AtlasManager.findGameRegion("redrandom"), BlockType.redRandomCandy);
    }

    @Override
    public void disappear() {
        super.disappear();
        // Effects fire only for a falling piece, after the inherited removal: 0 or 1 row gives
        // horizontal, 2 a cross, 3 the diagonals, and 4 or more the cross with sides.
        if (falling) {
            if (fallRows <= 1) {
                CellTriggers.fireHorizontal(this);
            } else if (fallRows == 2) {
                CellTriggers.fireCross(this);
            } else if (fallRows == 3) {
                CellTriggers.fireDiagonals(this);
            } else {
                CellTriggers.fireCrossAndSides(this);
            }
        }
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        if (falling) {
            // The glow's x scale is 0.75 + glowLevel / 45, which is 1.25 at glowLevel 22.5. It is
            // drawn before the base so that it sits underneath.
            batch.draw(specialRegion, getX() - 9, 155 + 12 + getY(), getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 0.75f + glowLevel / 45f, getScaleY(), 0);
        }
        super.drawBase(batch);
    }

    @Override
    public void onSettle() {
        if (fallRows <= 1) {
            TileHighlighter.highlightRow(cell);
        } else if (fallRows == 2) {
            TileHighlighter.highlightRowAndColumn(cell);
        } else if (fallRows == 3) {
            TileHighlighter.highlightAdjacent(cell);
        } else {
            TileHighlighter.highlightCross(cell);
        }
    }
}
