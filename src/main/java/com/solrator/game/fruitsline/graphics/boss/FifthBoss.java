/*
 * Boss that fills a 2x2 block and, on a cooldown, throws a BreakableTile from one of its parts
 * onto a matchable tile beside the block. onMove builds the block from three BossCandy parts kept
 * in pieces, and onSlotChanged places all four parts across two neighbouring columns. takeTurn
 * runs the cooldown and searches the surrounding cells in a fixed order. registerHit, reached
 * through disappear, lowers matchCount by the current selection size and removes the boss with its
 * parts once it reaches zero.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.actions2.CellPairAction;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class FifthBoss extends MovablePiece {
    /**
     * Turns left before the next attack; starting at 1 lets the very first takeTurn attack.
     */
    private int cooldown;

    public FifthBoss() {
        super(AtlasManager.findMasterRegion("5"), AtlasManager.findMasterRegion("5s"), BlockType.boss5);
        this.stepCount = 100;
        this.cooldown = 1;
        this.matchCount = 100;
    }

    /**
     * The hive takes the destination's cell at once, so the board holds the new tile before it
     * arrives; it then flies in from source for 0.5 s while fading in and squashing, after which
     * CellPairAction runs and the replaced destination actor leaves the stage.
     */
    private void spawnProjectile(FruitActor source, FruitActor destination) {
        BreakableTile hive = new BreakableTile(this);
        hive.getColor().a = 0f;
        hive.setPosition(source.getX(), source.getY());
        BoardCell cell = destination.getCell();
        cell.takeTile();
        cell.setTile(hive);
        hive.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(destination.getX(), destination.getY(), 0.5f),
                Actions.fadeIn(0.4f),
                Actions.sequence(Actions.scaleTo(0.85f, 1.15f, 0.125f), Actions.scaleTo(1.15f, 0.85f, 0.25f), Actions.scaleTo(1f, 1f, 0.125f)))
                , new CellPairAction(null, destination), Actions.removeActor(destination)));
        getCell().getBoard().addActor(hive);
    }

    public void registerHit() {
        if (hasBoardChanged()) {
            applyEffectIfSpecial();
            startAnimation();

            // Each entry in the selection stack costs one point, so a selection of 5 takes
            // matchCount from 100 to 95.
            this.matchCount -= CandyBoard.selectionStack.size();
            if (this.matchCount <= 0) {
                disappearWithPieces();
            }
        }
    }

    @Override
    public void disappear() {
        registerHit();
    }

    @Override
    public void onMove(int row, int column) {
        GameBoard board = this.cell.getBoard();
        this.primaryTarget = new BossCandy(this);
        // The parts go to (row, column + 1), (row + 1, column) and (row + 1, column + 1),
        // completing a 2x2 block with the boss cell.
        board.placeTile(this.primaryTarget, row, column + 1);
        this.secondaryTarget = new BossCandy(this);
        board.placeTile(this.secondaryTarget, row + 1, column);
        this.tertiaryTarget = new BossCandy(this);
        board.placeTile(this.tertiaryTarget, row + 1, column + 1);
        this.pieces.add(this.primaryTarget);
        this.pieces.add(this.secondaryTarget);
        this.pieces.add(this.tertiaryTarget);
    }

    @Override
    public boolean canAccept(BoardColumn column) {
        // Only the boss and primaryTarget, the two parts that sit in the given column, are checked
        // against it.
        return isPathClear(this, column) && isPathClear(this.primaryTarget, column);
    }

    @Override
    public void onSlotChanged(BoardColumn column) {
        Array<BoardColumn> columns = column.getBoard().getColumns();
        placeInCell(this, column);
        placeInCell(this.primaryTarget, column);
        // The lower parts go into the column after the given one, so that column has to exist.
        placeInCell(this.secondaryTarget, columns.get(column.getRow() + 1));
        placeInCell(this.tertiaryTarget, columns.get(column.getRow() + 1));
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    protected float takeTurn() {
        BoardColumn col = this.cell.getColumn();
        GameBoard board = this.cell.getBoard();
        // Attacks only when the cooldown runs out; a hit resets it to three turns
        this.cooldown--;
        if (this.cooldown <= 0) {
            FruitActor tile;
            // The first candidates are the two cells in column row + 2, just past the block; this
            // check keeps row + 2 within maxRow.
            if (col.getRow() + 1 < board.maxRow) {
                tile = board.getColumns().get(col.getRow() + 2).getTiles().get(this.cell.getIndex() + 1).getTile();
                if (CandyBoard.isMatchable(tile)) {
                    spawnProjectile(this.primaryTarget, tile);
                    this.cooldown = 3;
                    // 0.5 s is the length of the hive's flight in spawnProjectile.
                    return 0.5f;
                }
                tile = board.getColumns().get(col.getRow() + 2).getTiles().get(this.cell.getIndex()).getTile();
                if (CandyBoard.isMatchable(tile)) {
                    spawnProjectile(this, tile);
                    this.cooldown = 3;
                    return 0.5f;
                }
            }
            // Cells at index - 1 in both block columns, before the boss, which exist only when the
            // boss is not at minColumn.
            if (this.cell.getIndex() > board.minColumn) {
                tile = board.getColumns().get(col.getRow()).getTiles().get(this.cell.getIndex() - 1).getTile();
                if (CandyBoard.isMatchable(tile)) {
                    spawnProjectile(this, tile);
                    this.cooldown = 3;
                    return 0.5f;
                }
                tile = board.getColumns().get(col.getRow() + 1).getTiles().get(this.cell.getIndex() - 1).getTile();
                if (CandyBoard.isMatchable(tile)) {
                    spawnProjectile(this.secondaryTarget, tile);
                    this.cooldown = 3;
                    return 0.5f;
                }
            }
            // Cells at index + 2 in both block columns, after the block; this check keeps index +
            // 2 at most maxColumn - 1.
            if (this.cell.getIndex() < board.maxColumn - 2) {
                tile = board.getColumns().get(col.getRow()).getTiles().get(this.cell.getIndex() + 2).getTile();
                if (CandyBoard.isMatchable(tile)) {
                    spawnProjectile(this.primaryTarget, tile);
                    this.cooldown = 3;
                    return 0.5f;
                }
                tile = board.getColumns().get(col.getRow() + 1).getTiles().get(this.cell.getIndex() + 2).getTile();
                if (CandyBoard.isMatchable(tile)) {
                    spawnProjectile(this.tertiaryTarget, tile);
                    this.cooldown = 3;
                    return 0.5f;
                }
            }
            // Nothing matchable around the block, so there is no wait and the cooldown stays
            // expired.
            return 0.0f;
        }
        return 0.0f;
    }
}
