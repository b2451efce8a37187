/*
 * Models a pooled red candy that fires an area effect when removed while falling, highlights that
 * area when it settles, and offers a RedSpecialCandy from createReplacement. fallRows decides the
 * effect size in both disappear and onSettle, which must stay in step. One row or fewer gives a
 * horizontal line, two a cross, three the diagonals, and more the cross with sides.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RedCandy extends PooledActor {

    public RedCandy() {
        super(AtlasManager.findGameRegion("red"), BlockType.redCandy);
        // This texture is drawn instead of the plain sprite while the candy is falling or
        // selected.
        specialTexture = AtlasManager.findGameRegion("redSpecial");
    }

    @Override
    public void disappear() {
        super.disappear();
        // The effect fires only after the inherited removal and only for a falling candy; a
        // fallRows of 0 counts as one row.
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
        // Four states are checked in priority order. Removed draws colorRegion; falling draws the
        // glow and then specialTexture; unselected falls back to the base drawing; selected draws
        // specialTexture alone.
        if (removed) {
            batch.draw(colorRegion, getX(), 155 + getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
        } else {
            if (falling) {
                batch.draw(specialRegion, getX() - 9, 155 + 12 + getY(), getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 0.75f + glowLevel / 45f, getScaleY(), 0);
                batch.draw(specialTexture, getX(), 155 + getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
            } else if (!selected) {
                super.drawBase(batch);
            } else {
                batch.draw(specialTexture, getX(), 155 + getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
            }
        }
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

    @Override
    public FruitActor createReplacement() {
        return new RedSpecialCandy();
    }
}
