/*
 * A 2x2 boss worth 100 matched pieces. Each turn it either moves at random or covers up to two
 * random candies on the board with chock pieces. spawnOnRandomTiles picks the targets, and
 * spawnChockOn swaps a chock into each target cell and animates it in. RemoveAndAttachAction then
 * hands the covered candy to the chock. canAccept and onSlotChanged treat the block as one unit
 * whose top two parts share a column entry and whose bottom two use the next one.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.solrator.game.fruitsline.graphics.candy.ChockCandy;
import com.solrator.game.fruitsline.graphics.candy.DoubleChockCandy;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;

public class SpreadingBoss extends BossBase {
        
    public SpreadingBoss() {
        super(AtlasManager.findMasterRegion("6"), AtlasManager.findMasterRegion("6s"), BlockType.boss6);
        stepCount = matchCount = 100;
    }
    
    /**
     * Scans every cell from minRow to maxRow and minColumn to maxColumn inclusive, keeping tiles
     * that are PooledActor or ScoringPiece. After a shuffle the first two, or the only one, get a
     * chock. Returns 0.8, the length of the longest part of the spawn animation, or 0 when no
     * candy qualifies.
     */
    private float spawnOnRandomTiles() {
        // The board is read before the loop because the loop's local cell hides the field of the
        // same name.
        GameBoard board = cell.getBoard();
        ArrayList candies = new ArrayList();
        Array columns = board.getColumns();
        for(int j = board.minRow; j <= board.maxRow; j++) {
            Array tiles = ((BoardColumn)columns.get(j)).getTiles();
            for(int i = board.minColumn; i <= board.maxColumn; i++) {
                BoardCell cell = (BoardCell)tiles.get(i);
                if(cell.getTile() != null && (cell.getTile() instanceof PooledActor || cell.getTile() instanceof ScoringPiece)) {
                	candies.add(cell.getTile());
                }
            }    
        }
        if(candies.size() > 0) {
            Collections.shuffle(candies);
            spawnChockOn((FruitActor)candies.get(0));
            if(candies.size() > 1) {
                spawnChockOn((FruitActor)candies.get(1));
            }
            return 0.8f;
        }
        return 0;
    }
    
    private void spawnChockOn(FruitActor candy) {
    	ChockCandy chock;
        // ChockCandy or DoubleChockCandy is chosen with even odds.
        if(CandyBoard.random.nextBoolean()) {
        	chock = new ChockCandy(null);
        }else{
        	chock = new DoubleChockCandy(null);
        }
        chock.getColor().a = 0;
        chock.setPosition(getX()+39, getY()+39.5f);
        BoardCell cell = candy.getCell();
        // The cell holds the chock from here on, while the old candy stays on screen until
        // RemoveAndAttachAction removes it after the 0.8 second animation.
        cell.takeTile();
        cell.setTile(chock);
        chock.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(candy.getX(), candy.getY(), 0.7f), 
                Actions.fadeIn(0.4f),
                Actions.sequence(
                        Actions.scaleTo(0.85f, 1.15f, 0.2f),
                        Actions.scaleTo(1.15f, 0.85f, 0.4f),
                        Actions.scaleTo(1.0f, 1.0f, 0.2f))), 
                        new RemoveAndAttachAction(this, chock, candy)));
        getCell().getBoard().addActor(chock);
    }

	public void registerHit() {
		if(hasBoardChanged()) {
			applyEffectIfSpecial();
			startAnimation();
			matchCount -= CandyBoard.selectionStack.size();
			if(matchCount <= 0) {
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
        // The boss sits at (row, column) and the three parts fill (row, column+1), (row+1, column)
        // and (row+1, column+1), completing the 2x2 block.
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
    public boolean canAccept(BoardColumn column) {
        // Only the top two parts are checked against the given column entry.
        return isPathClear(this, column) && isPathClear(primaryTarget, column);
    }
   
	@Override
	public void onSlotChanged(BoardColumn column) {
		// The two parts in row+1 are placed into the next entry of the board's column list.
		Array columns = column.getBoard().getColumns();
		placeInCell(this, column);
		placeInCell(primaryTarget, column);
		placeInCell(secondaryTarget, (BoardColumn)columns.get(column.getRow() + 1));
		placeInCell(tertiaryTarget, (BoardColumn)columns.get(column.getRow() + 1));
	}
    
    @Override    
    public boolean isMovable() {
        return false;
    }

	@Override
	protected float takeTurn() {
		// Even odds between a random move and a chock spawn; either can return 0 when nothing is
		// possible.
		return CandyBoard.random.nextBoolean() ? chooseAction() : spawnOnRandomTiles();
	}
    
   
}
