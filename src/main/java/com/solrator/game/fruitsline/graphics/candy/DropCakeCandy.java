package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.ScorePopup;
import com.solrator.game.fruitsline.actions.FallAction;
import com.solrator.game.fruitsline.scoring.DropGoal;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop cake: cannot be selected and ignores disappear. It leaves the board only by reaching
 * minRow, which awards points and schedules replacement pieces.
 */
public class DropCakeCandy extends FruitActor {

	/**
	 * Shared scratch list, cleared at the start of every dropCakes call.
	 */
	public static List<DropCakeCandy> pendingCakes = new ArrayList<DropCakeCandy>();
	public static boolean toggle = false;
	
	public DropCakeCandy(TextureRegion region, BlockType type) {
		super(region, type);
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
	
	/**
	 * Removes all cakes that have hit the bottom and schedules new drop pieces
	 * @param board	a game board
	 */
	public static float dropCakes(GameBoard board) {
		// Returns 100 when a spawn is scheduled 0.2 s later, otherwise 0. CakeCheckAction treats 0
		// as settled.
		if (board.getScoreState().getKind() != GoalType.dropStep) {
			return 0;
		}
		
		boolean spawn = false;
		
		DropGoal goal = (DropGoal)board.getScoreState();
		Array<BoardColumn> columns = board.getColumns();
		
		pendingCakes.clear();
		
		// collect all drop cakes on the board
		for (int r = board.minRow; r <= board.maxRow; r++) {
	        Array<BoardCell> row = columns.get(r).getTiles();
			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				 BoardCell cell = row.get(c);
				 FruitActor tile = cell.getTile();
				 if (tile != null && tile.getFruitType() == BlockType.dropCake) {
					 pendingCakes.add((DropCakeCandy)tile);
				 }
			}
		}
		
		// check the cakes in random order
		while (!pendingCakes.isEmpty()) {
			// explodeIfAtBottom explodes a cake as a side effect, so each landed cake adds one
			// pending piece.
			DropCakeCandy cake = pendingCakes.remove(CandyBoard.random.nextInt(pendingCakes.size()));
			if (cake.explodeIfAtBottom()) {
				goal.pendingSpawns++;
				spawn = true;
			}
		}
		
		// if no cakes hit the ground, toggle between 0 and 1
		if (!spawn && goal.pendingSpawns > 0) {
			if (!toggle) {
				toggle = true;
				spawn = true;
			} else {
				toggle = false;
			}
		}
		
		if (spawn) {
			board.addAction(Actions.delay(0.2f, new CakeSpawnAction(board)));
			return 100;
		}
		
		return 0;
	}
	
	/**
	 * Fills empty cells of the maxRow row inside the column bounds, one pending piece each, until
	 * pendingSpawns reaches 0. A pooled RedCandy is used when the goal has no queued piece.
	 */
	public static void spawnCakes(GameBoard board) {
		if (board.getScoreState().getKind() != GoalType.dropStep) {
			return;
		}
		
		DropGoal goal = (DropGoal)board.getScoreState();
		
		BoardColumn column = board.getColumns().get(board.maxRow);
		Array<BoardCell> cells = column.getTiles();
		
		for (BoardCell cell : cells) {
			if (cell.getTile() == null && goal.pendingSpawns > 0 && cell.getIndex() >= board.minColumn && cell.getIndex() <= board.maxColumn) {
				goal.pendingSpawns--;
				FruitActor actor = goal.pollPiece();
				if (actor == null) {
					actor = PooledActor.obtain(RedCandy.class);
				}
				// Placed 79 above the row and then falls down to it.
				actor.setPosition(cell.getX() + 0.0f, 79.0f + column.getY());
				cells.get(cell.getIndex()).setTile(actor);
				actor.queueAction(new FallAction(column.getY() + 0.0f));
				cell.getBoard().addActor(actor);
			}
		}
	}
	
	private boolean explodeIfAtBottom() {
		GameBoard board = cell.getBoard();
		// minRow is the bottom row.
		if (this.cell.getColumn().getRow() == board.minRow) {
			explode();
			return true;
		}
		return false;
	}

	@Override
	public void disappear() {
		
	}
	
	/**
	 * The goal state is reset before points are added. takeTile frees the cell at once while the
	 * 0.2 s shrink and fade still runs.
	 */
	public void explode() {
		cell.getBoard().getScoreState().onCakeDropped();
		awardPoints();
		
		bouncing = false;
		removeListener(touchListener);
		SoundManager.playDropCake();
		
		cell.takeTile();
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.scaleTo(0, 0, 0.2f),
						Actions.fadeOut(0.2f)
						),
				Actions.removeActor()));
	}
	
	@Override
	protected void awardPoints() {
		// 3000 points scaled by GameFlags.scaleY, so a scale of 0.5 gives 1500. The popup shows
		// the same value.
		cell.getBoard().getScoreState().advance((int)(3000 * GameFlags.scaleY));
		
		ScorePopup popup = ScorePopup.create(getX(), getY() + 155.0f + 30, (int)(3000 * GameFlags.scaleY));
		cell.getBoard().getStage().addActor(popup);
	}
}
