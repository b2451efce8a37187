/*
 * A 2x2 boss worth 110 matched pieces that fills one or two cells next to it with pudding unless
 * it was hit. registerHit, reached through disappear, sets wasHit and lowers matchCount. takeTurn
 * reads wasHit to choose between a move and a pudding spawn. The chooseAction override clears the
 * flag whenever a move is tried.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.BossCandy;
import com.solrator.game.fruitsline.graphics.candy.Pudding;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class NeighborBoss extends BossBase {
    /**
     * Set by each counted hit and cleared only when chooseAction runs, so turns that spawn pudding
     * leave it set.
     */
    private boolean wasHit;

	/**
	 * Reused across turns and emptied at the start of each spawnOnNeighbors.
	 */
	private List candidates = new ArrayList();
    public NeighborBoss() {
        super(AtlasManager.findMasterRegion("7"), AtlasManager.findMasterRegion("7s"), BlockType.boss7);
        stepCount = matchCount = 110;
    }
           
    /**
     * Gathers up to eight cells around the block, one beside each outer side of each part, each
     * kept only when its canMove check passes.
     */
    private float spawnOnNeighbors() {
        candidates.clear();
        Array columns = cell.getBoard().getColumns();
        if(CandyBoard.canMoveLeft(this)) {
            candidates.add(((BoardColumn)columns.get(cell.getColumn().getRow())).getTiles().get(cell.getIndex() - 1));
        }                
        if(CandyBoard.canMoveLeft(secondaryTarget)) {
            candidates.add(((BoardColumn)columns.get(secondaryTarget.getCell().getColumn().getRow())).getTiles().get(secondaryTarget.getCell().getIndex() - 1));
        }
        if(CandyBoard.canMoveRight(primaryTarget)) {
            candidates.add(((BoardColumn)columns.get(primaryTarget.getCell().getColumn().getRow())).getTiles().get(primaryTarget.getCell().getIndex() + 1));
        }
        if(CandyBoard.canMoveRight(tertiaryTarget)) {
            candidates.add(((BoardColumn)columns.get(tertiaryTarget.getCell().getColumn().getRow())).getTiles().get(tertiaryTarget.getCell().getIndex() + 1));
        }
        if(CandyBoard.canMoveDown(secondaryTarget)) {
            candidates.add(((BoardColumn)columns.get(secondaryTarget.getCell().getColumn().getRow() + 1)).getTiles().get(secondaryTarget.getCell().getIndex()));
        }
        if(CandyBoard.canMoveDown(tertiaryTarget)) {
            candidates.add(((BoardColumn)columns.get(tertiaryTarget.getCell().getColumn().getRow() + 1)).getTiles().get(tertiaryTarget.getCell().getIndex()));
        }
        if(CandyBoard.canMoveUp(this)) {
            candidates.add(((BoardColumn)columns.get(getCell().getColumn().getRow() - 1)).getTiles().get(getCell().getIndex()));
        }
        if(CandyBoard.canMoveUp(primaryTarget)) {
            candidates.add(((BoardColumn)columns.get(primaryTarget.getCell().getColumn().getRow() - 1)).getTiles().get(primaryTarget.getCell().getIndex()));
        }
        // remove drops the first pick before the second draw, so the two cells always differ; with
        // three candidates the first draw is from 3 and the second from 2.
        if(candidates.size() > 1) {
            spawnPuddingAt((BoardCell)candidates.remove(CandyBoard.random.nextInt(candidates.size())));
            spawnPuddingAt((BoardCell)candidates.remove(CandyBoard.random.nextInt(candidates.size())));
            SoundManager.playPudding();
            return 1;
        }
        if(candidates.size() > 0) {
            spawnPuddingAt((BoardCell)candidates.remove(CandyBoard.random.nextInt(candidates.size())));
            SoundManager.playPudding();
            return 1;
        }
        // Nothing open means no pudding, no sound and a result of 0.
        return 0;
    }
        
    /**
     * An empty cell gives a null tile and is skipped. Otherwise the old tile stays on screen for
     * 0.5 seconds, the time the pudding takes to fly in, before its actor is removed, although the
     * cell already holds the pudding.
     */
    private void spawnPuddingAt(BoardCell cell) {
        Pudding pudding = new Pudding();
        pudding.getColor().a = 0;
        pudding.setPosition(getX()+39, getY()+39.5f);
        FruitActor candy = cell.takeTile();
        if(candy != null) {
            candy.addAction(Actions.delay(0.5f, Actions.removeActor()));
        }
        cell.setTile(pudding);
        pudding.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(cell.getX(), cell.getColumn().getY(), 0.5f),
                Actions.fadeIn(0.4f),
                Actions.sequence(
                        Actions.scaleTo(0.85f, 1.15f, 0.125f),
                        Actions.scaleTo(1.15f, 0.85f, 0.25f),
                        Actions.scaleTo(1.0f, 1.0f, 0.125f)))));
        getCell().getBoard().addActor(pudding);
    }
     
	public void registerHit() {
		if(hasBoardChanged()) {
			applyEffectIfSpecial();
			wasHit = true;
			startAnimation();
			// Example: with 110 left, a four-piece selection leaves 106.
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
   protected float chooseAction() {
        // Clearing here means even a move attempt with no open side uses up the hit.
        wasHit = false;
        return super.chooseAction();
    }
    
    @Override    
    public boolean isMovable() {
        return false;
    }

	@Override
	protected float takeTurn() {
        // After a hit, nextInt(3) > 0 holds for 1 and 2, a two-in-three chance of trying a move;
        // otherwise, or with no hit, pudding spawns.
        return (wasHit && CandyBoard.random.nextInt(3) > 0) ? chooseAction() : spawnOnNeighbors();
	}  
}
