/*
 * 2x2 boss whose turn converts one or two random tiles on the board into DonutCandy. takeTurn
 * gathers every cell that holds a PooledActor or ScoringPiece, shuffles them and hands the first
 * one or two to spawnDonut, then returns how long the animations need. registerHit, reached
 * through disappear, lowers matchCount by the size of the current selection and removes the boss
 * with its three BossCandy parts once it falls to zero.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.actions2.CellPairAction;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.solrator.game.fruitsline.graphics.candy.DonutCandy;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecondBoss extends MovablePiece {
    public SecondBoss() {
        super(AtlasManager.findMasterRegion("2"), AtlasManager.findMasterRegion("2s"), BlockType.boss2);
        this.stepCount = 100;
        this.matchCount = 100;
    }

    /**
     * Target's cell gets a DonutCandy at once. After delay the donut flies in from an offset
     * of the boss, grows to 3x and back over the 0.8 s trip, and removes target when it lands.
     * Target starts shrinking 0.6 s after delay.
     */
    private void spawnDonut(FruitActor target, float delay) {
        DonutCandy donut = new DonutCandy();
        donut.getColor().a = 0f;
        // The donut starts at a fixed offset from the boss position, fully transparent.
        donut.setPosition(39f + getX(), 39.5f + getY());
        BoardCell cell = target.getCell();
        // The tile is swapped before the delay, so the cell already holds the donut while it is
        // still invisible.
        cell.takeTile();
        cell.setTile(donut);
        donut.addAction(Actions.delay(delay, Actions.sequence(Actions.parallel(Actions.fadeIn(0.5f), Actions.moveTo(target.getX(), target.getY(), 0.8f),
                Actions.sequence(Actions.scaleTo(3f, 3f, 0.4f), Actions.scaleTo(1f, 1f, 0.4f))),
                Actions.removeActor(target), new CellPairAction(null, target))));
        target.addAction(Actions.delay(0.6f + delay, Actions.sequence(Actions.scaleTo(0f, 0f, 0.4f), Actions.fadeOut(0.4f))));
        getCell().getBoard().addActor(donut);
    }

    public void registerHit() {
        if (hasBoardChanged()) {
            startAnimation();
            applyEffectIfSpecial();

            // Costs one point per entry in CandyBoard.selectionStack. At zero or below, disappearWithPieces
            // runs.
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

    /**
     * Places three BossCandy parts at (row, column + 1), (row + 1, column) and (row + 1, column + 1),
     * which forms a 2x2 block with (row, column).
     */
    @Override
    public void onMove(int row, int column) {
        GameBoard board = this.cell.getBoard();
        this.primaryTarget = new BossCandy(this);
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
    public boolean isMovable() {
        return false;
    }

    @Override
    protected float takeTurn() {
        GameBoard board = this.cell.getBoard();
        List<FruitActor> tiles = new ArrayList();
        Array<BoardColumn> columns = board.getColumns();
        // Scans minRow to maxRow and minColumn to maxColumn, with both ends included.
        for (int i = board.minRow; i <= board.maxRow; i++) {
            Array<BoardCell> cells = columns.get(i).getTiles();
            for (int j = board.minColumn; j <= board.maxColumn; j++) {
                BoardCell boardCell = cells.get(j);
                if (boardCell.getTile() != null && ((boardCell.getTile() instanceof PooledActor)
                        || (boardCell.getTile() instanceof ScoringPiece))) {
                    tiles.add(boardCell.getTile());
                }
            }
        }
        // With no candidate on the board there is nothing to convert and no wait.
        if (tiles.size() <= 0) {
            return 0.0f;
        }
        Collections.shuffle(tiles);
        // Sometimes converts two tiles, the second one slightly delayed
        if (!CandyBoard.random.nextBoolean() || tiles.size() < 2) {
            spawnDonut(tiles.get(0), 0.0f);
            // 0.8 s is the donut's flight time.
            return 0.8f;
        }
        spawnDonut(tiles.get(0), 0.0f);
        spawnDonut(tiles.get(1), 0.4f);
        // The second donut starts at 0.4 s and lands at 1.2 s, so 1.3 s covers both.
        return 1.3f;
    }
}
