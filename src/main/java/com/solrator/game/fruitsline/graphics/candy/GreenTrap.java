/*
 * Green countdown trap that releases a pooled GreenCandy, adds a -45-degree glow strip while
 * falling, and highlights tiles on settle using the same four fall-distance tiers as
 * GreenSpecialCandy.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GreenTrap extends CountdownTrap {
    public GreenTrap(int turnCount, boolean isIce) {
        super(AtlasManager.findGameRegion("green"), BlockType.greenTrap, turnCount, isIce);
        // releasedCandy is filled once, at construction, with a pooled GreenCandy.
        releasedCandy = PooledActor.obtain(GreenCandy.class);
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        // The glow is painted before super.drawBase, so the trap art covers it. X scale starts at
        // 1.0 here, so a glowLevel of 45 gives 2.0.
        if(this.falling) {
            batch.draw(this.specialRegion, this.getX(), 16 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 1.0f + (this.glowLevel/45.0f), this.getScaleY(), -45);
        }
        super.drawBase(batch);
    }

    @Override
    public void onSettle() {
        // A fallRows of at most 1 highlights the downward diagonal, 2 both diagonals, 3 the
        // neighbours, and 4 or more the cross.
        if (this.fallRows <= 1) {
            TileHighlighter.highlightDiagonalDown(this.cell);
        } else if (this.fallRows == 2) {
            TileHighlighter.highlightDiagonals(this.cell);
        } else if (this.fallRows == 3) {
            TileHighlighter.highlightNeighbours(this.cell);
        } else {
            TileHighlighter.highlightCross(this.cell);
        }
    }
}
