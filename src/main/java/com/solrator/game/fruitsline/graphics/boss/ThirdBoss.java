/*
 * Single-cell boss that, on each turn, leaves a Stone in its own cell and jumps onto a random
 * fruit or scoring piece on the board, taking over that cell. onMove adds no parts, so the boss
 * has no BossCandy companions. registerHit, reached through disappear, lowers matchCount by the
 * current selection size and removes the boss once it reaches zero.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.actions2.CameraShakeAction;
import com.solrator.game.fruitsline.actions2.CellPairAction;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdBoss extends MovablePiece {
    public ThirdBoss() {
        super(AtlasManager.findMasterRegion("3"), AtlasManager.findMasterRegion("3s"), BlockType.boss3);
        this.stepCount = 100;
        this.matchCount = 100;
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

    @Override
    public void onMove(int row, int column) {
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    protected float takeTurn() {
        // Leaves a stone behind and jumps onto a random tile
        Stone stone = new Stone(1 + CandyBoard.random.nextInt(2), 0);
        stone.getColor().a = 0f;
        stone.setPosition(getX(), getY());
        this.cell.takeTile();
        this.cell.setTile(stone);
        stone.addAction(Actions.fadeIn(0.4f));
        getCell().getBoard().addActor(stone);
        GameBoard board = this.cell.getBoard();
        List<FruitActor> tiles = new ArrayList();
        Array<BoardColumn> columns = board.getColumns();
        // Collects every cell in the inclusive board range whose tile is a PooledActor or
        // ScoringPiece.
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
        if (tiles.size() > 0) {
            Collections.shuffle(tiles);
            FruitActor target = tiles.get(0);
            // The boss takes the target's cell at once, while the target fades out after 0.35 s
            // and CellPairAction(this, target) runs after the fade.
            BoardCell cell = target.getCell();
            cell.takeTile();
            target.addAction(Actions.delay(0.35f, Actions.sequence(Actions.fadeOut(0.1f), new CellPairAction(this, target))));
            cell.setTile(this);
            CameraShakeAction shake = new CameraShakeAction();
            shake.setStage(getStage());
            // The boss travels for 0.5 s while swelling to 2.5x and back, and the camera shake
            // fires when the scaling ends; toFront draws it above the other actors it crosses.
            addAction(Actions.parallel(Actions.moveTo(target.getX(), target.getY(), 0.5f),
                    Actions.sequence(Actions.scaleTo(2.5f, 2.5f, 0.25f), Actions.scaleTo(1f, 1f, 0.25f), shake)));
            toFront();
            SoundManager.playMasterMove();
        }
        // 1.0 s is returned whether or not a jump took place.
        return 1.0f;
    }
}
