/*
 * Green scoring piece that, when it disappears or settles, picks a board effect from the number of
 * rows it fell, and draws a glow strip tilted at -45 degrees. disappear and onSettle both split
 * fallRows into the same four tiers: at most 1, then 2, then 3, then 4 or more. A change to one
 * ladder leaves the other tiers as they are.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GreenSpecialCandy extends ScoringPiece {
    public GreenSpecialCandy() {
        super(AtlasManager.findGameRegion("greenSpecial"), AtlasManager.findGameRegion("green"), BlockType.greenSpecialCandy);
    }

    @Override
    public void disappear() {
        // The base removal runs first. The trigger below then runs only when the piece is unlocked
        // or still falling, so a locked piece at rest fires nothing.
        super.disappear();
        if(!this.locked || this.falling) {
            // A fallRows of 1, 0 or less takes this first tier. A drop of 2 rows reaches
            // fireBothSides, and a drop of 5 rows reaches fireCrossAndSides.
            if (this.fallRows <= 1) {
                CellTriggers.fireLeft(this);
            } else if (this.fallRows == 2) {
                CellTriggers.fireBothSides(this);
            } else if (this.fallRows == 3) {
                CellTriggers.fireAdjacent(this);
            } else {
                CellTriggers.fireCrossAndSides(this);
            }
        }
    }

    @Override
    public void onSettle() {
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

    @Override
    public void drawEffect(SpriteBatch batch) {
        // The glow is drawn only at exact unit scale on both axes, so it is skipped during any
        // scale animation.
        if(this.getScaleX() == 1.0f && this.getScaleY() == 1.0f) {
            // X scale grows with glowLevel: 0 gives 0.75 and 45 gives 1.75. Y keeps the actor's
            // own scale, and no 155 is added to Y, unlike drawContent.
            batch.draw(this.specialRegion, this.getX() + 1, this.getY() + 16, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), -45);
        }
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        batch.draw(this.specialRegion, this.getX() + 1, 16 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), -45);
    }
}
