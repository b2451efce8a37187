/*
 * Models the scoring red piece that RedCandy.createReplacement produces. Its removal fires the
 * fall-scaled pattern unless it is locked and at rest, and its settle highlights mirror that
 * pattern. The glow is drawn through two paths: drawEffect at plain y and only at full scale, and
 * drawContent with y raised by 155.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RedSpecialCandy extends ScoringPiece {

    public RedSpecialCandy() {
        super(AtlasManager.findGameRegion("redSpecial"), AtlasManager.findGameRegion("red"), BlockType.redSpecialCandy);
    }

    @Override
    public void disappear() {
        super.disappear();
        // A locked piece still fires if it is falling; only a locked piece at rest fires nothing.
        if (!locked || falling) {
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
    public void drawEffect(SpriteBatch batch) {
        // Skipping the glow when either scale differs from 1 keeps it off while the piece is being
        // scaled.
        if (getScaleX() == 1 && getScaleY() == 1) {
            batch.draw(specialRegion, getX() - 9, getY() + 12, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 0.75f + glowLevel / 45f, getScaleY(), 0);
        }
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        batch.draw(specialRegion, getX() - 9, 155 + 12 + getY(), getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), 0.75f + glowLevel / 45f, getScaleY(), 0);
    }
}
