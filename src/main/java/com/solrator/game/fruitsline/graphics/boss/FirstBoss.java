/*
 * Boss made of two cells, itself and one BossCandy at column + 1, that idles for two turns and
 * then, by a coin flip each turn, either runs the inherited chooseAction or attacks a neighbouring
 * tile. pickAttack collects the directions that stay inside the board, tries them in random order
 * and turns the first matchable neighbour into a pooled YellowCandy through spawnFlyer.
 * registerHit, also reached through disappear, lowers matchCount by the size of the current
 * selection and removes the boss with its part once it reaches zero.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowCandy;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Collections;

public class FirstBoss extends BossBase {
    /**
     * Counts idle calls of takeTurn and stops counting at 2.
     */
    private int warmupTurns;

    public FirstBoss() {
        super(AtlasManager.findMasterRegion("1"), AtlasManager.findMasterRegion("1s"), BlockType.boss1);
        this.stepCount = 80;
        this.warmupTurns = 0;
        this.matchCount = 80;
    }

    /**
     * The flyer replaces destination in its cell immediately and flies in from source over 0.5 s;
     * destination starts shrinking and fading 0.4 s in, and is removed from the stage when the
     * flight ends.
     */
    private void spawnFlyer(FruitActor source, FruitActor destination) {
        YellowCandy flyer = (YellowCandy) PooledActor.obtain(YellowCandy.class);
        flyer.getColor().a = 0f;
        flyer.setPosition(source.getX(), source.getY());
        BoardCell cell = destination.getCell();
        cell.takeTile();
        cell.setTile(flyer);
        destination.addAction(Actions.delay(0.4f, Actions.parallel(Actions.scaleTo(0f, 0f, 0.3f), Actions.fadeOut(0.3f))));
        flyer.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(destination.getX(), destination.getY(), 0.5f), Actions.fadeIn(0.4f),
                Actions.sequence(Actions.scaleTo(0.85f, 1.15f, 0.125f), Actions.scaleTo(1.15f, 0.85f, 0.25f), Actions.scaleTo(1f, 1f, 0.125f)))
                , Actions.removeActor(destination)));
        getCell().getBoard().addActor(flyer);
    }

    /**
     * Returns 0.5, the flyer's flight time, when an attack was launched, and 0.0 when no allowed
     * direction holds a matchable tile, so the caller does not wait.
     */
    public float pickAttack() {
        BoardColumn col = this.cell.getColumn();
        GameBoard board = this.cell.getBoard();
        // 0/1: neighbours along the own column, 2/3: cells in the previous/next row. An attack
        // that hits returns early, so the list is cleared of what an earlier turn left in it.
        this.choices.clear();
        if (this.cell.getIndex() > board.minColumn) {
            this.choices.add(0);
        }
        if (this.cell.getIndex() < board.maxColumn - 1) {
            this.choices.add(1);
        }
        if (col.getRow() > board.minRow) {
            this.choices.add(2);
        }
        if (col.getRow() < board.maxRow) {
            this.choices.add(3);
        }
        Collections.shuffle(this.choices);
        // A break inside the switch only leaves the switch, so a direction without a matchable
        // tile moves on to the next shuffled one; with choices [3, 0] and nothing matchable in row
        // + 1, direction 0 is tried next.
        while (!this.choices.isEmpty()) {
            int attack = (Integer) this.choices.remove(0);
            switch (attack) {
                case 0:
                    FruitActor prevTile = col.getTiles().get(this.cell.getIndex() - 1).getTile();
                    if (!CandyBoard.isMatchable(prevTile)) {
                        break;
                    }
                    spawnFlyer(this, prevTile);
                    return 0.5f;
                case 1:
                    // The direction was allowed by maxColumn, but index + 2 is still checked
                    // against the column's own tile count before it is read.
                    if (this.cell.getIndex() + 2 < col.getTiles().size) {
                        FruitActor nextTile = col.getTiles().get(this.cell.getIndex() + 2).getTile();
                        if (!CandyBoard.isMatchable(nextTile)) {
                            break;
                        }
                        spawnFlyer(this.primaryTarget, nextTile);
                        return 0.5f;
                    }
                    break;
                case 2:
                    // The cell level with the boss is tried first, then the one level with
                    // primaryTarget, and the flyer starts from whichever part sits beside the
                    // chosen cell.
                    FruitActor prevRowTile = board.getColumns().get(col.getRow() - 1).getTiles().get(this.cell.getIndex()).getTile();
                    if (!CandyBoard.isMatchable(prevRowTile)) {
                        prevRowTile = board.getColumns().get(col.getRow() - 1).getTiles().get(this.cell.getIndex() + 1).getTile();
                        if (!CandyBoard.isMatchable(prevRowTile)) {
                            break;
                        }
                        spawnFlyer(this.primaryTarget, prevRowTile);
                        return 0.5f;
                    }
                    spawnFlyer(this, prevRowTile);
                    return 0.5f;
                case 3:
                    // Same two-step check, in the next row.
                    FruitActor nextRowTile = board.getColumns().get(col.getRow() + 1).getTiles().get(this.cell.getIndex()).getTile();
                    if (!CandyBoard.isMatchable(nextRowTile)) {
                        nextRowTile = board.getColumns().get(col.getRow() + 1).getTiles().get(this.cell.getIndex() + 1).getTile();
                        if (!CandyBoard.isMatchable(nextRowTile)) {
                            break;
                        }
                        spawnFlyer(this.primaryTarget, nextRowTile);
                        return 0.5f;
                    }
                    spawnFlyer(this, nextRowTile);
                    return 0.5f;
            }
        }
        return 0.0f;
    }

    public void registerHit() {
        if (hasBoardChanged()) {
            applyEffectIfSpecial();
            startAnimation();

            // With 80 starting points, a boss hit by selections of 4 needs 20 such hits.
            matchCount -= CandyBoard.selectionStack.size();
            if (matchCount <= 0) {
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
        board.placeTile(this.primaryTarget, row, column + 1);
        this.pieces.add(this.primaryTarget);
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    protected float takeTurn() {
        // The first two calls only count warmupTurns up; from the third call on, each turn flips a
        // coin between chooseAction and pickAttack.
        if (this.warmupTurns < 2) {
            this.warmupTurns++;
            return 0.0f;
        } else if (CandyBoard.random.nextBoolean()) {
            return chooseAction();
        } else {
            return pickAttack();
        }
    }
}
