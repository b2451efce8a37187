/*
 * Pooled pink candy that fires a board effect chosen by fall distance when it is removed while
 * falling, and highlights tiles on settle by the same three tiers. createReplacement swaps in a
 * new PinkSpecialCandy. drawBase picks one of four looks: removed, resting, selected or falling.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PinkCandy extends PooledActor {
    public PinkCandy() {
        super(AtlasManager.findGameRegion("pink"), BlockType.pinkCandy);
        // specialTexture holds the pinkSpecial art, drawn when the candy is selected or falling.
        this.specialTexture = AtlasManager.findGameRegion("pinkSpecial");
    }

    @Override
    public void disappear() {
        super.disappear();
        // Only a falling candy fires. Unlike PinkSpecialCandy, being unlocked is not enough.
        if(this.falling) {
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
    public void drawBase(SpriteBatch batch) {
        // A removed candy keeps drawing its plain colorRegion, with no glow.
        if(!this.removed) {
            if(!this.falling) {
                // At rest and unselected the base drawing is used; when selected, the special
                // texture is swapped in without glow strips.
                if(!selected) {
                    super.drawBase(batch);
                } else {
                    batch.draw(this.specialTexture,
                            this.getX(),
                            this.getY() + 155,
                            this.getOriginX(),
                            this.getOriginY(),
                            this.getWidth(),
                            this.getHeight(),
                            this.scaleX,
                            this.scaleY,
                            this.getRotation());
                }
            } else {
                // While falling, two glow strips at 0 and 90 degrees are painted under the special
                // texture. A glowLevel of 45 stretches them to an X scale of 1.75.
                batch.draw(this.specialRegion, this.getX() - 10, 12 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 0);
                batch.draw(this.specialRegion, this.getX() - 10, this.getY() - 6 + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.75f + (this.glowLevel/45.0f), this.getScaleY(), 90);
                batch.draw(this.specialTexture, this.getX(), this.getY() + 155, this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.scaleX, this.scaleY, this.getRotation());
            }
        } else {
            batch.draw(this.colorRegion,
                    this.getX(),
                    this.getY() + 155,
                    this.getOriginX(),
                    this.getOriginY(),
                    this.getWidth(),
                    this.getHeight(),
                    this.scaleX,
                    this.scaleY,
                    this.getRotation());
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
    public FruitActor createReplacement() {
        // A new PinkSpecialCandy is constructed here rather than obtained from the pool.
        return new PinkSpecialCandy();
    }
}
