/*
 * Pink scoring piece built from the pinkSpecial and pink art. It fires the three-tier pink effect
 * when it disappears, highlights by the same tiers on settle, and paints a pair of glow strips at
 * 0 and 90 degrees in both drawEffect and drawContent.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PinkSpecialCandy extends ScoringPiece {
    public PinkSpecialCandy() {
        super(AtlasManager.findGameRegion("pinkSpecial"), AtlasManager.findGameRegion("pink"), BlockType.pinkSpecialCandy);
    }

    @Override
    public void disappear() {
        super.disappear();
        // Fires when unlocked, even at rest, and whenever falling; only a locked piece at rest
        // skips it.
        if(!this.locked || this.falling) {
            // At most 1 row fires the cross, 2 rows the diagonals, and 3 or more cross and sides.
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
    public void onSettle() {
        if (this.fallRows <= 1) {
            TileHighlighter.highlightRowAndColumn(this.cell);
        } else if (this.fallRows == 2) {
            TileHighlighter.highlightAdjacent(this.cell);
        } else {
            TileHighlighter.highlightCross(this.cell);
        }
    }

    @Override
    public void drawEffect(SpriteBatch batch) {
        // The strips are drawn only at exact unit scale, so a piece that is shrinking or growing
        // shows no glow.
        if(this.getScaleX() == 1.0f && this.getScaleY() == 1.0f) {
            // These offsets leave out the 155 that drawContent adds to Y. Both methods use an X
            // scale of 0.75 plus glowLevel/45.
            batch.draw(this.specialRegion, this.getX() - 10, this.getY() + 12, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 0);
            batch.draw(this.specialRegion, this.getX() - 10, this.getY() - 6, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 90);
        }
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        // Same two strips as drawEffect, shifted up by 155 and drawn without the scale check.
        batch.draw(this.specialRegion, this.getX() - 10, 12 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 0);
        batch.draw(this.specialRegion, this.getX() - 10, this.getY() - 6 + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 90);
    }
}
