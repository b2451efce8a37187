/*
 * A 2x2 boss that must absorb 120 matched pieces and that turns its open neighbouring cells into
 * stones on a fixed countdown. onMove builds the three extra parts around it. takeTurn alternates
 * between the stone burst and an optional random move from BossBase. registerHit, reached through
 * disappear, lowers matchCount by the size of each selection until the whole block is removed.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.actions2.CellPairAction;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountdownBoss extends BossBase {
    /**
     * Starts at 2 so the very first turn drops it to 1 and fires the stone burst.
     */
    private int countdown = 2;    
    
    private List neighbors = new ArrayList();

    public CountdownBoss() {
        super(AtlasManager.findMasterRegion("8"), AtlasManager.findMasterRegion("8s"), BlockType.boss8);
        stepCount = matchCount = 120;
    }

    /**
     * Collects up to eight cells touching the block: left of both left parts, right of both right
     * parts, below both bottom parts and above both top parts, each only when its canMove check
     * passes. The columns list is indexed by getRow(), so row plus or minus 1 picks the line below
     * or above, and index plus or minus 1 picks the cell right or left. Resetting countdown to 5
     * makes the burst fire again four turns later.
     */
    private float spawnOnAllNeighbors() {
        countdown = 5;
        neighbors.clear();
        Array columns = cell.getBoard().getColumns();
        if(CandyBoard.canMoveLeft(this)) {
            neighbors.add(((BoardColumn)columns.get(cell.getColumn().getRow())).getTiles().get(cell.getIndex() - 1));
        }                
        if(CandyBoard.canMoveLeft(secondaryTarget)) {
            neighbors.add(((BoardColumn)columns.get(secondaryTarget.getCell().getColumn().getRow())).getTiles().get(secondaryTarget.getCell().getIndex() - 1));
        }
        if(CandyBoard.canMoveRight(primaryTarget)) {
            neighbors.add(((BoardColumn)columns.get(primaryTarget.getCell().getColumn().getRow())).getTiles().get(primaryTarget.getCell().getIndex() + 1));
        }
        if(CandyBoard.canMoveRight(tertiaryTarget)) {
            neighbors.add(((BoardColumn)columns.get(tertiaryTarget.getCell().getColumn().getRow())).getTiles().get(tertiaryTarget.getCell().getIndex() + 1));
        }
        if(CandyBoard.canMoveDown(secondaryTarget)) {
            neighbors.add(((BoardColumn)columns.get(secondaryTarget.getCell().getColumn().getRow() + 1)).getTiles().get(secondaryTarget.getCell().getIndex()));
        }
        if(CandyBoard.canMoveDown(tertiaryTarget)) {
            neighbors.add(((BoardColumn)columns.get(tertiaryTarget.getCell().getColumn().getRow() + 1)).getTiles().get(tertiaryTarget.getCell().getIndex()));
        }
        if(CandyBoard.canMoveUp(this)) {
            neighbors.add(((BoardColumn)columns.get(getCell().getColumn().getRow() - 1)).getTiles().get(getCell().getIndex()));
        }
        if(CandyBoard.canMoveUp(primaryTarget)) {
            neighbors.add(((BoardColumn)columns.get(primaryTarget.getCell().getColumn().getRow() - 1)).getTiles().get(primaryTarget.getCell().getIndex()));
        }
        for(Iterator i = neighbors.iterator(); i.hasNext();) {
            spawnStoneAt((BoardCell)i.next());
        }
        return 1;
    }
        
    /**
     * The cell holds the stone at once, while the stone is still invisible at an offset from the
     * boss. Over 0.5 seconds it moves onto the cell, fades in and squashes; only then is the old
     * tile passed to CellPairAction and its actor removed.
     */
    private void spawnStoneAt(BoardCell cell) {
        Stone stone = new Stone(3, 0);
        stone.getColor().a = 0;
        stone.setPosition(getX()+39, getY()+39.5f);
        FruitActor candy = cell.takeTile();
        cell.setTile(stone);
        stone.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(cell.getX(), cell.getColumn().getY(), 0.5f),
                Actions.fadeIn(0.4f),
                Actions.sequence(
                        Actions.scaleTo(0.85f, 1.15f, 0.125f),
                        Actions.scaleTo(1.15f, 0.85f, 0.25f),
                        Actions.scaleTo(1.0f, 1.0f, 0.125f))),
                        new CellPairAction(null, candy), Actions.removeActor(candy)));
        getCell().getBoard().addActor(stone);
    }

	public void registerHit() {
		if(hasBoardChanged()) {
			applyEffectIfSpecial();
			startAnimation();
			// Example: with 120 left, a five-piece selection brings matchCount to 115, and the
			// block goes only once it reaches 0 or below.
			matchCount -= CandyBoard.selectionStack.size();
			if(matchCount <= 0) {
				disappearWithPieces();
			}
		}
	}

	@Override
	public void disappear() {
		// Every removal request becomes a hit, so the boss leaves only through
		// disappearWithPieces.
		registerHit();
	}

    @Override
    public void onMove(int row, int column) {
        GameBoard board = cell.getBoard();
        primaryTarget = new BossCandy(this);
        board.placeTile(primaryTarget, row, column + 1);
        secondaryTarget = new BossCandy(this);
        board.placeTile(secondaryTarget, row + 1, column);
        tertiaryTarget = new BossCandy(this);
        board.placeTile(tertiaryTarget, row + 1, column + 1);
		pieces.add(primaryTarget);
		pieces.add(secondaryTarget);
		pieces.add(tertiaryTarget);
    }

    @Override    
    public boolean isMovable() {
        return false;
    }

	@Override
	protected float takeTurn() {
        countdown--;
        // Trace from a reset: countdown values 4, 3 and 2 each give a 50 percent chance of a move,
        // and 1 fires the burst and returns 1.
        return countdown == 1 ? spawnOnAllNeighbors() : (CandyBoard.random.nextBoolean() ? chooseAction() : 0);
	}
}
