/*
 * Models a red countdown trap drawn with the red sprite that holds a pooled RedCandy in
 * releasedCandy and uses the red fall-scaled highlight rules on settle. While falling it draws a
 * wider glow than the other red pieces.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RedTrap extends CountdownTrap {

    public RedTrap(int turns, boolean isIce) {
        super(AtlasManager.findGameRegion("red"), BlockType.redTrap, turns, isIce);
        // Each trap takes a pooled RedCandy as releasedCandy when constructed.
        releasedCandy = PooledActor.obtain(RedCandy.class);
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        if (falling) {
            // The glow's x scale starts at 1 instead of 0.75 and is 1.5 at glowLevel 22.5. Its x
            // offset is -7 instead of -9.
            batch.draw(specialRegion, getX() - 7, 155 + 12 + getY(), getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 1f + glowLevel / 45f, getScaleY(), 0);
        }
        super.drawBase(batch);
    }

    @Override
    public void onSettle() {
        // fallRows of 0 or 1 highlights the row, 2 the row and column, 3 the adjacent cells, and 4
        // or more the cross.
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
