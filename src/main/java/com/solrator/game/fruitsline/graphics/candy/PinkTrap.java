/*
 * Pink countdown trap that releases a pooled PinkCandy, draws a crossed pair of glow strips under
 * its base art while falling, and highlights tiles on settle by the pink three-tier fall ladder.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PinkTrap extends CountdownTrap {
    public PinkTrap(int turnCount, boolean isIce) {
        super(AtlasManager.findGameRegion("pink"), BlockType.pinkTrap, turnCount, isIce);
        // releasedCandy is filled once, at construction, with a pooled PinkCandy.
        releasedCandy = PooledActor.obtain(PinkCandy.class);
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        // The strips start at X scale 1.0, wider than PinkCandy's 0.75. They are drawn before
        // super.drawBase, so the trap art covers them.
        if(this.falling) {
            batch.draw(this.specialRegion, this.getX() - 12, 12 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 1.0f + (this.glowLevel/45.0f), this.getScaleY(), 0);
            batch.draw(this.specialRegion, this.getX() - 10, this.getY() - 8 + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 1.0f + (this.glowLevel/45.0f), this.getScaleY(), 90);
        }
        super.drawBase(batch);
    }

    @Override
    public void onSettle() {
        // A drop of 3 or more rows highlights the cross, 2 rows highlights adjacent tiles, and
        // anything less highlights row and column.
        if (this.fallRows <= 1) {
            TileHighlighter.highlightRowAndColumn(this.cell);
        } else if (this.fallRows == 2) {
            TileHighlighter.highlightAdjacent(this.cell);
        } else {
            TileHighlighter.highlightCross(this.cell);
        }
    }
}
