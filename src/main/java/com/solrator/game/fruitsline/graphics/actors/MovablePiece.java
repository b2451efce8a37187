/*
 * Defines a board piece that can move one cell at a time, throb in size, and briefly swap to a
 * flash texture. runBossTurn scans the board and hands control to the first MovablePiece it finds
 * through takeTurn. The static slide helpers move a piece into a neighbouring cell, destroy
 * whatever was there, and schedule a board update for when the move ends. onSettle and
 * applyEffectIfSpecial read the shared CandyBoard selection stack together with this piece's
 * fallRows to choose a highlight pattern or a trigger pattern.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.actions.FallAction;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.actions2.CellUpdateAction;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public abstract class MovablePiece extends FruitActor {

    /**
     * Boss candies that disappearWithPieces removes along with this piece; every entry is cast to
     * BossCandy.
     */
    protected Array pieces;
    protected List choices;
    protected BossCandy primaryTarget;
    protected BossCandy secondaryTarget;
    protected BossCandy tertiaryTarget;
    /**
     * While true, draw uses flashRegion instead of baseRegion; act clears it once animTime passes
     * 1.3.
     */
    protected boolean animating;
    protected int matchCount;
    protected int stepCount;
    protected TextureRegion flashRegion;
    protected float animTime;

    /**
     * Walks columns minRow..maxRow and, in each, tile indices minColumn..maxColumn, both ends
     * inclusive. Only the first MovablePiece in that order gets a turn, and its takeTurn result is
     * returned. With no such piece the result is 0.
     */
    public static float runBossTurn(GameBoard board) {
        Array columns = board.getColumns();
        for (int r = board.minRow; r <= board.maxRow; r++) {
            Array tiles = ((BoardColumn) columns.get(r)).getTiles();
            for (int c = board.minColumn; c <= board.maxColumn; c++) {
                FruitActor fa = ((BoardCell) tiles.get(c)).getTile();
                if (fa != null && (fa instanceof MovablePiece)) {
                    return ((MovablePiece) fa).takeTurn();
                }
            }
        }
        return 0.0f;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getMatchCount() {
        // Negative counts read as zero, so a stored -2 is returned as 0.
        return matchCount <= 0 ? 0 : matchCount;
    }

    public MovablePiece(TextureRegion baseRegion, TextureRegion flashRegion, BlockType fruitType) {
        super(baseRegion, fruitType);
        this.pieces = new Array();
        this.choices = new ArrayList();
        this.flashRegion = flashRegion;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animating) {
            animTime += delta;
            // The flash ends on the first frame after 1.3 seconds have built up, for example after
            // about 79 frames at 60 frames per second.
            if (animTime > 1.3f) {
                animating = false;
            }
        }
        // Slowly wobble the piece between wide and tall.
        if (squashing) {
            scaleX -= .03f * delta;
            scaleY += .03f * delta;
            // Each scale moves 0.03 per second in opposite directions, so their sum stays fixed.
            // Starting at 1.0 and 1.0, scaleY reaches 1.05 after about 1.67 s. Each later swing
            // between 0.95 and 1.05 then takes about 3.33 s.
            if (scaleY >= 1.05f) {
                squashing = false;
            }
        } else {
            scaleX += .03f * delta;
            scaleY -= .03f * delta;
            if (scaleX >= 1.05f) {
                squashing = true;
            }
        }
    }

    /**
     * Empties the piece's current cell and puts the piece at the same index in beginner. A
     * FallAction toward beginner's Y animates the drop.
     */
    protected void placeInCell(FruitActor fa, BoardColumn beginner) {
        fa.getCell().takeTile();
        ((BoardCell) beginner.getTiles().get(fa.getCell().getIndex())).setTile(fa);
        fa.queueAction(new FallAction((beginner.getY() + 0.0f)));
    }

    public void onSlotChanged(BoardColumn beginner) {
    }

    /**
     * Moves fa to the same index in the column at row r - 1, so a column must exist there. Any
     * piece already in that cell is taken out and removed after a 0.15 s shrink and fade. fa
     * glides there in 0.3 s, and a CellUpdateAction reaches the board after the same 0.3 s delay,
     * so the update runs when the slide finishes.
     */
    protected static void slideTowardStart(FruitActor fa) {
        if (fa != null) {
            // Brings the moving piece in front of others, so it draws over the piece it replaces.
            fa.toFront();
            GameBoard gb = fa.getCell().getBoard();
            int r = fa.getCell().getColumn().getRow();
            int i = fa.getCell().getIndex();
            // The source cell is emptied before the target is claimed, leaving no cell holding fa
            // twice.
            fa.getCell().takeTile();
            BoardCell tile = (BoardCell) ((BoardColumn) gb.getColumns().get(r - 1)).getTiles().get(i);
            FruitActor actor = tile.takeTile();
            if (actor != null) {
                CandyBoard.spawnCandyParticles((FruitActor) actor);
                actor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, .15f), Actions.fadeOut(.15f)), Actions.removeActor()));
            }
            tile.setTile(fa);
            fa.addAction(Actions.sequence(
                    Actions.moveTo(tile.getX(), tile.getColumn().getY(), .3f, Interpolation.linear)));
            tile.getBoard().addAction(
                    Actions.delay(.3f, new CellUpdateAction(tile.getBoard())));
        }
    }

    /**
     * Same steps as slideTowardStart, but the target is index i - 1 in the same column, so i must
     * be at least 1.
     */
    protected static void slideLeft(FruitActor fa) {
        if (fa != null) {
            fa.toFront();
            BoardColumn bc = fa.getCell().getColumn();
            int i = fa.getCell().getIndex();
            fa.getCell().takeTile();
            BoardCell tile = (BoardCell) bc.getTiles().get(i - 1);
            FruitActor actor = tile.takeTile();
            if (actor != null) {
                CandyBoard.spawnCandyParticles(actor);
                actor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, .15f), Actions.fadeOut(.15f)), Actions.removeActor()));
            }
            tile.setTile(fa);
            fa.addAction(Actions.sequence(
                    Actions.moveTo(tile.getX(), tile.getColumn().getY(), .3f, Interpolation.linear)));
            tile.getBoard().addAction(
                    Actions.delay(.3f, new CellUpdateAction(tile.getBoard())));
        }
    }

    /**
     * Same steps as slideTowardStart, but the target is index i + 1 in the same column, which must
     * exist.
     */
    protected static void slideRight(FruitActor fa) {
        if (fa != null) {
            fa.toFront();
            BoardColumn bc = fa.getCell().getColumn();
            int i = fa.getCell().getIndex();
            fa.getCell().takeTile();
            BoardCell tile = (BoardCell) bc.getTiles().get(i + 1);
            FruitActor actor = tile.takeTile();
            if (actor != null) {
                CandyBoard.spawnCandyParticles((FruitActor) actor);
                actor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, .15f), Actions.fadeOut(.15f)), Actions.removeActor()));
            }
            tile.setTile(fa);
            fa.addAction(Actions.sequence(
                    Actions.moveTo(tile.getX(), tile.getColumn().getY(), .3f, Interpolation.linear)));
            tile.getBoard().addAction(
                    Actions.delay(.3f, new CellUpdateAction(tile.getBoard())));
        }
    }

    /**
     * Same steps as slideTowardStart, but the target is the same index in the column at row r + 1.
     */
    protected static void slideTowardEnd(FruitActor fa) {
        if (fa != null) {
            fa.toFront();
            GameBoard board = fa.getCell().getBoard();
            int r = fa.getCell().getColumn().getRow();
            int i = fa.getCell().getIndex();
            fa.getCell().takeTile();
            BoardCell tile = (BoardCell) ((BoardColumn) board.getColumns().get(r + 1)).getTiles().get(i);
            FruitActor actor = tile.takeTile();
            if (actor != null) {
                CandyBoard.spawnCandyParticles((FruitActor) actor);
                actor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, .15f), Actions.fadeOut(.15f)), Actions.removeActor()));
            }
            tile.setTile(fa);
            fa.addAction(Actions.sequence(
                    Actions.moveTo(tile.getX(), tile.getColumn().getY(), .3f, Interpolation.linear)));
            tile.getBoard().addAction(
                    Actions.delay(.3f, new CellUpdateAction(tile.getBoard())));
        }
    }

    @Override
    public void draw(SpriteBatch batch, float delta) {
        batch.setColor(GameFlags.colorBits);
        // On a bright cell with no popup open, this piece draws unshaded. The helper
        // shader is set again after drawing, with percent 0.4.
        if (!(cell == null || cell.getLightMode() != Brightness.bright || ShaderHelper.dimmed)) {
            batch.setShader(null);
        }
        // Both texture paths use the same scale rule. The actor's own scale wins whenever an
        // action has moved it away from 1, and otherwise the wobble fields apply.
        if (!animating) {
            TextureRegion textureRegion = baseRegion;
            float x = getX();
            float y = getY();
            float originX = getOriginX();
            float originY = getOriginY();
            float width = getWidth();
            float height = getHeight();
            // Example: with getScaleX at 1.0 and the wobble at 1.03, 1.03 is drawn; during a
            // scaleTo toward 0, the action's value is drawn instead.
            float f = getScaleX() != 1.0f ? getScaleX() : this.scaleX;
            float f2 = getScaleY() != 1.0f ? getScaleY() : this.scaleY;
            batch.draw(textureRegion, x, y, originX, originY, width, height, f, f2, getRotation());
            if (cell != null && cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
                ShaderHelper.getShader().setUniformf("percent", 0.4f);
                batch.setShader(ShaderHelper.getShader());
                return;
            }
            return;
        }
        // Flash texture drawn during the 1.3 s animation. The shader is restored below under the
        // same condition as in the non-animated branch.
        batch.draw(flashRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() == 1.0f ? this.scaleX : getScaleX(), getScaleY() == 1.0f ? this.scaleY : getScaleY(), getRotation());
        if (cell != null && cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
            batch.setShader(ShaderHelper.getShader());
        }
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    public boolean canAccept(BoardColumn bc) {
        return false;
    }

    /**
     * Does nothing by default and returns 0, which runBossTurn passes back to its caller.
     */
    protected float takeTurn() {
        return 0;
    }

    @Override
    public Actor hit(float px, float py, boolean toCatch) {
        // While a selection is in progress, only the inner part of the tile counts as a hit.
        if (CandyBoard.selectionStack.size() != 0) {
            // Touchability is checked only while selecting with toCatch set. Outside a selection,
            // any point in the full box hits, whatever the touchable state.
            if (toCatch && getTouchable() != Touchable.enabled) {
                return null;
            }
            // Coordinates are local, so the hit area here is 3.9 to 74.1 across and 3.95 to 75.05
            // up. A touch at (2, 40) misses during a selection but hits otherwise, since the full
            // box is 0 to 78 by 0 to 79.
            if (px < 3.9f || px >= 74.1f || py < 3.95f || py >= 75.05f) {
                return null;
            }
            return this;
        } else if (px < 0.0f || px >= 78.0f || py < 0.0f || py >= 79.0f) {
            return null;
        } else {
            return this;
        }
    }

    /**
     * Checks the cells at fa's index in each column from bc's row up to, but not including, fa's
     * own row, and fails at the first one that is filled. When bc's row is not below fa's row the
     * loop is empty and the result is true.
     */
    protected boolean isPathClear(FruitActor fa, BoardColumn bc) {
        Array tiles = bc.getBoard().getColumns();
        for (int r = bc.getRow(); r < fa.getCell().getColumn().getRow(); r++) {
            if (((BoardCell) ((BoardColumn) tiles.get(r)).getTiles().get(fa.getCell().getIndex())).getTile() != null) {
                return false;
            }
        }
        return true;
    }

    protected void disappearWithPieces() {
        super.disappear();
        for (BossCandy p : (Iterable<BossCandy>) pieces) {
            p.removeSelf();
        }
    }

    /**
     * Resets the timer so the flash lasts 1.3 s from this call, then plays this piece's sound.
     */
    protected void startAnimation() {
        this.animating = true;
        this.animTime = 0.0f;
        SoundManager.playPieceSound(this);
    }

    @Override
    public void onSettle() {
        // Needs at least two selected entries. The first entry's type is used unless it is color,
        // in which case the second entry's type is used. The absolute value of the type code picks
        // a case, so -3 and 3 behave alike; codes other than 1 to 5 do nothing. Example: code 3
        // with fallRows 2 calls highlightRowAndColumn.
        if (CandyBoard.selectionStack.size() > 1) {
            switch (Math.abs((CandyBoard.selectionStack.get(0).getFruitType() != BlockType.color ? CandyBoard.selectionStack.get(0) : CandyBoard.selectionStack.get(1)).getFruitType().getCode())) {
                case 1:
                    if (fallRows <= 1) {
                        TileHighlighter.highlightRow(cell);
                    } else if (fallRows == 2) {
                        TileHighlighter.highlightRowAndColumn(cell);
                    } else if (fallRows == 3) {
                        TileHighlighter.highlightAdjacent(cell);
                    } else {
                        TileHighlighter.highlightCross(cell);
                    }
                    return;
                case 2:
                    if (fallRows <= 1) {
                        TileHighlighter.highlightDiagonalDown(cell);
                    } else if (fallRows == 2) {
                        TileHighlighter.highlightDiagonals(cell);
                    } else if (fallRows == 3) {
                        TileHighlighter.highlightNeighbours(cell);
                    } else {
                        TileHighlighter.highlightCross(cell);
                    }
                    return;
                case 3:
                    if (fallRows <= 1) {
                        TileHighlighter.highlightColumn(cell);
                    } else if (fallRows == 2) {
                        TileHighlighter.highlightRowAndColumn(cell);
                    } else if (fallRows == 3) {
                        TileHighlighter.highlightAdjacent(cell);
                    } else {
                        TileHighlighter.highlightCross(cell);
                    }
                    return;
                case 4:
                    // Code 4 has no separate case for exactly 3 rows; a fallRows of 3 or more
                    // gives the cross highlight.
                    if (fallRows <= 1) {
                        TileHighlighter.highlightRowAndColumn(cell);
                    } else if (fallRows == 2) {
                        TileHighlighter.highlightAdjacent(cell);
                    } else {
                        TileHighlighter.highlightCross(cell);
                    }
                    return;
                case 5:
                    if (fallRows <= 1) {
                        TileHighlighter.highlightDiagonalUp(cell);
                    } else if (fallRows == 2) {
                        TileHighlighter.highlightDiagonals(cell);
                    } else if (fallRows == 3) {
                        TileHighlighter.highlightNeighbours(cell);
                    } else {
                        TileHighlighter.highlightCross(cell);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    protected void applyEffectIfSpecial() {
        // Uses the same selection rule and code mapping as onSettle, but only while the piece is
        // falling, and it fires CellTriggers effects instead of highlights. fallRows of 0 or below
        // counts as one row; for example, code 2 with fallRows 0 calls fireLeft.
        if (falling && CandyBoard.selectionStack.size() > 1) {
            switch (Math.abs((CandyBoard.selectionStack.get(0).getFruitType() != BlockType.color ? CandyBoard.selectionStack.get(0) : CandyBoard.selectionStack.get(1)).getFruitType().getCode())) {
                case 1:
                    if (fallRows <= 1) {
                        CellTriggers.fireHorizontal(this);
                    } else if (fallRows == 2) {
                        CellTriggers.fireCross(this);
                    } else if (fallRows == 3) {
                        CellTriggers.fireDiagonals(this);
                    } else {
                        CellTriggers.fireCrossAndSides(this);
                    }
                    return;
                case 2:
                    if (fallRows <= 1) {
                        CellTriggers.fireLeft(this);
                    } else if (fallRows == 2) {
                        CellTriggers.fireBothSides(this);
                    } else if (fallRows == 3) {
                        CellTriggers.fireAdjacent(this);
                    } else {
                        CellTriggers.fireCrossAndSides(this);
                    }
                    return;
                case 3:
                    if (fallRows <= 1) {
                        CellTriggers.fireVertical(this);
                    } else if (fallRows == 2) {
                        CellTriggers.fireCross(this);
                    } else if (fallRows == 3) {
                        CellTriggers.fireDiagonals(this);
                    } else {
                        CellTriggers.fireCrossAndSides(this);
                    }
                    return;
                case 4:
                    if (fallRows <= 1) {
                        CellTriggers.fireCross(this);
                    } else if (fallRows == 2) {
                        CellTriggers.fireDiagonals(this);
                    } else {
                        CellTriggers.fireCrossAndSides(this);
                    }
                    return;
                case 5:
                    if (fallRows <= 1) {
                        CellTriggers.fireRight(this);
                    } else if (fallRows == 2) {
                        CellTriggers.fireBothSides(this);
                    } else if (fallRows == 3) {
                        CellTriggers.fireAdjacent(this);
                    } else {
                        CellTriggers.fireCrossAndSides(this);
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
