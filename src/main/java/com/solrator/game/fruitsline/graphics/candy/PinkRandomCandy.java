/*
 * Pink spawning piece that fires fall-distance effects when it disappears while falling,
 * highlights tiles on settle, and draws two glow strips beneath its base art while falling. Its
 * tiers match PinkCandy: at most 1 row, then 2 rows, then 3 or more.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.SpawningPiece;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PinkRandomCandy extends SpawningPiece {
    public PinkRandomCandy() {
        super(AtlasManager.findGameRegion("pinkrandom"), BlockType.pinkRandomCandy);
    }

    @Override
    public void disappear() {
        super.disappear();
        // A piece at rest fires nothing beyond the base removal.
        if(this.falling) {
            if (this.fallRows <= 1) {
                CellTriggers.fireCross(this);
            } else if (this.fallRows == 2) {
                CellTriggers.fireDiagonals(this);
            } else {
                CellTriggers.fireCrossAndSides(this);
            }
        }
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        if(this.falling) {
            // The two strips differ slightly: the 0-degree one starts at X scale 0.75 with an X
            // offset of -8, the 90-degree one at 0.85 with -10. super.drawBase runs after them, so
            // the base art covers them.
            batch.draw(this.specialRegion, this.getX() - 8, 12 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 0);
            batch.draw(this.specialRegion, this.getX() - 10, this.getY() - 6 + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.85f + (this.glowLevel/45.0f), this.getScaleY(), 90);
        }
        super.drawBase(batch);
    }

    @Override
    public void onSettle() {
        // A drop of 0 or 1 rows highlights row and column, 2 rows highlights adjacent tiles, and 3
        // or more highlights the cross.
        if (this.fallRows <= 1) {
            TileHighlighter.highlightRowAndColumn(this.cell);
        } else if (this.fallRows == 2) {
            TileHighlighter.highlightAdjacent(this.cell);
        } else {
            TileHighlighter.highlightCross(this.cell);
        }
    }
}
