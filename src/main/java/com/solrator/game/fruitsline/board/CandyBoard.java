/*
 * Runs the static board logic for a link-and-clear candy game: building a chain from taps,
 * clearing it, refilling the board and choosing what happens next. A tap goes through
 * onCandyTapped, which grows or trims selectionStack, and resolveSelection then clears a long
 * enough chain, may leave a special candy and schedules a ProcessBoardAction. Refills go through
 * refillBoard, fillEmptyCells and resolveUntilStable, and each of them records its FallAction
 * objects in animations. scheduleAnimations attaches the next step to the fall that covers the
 * greatest distance, and scheduleNextStep and runMatchCheck then let board hazards act, count the
 * remaining moves, shuffle if there are none, and either return input or end the level. All state
 * is static, so every caller shares the same selection, animation list and spawn counters.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.actions2.AddActorAction;
import com.solrator.game.fruitsline.actions2.MatchCheckAction;
import com.solrator.game.fruitsline.actions2.ProcessBoardAction;
import com.solrator.game.fruitsline.actions2.DeadlockCheckAction;
import com.solrator.game.fruitsline.callbacks.DelayedBlastCheckCallback;
import com.solrator.game.fruitsline.callbacks.DelayedFindMatchCallback;
import com.solrator.game.fruitsline.callbacks.NextStepCallback;
import com.solrator.game.fruitsline.actions.FallAction;
import com.solrator.game.fruitsline.actions.SlideAction;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.effects.BurstWidget;
import com.solrator.game.fruitsline.graphics.effects.CandyPiece;
import com.solrator.game.fruitsline.graphics.effects.CreamPiece;
import com.solrator.game.fruitsline.graphics.hud.TipWidget;
import com.solrator.game.fruitsline.graphics.candy.BlueCandy;
import com.solrator.game.fruitsline.graphics.candy.BlueRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.BlueSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.ColorCandy;
import com.solrator.game.fruitsline.graphics.candy.DonutCandy;
import com.solrator.game.fruitsline.graphics.candy.DropCakeCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.Nut;
import com.solrator.game.fruitsline.graphics.candy.PinkCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.Pudding;
import com.solrator.game.fruitsline.graphics.candy.PuddingMachine;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.candy.RedRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.RedSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowSpecialCandy;
import com.solrator.game.fruitsline.graphics.actors.CountdownTrap;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

public class CandyBoard {

	/**
	 * Counts resolved chains. It is raised once for each chain that resolveSelection actually
	 * clears, and nothing in this class resets it.
	 */
	public static int moveCount = 0;
	/**
	 * Wall-clock milliseconds at the start of the last resolveSelection call, written by
	 * resetTurnState.
	 */
	public static long lastActionTime;
	/**
	 * Holds the FallAction objects of the current refill, which findLongestAnimation searches. It
	 * is cleared at the start of each turn, by settleBoard and after a shuffle, and
	 * spawnInitialCandies empties it by taking its entries out one at a time.
	 */
	public static List animations = new ArrayList();
	/**
	 * This class only passes this list to the score state after a chain disappears and then
	 * empties it, so anything in it is counted once.
	 */
	public static List clearedCandies = new ArrayList();
	/**
	 * Maps a column index to the number of candies spawned at that index during the current
	 * refill. The count stacks new candies above each other, and it is cleared when
	 * resolveUntilStable finishes.
	 */
	private static Map spawnCounts = new HashMap();
	/**
	 * Candies put back into their own cells and reported to the score state at the end of a
	 * cleared chain. The list is emptied right after.
	 */
	public static List bonusCandies = new ArrayList();
	/**
	 * Set by activateCandyAt so that the next scheduleNextStep skips the hazard turn and only
	 * drops cakes. That call resets it.
	 */
	public static boolean skipNextCheck = false;
	/**
	 * One shared generator for candy colours, particle counts, pulse delays and the order in which
	 * the first falls start.
	 */
	public static Random random = new Random();
	/**
	 * The chain in tap order: index 0 is the first candy tapped and peek() is the last one.
	 */
	public static Stack<FruitActor> selectionStack = new PieceStack();
	/**
	 * Scratch list of empty cells, refilled on every pass of resolveUntilStable.
	 */
	private static List visitedCells = new ArrayList();
	/**
	 * Wait before ProcessBoardAction after a chain clears. Only animateNeighbors writes it, and
	 * always with 0.4.
	 */
	private static float cascadeDelay = 0.4F;

	/**
	 * Returns the fall with the largest getDistance(), or null when there are none. Because the
	 * comparison is strict, the first of two equal falls wins.
	 */
	public static FallAction findLongestAnimation() {
		FallAction record = null;
		Iterator itm = animations.iterator();
		while (itm.hasNext()) {
			FallAction fall = (FallAction) itm.next();
			if (record != null) {
				if (record.getDistance() < fall.getDistance()) {
					record = fall;
				}
			} else {
				record = fall;
			}
		}
		return record;
	}

	/**
	 * Maps 1 red, 2 yellow, 3 blue, 4 green and 5 pink to a new candy with that BlockType. Any
	 * other value returns null.
	 */
	public static FruitActor createCandy(int pointer) {
		FruitActor newCandy = null;
		switch (pointer) {
		case 1:
			newCandy = new ChangedRedCandy(AtlasManager.findGameRegion("red"), BlockType.redCandy);
			break;
		case 2:
			newCandy = new ChangedYellowCandy(AtlasManager.findGameRegion("yellow"), BlockType.yellowCandy);
			break;
		case 3:
			newCandy = new ChangedBlueCandy(AtlasManager.findGameRegion("blue"), BlockType.blueCandy);
			break;
		case 4:
			newCandy = new ChangedGreenCandy(AtlasManager.findGameRegion("green"), BlockType.greenCandy);
			break;
		case 5:
			newCandy = new ChangedPinkCandy(AtlasManager.findGameRegion("pink"), BlockType.pinkCandy);
		}
		return newCandy;
	}

	public static void spawnCandyParticles(FruitActor candy) {
		// The bound nextInt(2) + 4 is drawn again at each test. Steps 0 to 3 always run, and step
		// 4 runs only if that draw gives 5, so each call adds 4 or 5 pieces.
		for (int i = 0; i < random.nextInt(2) + 4; ++i) {
			CandyPiece p = CandyPiece.create(candy);
			candy.getCell().getBoard().addActor(p);
		}
	}

	/**
	 * Same count rule as spawnCandyParticles: 4 or 5 cream pieces, added to the cell's board.
	 */
	public static void spawnBlockParticles(BoardCell cell) {
		for (int i = 0; i < random.nextInt(2) + 4; ++i) {
			CreamPiece p = CreamPiece.create(cell);
			cell.getBoard().addActor(p);
		}
	}

	/**
	 * A reached goal ends the level at once, except for the scoreTime goal, which keeps play
	 * going.
	 */
	public static void scheduleNextStep(GameBoard board) {
		if (board.getScoreState().isReached() && board.getScoreState().getKind() != GoalType.scoreTime) {
			board.showComplete();
		} else {
			if (!skipNextCheck) {
				// Tiles are processed before the four hazards act. All four then run on every
				// turn, even when an earlier one has already returned a delay.
				board.processTiles();

				float puddingValue = Pudding.spreadPudding(board);
				float countdownValue = CountdownTrap.activateRandomTrap(board);
				float movablePieceValue = MovablePiece.runBossTurn(board);
				float dropCakeValue = DropCakeCandy.dropCakes(board);
				// Each hazard returns how long its animation takes. The match check waits for the
				// longest one. For example, pudding 0.3, trap 0, movable piece 0.5 and cake 0 give
				// a delay of 0.5 s. A largest value of exactly 100 schedules no check here.
				if ((puddingValue > 0.0F) || (countdownValue > 0.0F) || (movablePieceValue > 0.0F) || (dropCakeValue > 0.0F)) {
					float delay = Math.max(dropCakeValue, Math.max(Math.max(countdownValue, movablePieceValue), puddingValue));
					if (delay != 100.0F) {
						board.addAction(Actions.delay(delay, MatchCheckAction.getInstance(board)));
					}
				} else {
					runMatchCheck(board);
				}
			} else {
				// Short path after a booster: only drop cakes move, then the match check runs
				// after their delay.
				skipNextCheck = false;
				float delay = DropCakeCandy.dropCakes(board);
				board.addAction(Actions.delay(delay, MatchCheckAction.getInstance(board)));
			}
		}
	}

	/**
	 * useLegacy lets a chain shorter than three resolve, which is how activateCandyAt clears a
	 * single candy. Either way the board must be idle.
	 */
	public static void resolveSelection(GameBoard board, boolean useLegacy) {
		Integer.valueOf(0);

		resetTurnState(board);

		if (board.isIdle() && (selectionStack.size() >= 3 || useLegacy)) {
			board.getTouchHandler().lock();
			board.getScoreState().consume();
			// Every neighbour is woken in a full pass before any chain candy disappears, so each
			// lookup runs while all chain candies are still in place.
			Iterator itm = selectionStack.iterator();
			while (itm.hasNext()) {
				FruitActor entry = (FruitActor) itm.next();
				wakeNeighbors(entry);
			}
			itm = selectionStack.iterator();
			while (itm.hasNext()) {
				FruitActor entry = (FruitActor) itm.next();
				entry.disappear();
			}
			board.getScoreState().onBoard(clearedCandies);
			clearedCandies.clear();
			board.notifyUpdate();
			// Thresholds depend on GameFlags.selected. With selected 0, a chain of 7 or more can
			// leave a colour special and 10 or more a ColorCandy, in place of the last selected
			// candy.
			if (!useLegacy && selectionStack.size() >= 7 - GameFlags.selected) {
				// The special candy replaces the last candy of the chain. Example with selected 0:
				// a chain of 8 passes 8 >= 7 but not 8 >= 10, so it can only give a colour
				// special, and only when genSpecial is set.
				FruitActor base = (FruitActor) selectionStack.get(selectionStack.size() - 1);
				boolean spawnSpecial = selectionStack.size() >= 7 - GameFlags.selected + 3;
				FruitActor special = null;
				if (((base instanceof PooledActor)) || ((base instanceof ScoringPiece))) {
					// If genColor is off, a chain that is long enough for a ColorCandy falls
					// through to the genSpecial branch and gets a colour special.
					if (spawnSpecial && Math.abs(base.getFruitType().getCode()) <= 5 && board.genColor) {
						special = new ColorCandy();
					} else if (board.genSpecial) {
						switch (Math.abs(base.getFruitType().getCode())) {
						case 1:
							special = new RedSpecialCandy();
							break;
						case 2:
							special = new GreenSpecialCandy();
							break;
						case 3:
							special = new YellowSpecialCandy();
							break;
						case 4:
							special = new PinkSpecialCandy();
							break;
						case 5:
							special = new BlueSpecialCandy();
						}
					}
				}

				if (special != null) {
					// setTile puts the special into the base's cell, and it is drawn at the cell's
					// x and its row's y.
					base.getCell().setTile(special);
					special.setPosition(base.getCell().getX(), base.getCell().getColumn().getY());
					board.addActor(special);
					board.getScoreState().onEffect(special);
				}
			}
			itm = bonusCandies.iterator();
			while (itm.hasNext()) {
				FruitActor fruitActor = (FruitActor) itm.next();
				fruitActor.getCell().setTile(fruitActor);
				board.getScoreState().onEffect(fruitActor);
			}
			bonusCandies.clear();
			// The board is processed only after cascadeDelay, so the burst and pulse animations
			// can play first.
			board.addAction(Actions.delay(cascadeDelay, new ProcessBoardAction(board)));
			moveCount++;
		} else {
			// The board was not idle or the chain was too short: no move is used and every candy
			// bounces back.
			board.processTiles();
			Iterator itm = selectionStack.iterator();
			while (itm.hasNext()) {
				FruitActor entry = (FruitActor) itm.next();
				entry.bounce(false);
			}
		}

		// The stack is emptied on both paths, so the next tap always starts a new chain.
		selectionStack.clear();
	}

	/**
	 * Finds the first occupied cell at the same index in later rows and pulls that tile down into
	 * cell. Only that first tile is tried. An immovable tile blocks and returns false, and a
	 * MovablePiece is moved only through canAccept and onSlotChanged. The last row has nothing to
	 * pull from.
	 */
	public static boolean tryFallCandy(BoardCell cell, BoardColumn column, Array columns) {
		if (column.getRow() != cell.getBoard().maxRow) {
			for (int r = column.getRow() + 1; r < columns.size; ++r) {
				BoardCell source = (BoardCell) ((BoardColumn) columns.get(r)).getTiles().get(cell.getIndex());
				if (source.getTile() != null) {
					FruitActor ba = source.getTile();
					if (!(ba instanceof MovablePiece)) {
						if (!ba.isMovable())
							return false;
						source.takeTile();
						cell.setTile(ba);
						// The fall ends at this row's y, and it is recorded so that
						// scheduleAnimations can wait for it.
						FallAction action = new FallAction(0.0F + column.getY());
						ba.queueAction(action);
						animations.add(action);
						return true;
					}
					MovablePiece mp = (MovablePiece) ba;
					if (mp.canAccept(column)) {
						mp.onSlotChanged(column);
						return true;
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * True when every cell at this index in the later rows is empty, including when the cell is
	 * already in the last row.
	 */
	public static boolean isColumnClearBelow(BoardCell cell, Array columns) {
		for (int x = cell.getColumn().getRow() + 1; x < columns.size; ++x) {
			BoardCell entry = (BoardCell) ((BoardColumn) columns.get(x)).getTiles().get(cell.getIndex());
			if (entry.getTile() != null) {
				return false;
			}
		}
		return true;
	}

	public static void onCandyTapped(BoardCell cell) {
		// Tiles that are not selectable are ignored outright.
		if (cell.getTile().isSelectable()) {
			// Tapping code 54321 or 12345, a top of 12345, or a single 54321 in the chain skips
			// every colour rule below.
			if ((cell.getTile().getFruitType().getCode() != 54321) && (cell.getTile().getFruitType().getCode() != 12345) && ((selectionStack.size() <= 0) || (((FruitActor) selectionStack.peek()).getFruitType().getCode() != 12345)) && ((selectionStack.size() != 1) || (((FruitActor) selectionStack.peek()).getFruitType().getCode() != 54321))) {
				// With a top of 54321 after at least one other entry, the tapped candy must match
				// the absolute code of the latest entry whose code lies between 1 and 5. If there
				// is no such entry, the tap is accepted.
				if ((selectionStack.size() >= 2) && (((FruitActor) selectionStack.peek()).getFruitType().getCode() == 54321)) {
					for (int x = selectionStack.size() - 1; x >= 0; x--) {
						if ((Math.abs(((FruitActor) selectionStack.get(x)).getFruitType().getCode()) < 1) || (Math.abs(((FruitActor) selectionStack.get(x)).getFruitType().getCode()) > 5))
							continue;
						if (Math.abs(((FruitActor) selectionStack.get(x)).getFruitType().getCode()) != Math.abs(cell.getTile().getFruitType().getCode()))
							return;
						break;
					}

				} else if (((cell.getTile().getFruitType().getCode() != 98765) || (selectionStack.size() <= 0) || (((FruitActor) selectionStack.peek()).getFruitType().getCode() == 98765)) && ((selectionStack.size() <= 0) || (((FruitActor) selectionStack.peek()).getFruitType().getCode() != 98765) || (!selectionStack.contains(cell.getTile()))) && ((cell.getTile().getFruitType().getCode() == 98765) || ((selectionStack.size() > 0) && (Math.abs(((FruitActor) selectionStack.peek()).getFruitType().getCode()) != Math.abs(cell.getTile().getFruitType().getCode()))))) {
					return;
				}
			}

			// tapping the last selected candy again changes nothing
			if ((selectionStack.size() != 0) && (cell.getTile() == selectionStack.peek())) {
				return;
			}
			// Marks, fall state and ScoringPiece locks are wiped from the whole chain, so the
			// steps below can set them again for the new chain.
			Iterator itm = selectionStack.iterator();
			while (itm.hasNext()) {
				FruitActor entry = (FruitActor) itm.next();
				if (entry instanceof ScoringPiece) {
					((ScoringPiece) entry).unlock();
				}
				entry.resetMarks();
				entry.resetFall();
			}

			if (selectionStack.contains(cell.getTile())) {
				// Tapping an earlier chain candy trims the chain back to it. For example, with
				// chain A, B, C, D, tapping B pops and bounces D and then C.
				while (selectionStack.peek() != cell.getTile())
					((FruitActor) selectionStack.pop()).bounce(false);
				cell.getBoard().clearHighlights();
			} else {
				if (!selectionStack.isEmpty()) {
					BoardCell peek = ((FruitActor) selectionStack.peek()).getCell();
					// Only the eight surrounding cells can extend the chain, diagonals included.
					// With the top at row 3, index 4, a tap at row 4, index 5 is accepted, and a
					// tap at row 5, index 4 is ignored.
					if ((cell.getIndex() < peek.getIndex() - 1) || (cell.getIndex() > peek.getIndex() + 1) || (cell.getColumn().getRow() < peek.getColumn().getRow() - 1) || (cell.getColumn().getRow() > peek.getColumn().getRow() + 1)) {
						return;
					}
				}
				selectionStack.push(cell.getTile());
				cell.getTile().bounce(true);
			}
			// Marks the last candy to show what the chain would leave behind, with the same
			// thresholds as resolveSelection. markRemoved is used where a ColorCandy would appear
			// and markSelected where a colour special would.
			if (selectionStack.size() >= 7 - GameFlags.selected) {
				FruitActor count = (FruitActor) selectionStack.get(selectionStack.size() - 1);
				if ((Math.abs(count.getFruitType().getCode()) <= 5) && (!(count instanceof CountdownTrap))) {
					if ((cell.getBoard().genColor) && (selectionStack.size() >= 7 - GameFlags.selected + 3)) {
						((FruitActor) selectionStack.get(selectionStack.size() - 1)).markRemoved();
					} else if (cell.getBoard().genSpecial) {
						((FruitActor) selectionStack.get(selectionStack.size() - 1)).markSelected();
					}
				}
			}
			int count = 0;
			boolean shouldFall = false;
			// The cast assumes that every chain entry with a negative code is a ScoringPiece. The
			// last candy receives the number of such entries.
			for (int t = 0; t < selectionStack.size(); t++) {
				FruitActor entry = (FruitActor) selectionStack.get(t);
				if (entry.getFruitType().getCode() < 0) {
					count++;
					((ScoringPiece) entry).lock();
					shouldFall = true;
				}
			}

			if (shouldFall) {
				((FruitActor) selectionStack.peek()).startFalling(count);
			}
			// Runs on every accepted tap, whether it extends or trims the chain.
			cell.getBoard().resolveTiles();
			SoundManager.playLink();
		}
	}

	/**
	 * When the score state is settled, input returns, or at level end a ShowContinuePanelTask runs after 0.5
	 * s. Until then the check is retried every 0.2 s through DropColumnsTask.
	 */
	public static void checkDeadlock(GameBoard board) {
		if (board.getScoreState().isEnabled()) {
			if (!board.getScoreState().isComplete()) {
				board.getTouchHandler().unlock();
			} else {
				board.getTouchHandler().lock();
				board.addAction(Actions.delay(0.5F, Actions.run(new ShowContinuePanelTask(board))));
			}
		} else {
			board.addAction(Actions.delay(0.2F, Actions.run(new DropColumnsTask(board))));
		}
	}

	/**
	 * True for a non-null candy with a nonzero code from -5 to 5 that is neither a Nut nor a
	 * CountdownTrap. A code of -3, for example, counts.
	 */
	public static boolean isMatchable(FruitActor entry) {
		return (entry != null) && (entry.getFruitType().getCode() != 0) && (Math.abs(entry.getFruitType().getCode()) <= 5) && (!(entry instanceof Nut)) && (!(entry instanceof CountdownTrap));
	}

	/**
	 * Fills an empty cell diagonally from the next row: the left neighbour is tried first, then
	 * the right, and each only if its tile is movable. A cell that is already filled returns true.
	 */
	public static boolean tryMoveSideways(BoardCell cell, BoardColumn column, Array columns) {
		if (cell.getTile() != null)
			return true;
		if (column.getRow() == cell.getBoard().maxRow) {
			return false;
		}

		GameBoard board = column.getBoard();
		BoardColumn sourceColumn = (BoardColumn) columns.get(column.getRow() + 1);

		if (cell.getIndex() > board.minColumn) {
			BoardCell leftCell = (BoardCell) sourceColumn.getTiles().get(cell.getIndex() - 1);
			if ((leftCell.getTile() != null) && (leftCell.getTile().isMovable())) {
				FruitActor ba = leftCell.takeTile();
				cell.setTile(ba);
				ba.queueAction(new SlideAction(cell.getX() + 0.0F, column.getY() + 0.0F));
				return true;
			}
		}

		if (cell.getIndex() < board.maxColumn) {
			BoardCell rightCell = (BoardCell) sourceColumn.getTiles().get(cell.getIndex() + 1);
			if ((rightCell.getTile() != null) && (rightCell.getTile().isMovable())) {
				FruitActor ba = rightCell.takeTile();
				cell.setTile(ba);
				ba.queueAction(new SlideAction(cell.getX() + 0.0F, column.getY() + 0.0F));
				return true;
			}
		}

		return false;
	}

	/**
	 * Booster use: it takes one item from stock and raises the remaining count by one before
	 * resolveSelection, which calls consume on the score state. It then resolves the single tile
	 * with useLegacy set, and skipNextCheck makes the following step skip the hazard turn.
	 */
	public static void activateCandyAt(BoardCell cell) {

		if (cell.getTile() != null) {
			GameFlags.item1Stock.add(-1);
			SoundManager.playBomb();
			skipNextCheck = true;
			cell.getBoard().getScoreState().setRemaining(cell.getBoard().getScoreState().getRemaining() + 1);
			selectionStack.push(cell.getTile());
			animateNeighbors(cell.getTile());
			resolveSelection(cell.getBoard(), true);
		}
	}

	/**
	 * Cancels the chain without resolving it: tiles are processed and every chain candy bounces
	 * back.
	 */
	public static void clearSelection(GameBoard board) {
		board.processTiles();
		Iterator itm = selectionStack.iterator();
		while (itm.hasNext()) {
			FruitActor entry = (FruitActor) itm.next();
			entry.bounce(false);
		}
		selectionStack.clear();
	}

	/**
	 * Checks the cell in the previous row. A null piece is free to move, the first row returns
	 * false, and the target counts as free when it is empty or holds a PooledActor or
	 * ScoringPiece.
	 */
	public static boolean canMoveUp(FruitActor ta) {
		if (ta == null)
			return true;
		GameBoard board = ta.getCell().getBoard();
		int row = ta.getCell().getColumn().getRow();
		int col = ta.getCell().getIndex();
		if (row <= board.minRow)
			return false;
		Array columns = board.getColumns();
		BoardCell cell = (BoardCell) ((BoardColumn) columns.get(row - 1)).getTiles().get(col);
		return (cell.getTile() == null) || ((cell.getTile() instanceof PooledActor)) || ((cell.getTile() instanceof ScoringPiece));
	}

	/**
	 * A count of -1 ends the level, with input locked and the result panel showing -1. A count of
	 * 0 triggers a shuffle, and any other count goes to checkDeadlock.
	 */
	public static void runMatchCheck(GameBoard board) {
		if (board.getScoreState().isReached() && board.getScoreState().getKind() != GoalType.scoreTime) {
			board.showComplete();
		} else {
			board.advanceController();
			int c = GameBoardHelper.countMatchableGroups(board);
			if (c != -1) {
				if (c == 0) {
					// no move left: shuffle until one exists
					int shuffleAttempts = 0;
					GameBoardHelper.showBanner(board);
					for (; c != 1; c = GameBoardHelper.countMatchableGroups(board)) {
						// From the fifteenth attempt on, each round calls checkPossibleMoves
						// instead of shuffling.
						if (++shuffleAttempts >= 15) {
							GameBoardHelper.checkPossibleMoves(board);
						} else {
							GameBoardHelper.shuffleBoard(board);
						}
					}
					// The deadlock check runs 1.6 s after the banner, and the stale falls are
					// dropped.
					board.addAction(Actions.delay(1.6F, DeadlockCheckAction.getInstance(board)));
					animations.clear();
				} else {
					checkDeadlock(board);
				}
			} else {
				board.getTouchHandler().lock();
				board.getScene().getLevelEndPanel().showResult(-1);
			}
		}
	}

	/**
	 * Same rule as canMoveUp, applied to the cell at the previous index of the same row. The first
	 * index returns false.
	 */
	public static boolean canMoveLeft(FruitActor ta) {
		if (ta == null)
			return true;
		GameBoard board = ta.getCell().getBoard();
		BoardColumn column = ta.getCell().getColumn();
		int col = ta.getCell().getIndex();
		if (col <= board.minColumn)
			return false;
		BoardCell cell = (BoardCell) column.getTiles().get(col - 1);
		return (cell.getTile() == null) || ((cell.getTile() instanceof PooledActor)) || ((cell.getTile() instanceof ScoringPiece));
	}

	/**
	 * Only one of the five plain colours can be replaced. The new candy comes from
	 * GameFlags.changeColor, so that value must be 1 to 5.
	 */
	public static boolean tryChangeColor(BoardCell tile) {
		if ((tile.getTile() != null) && (isColorCandy(tile.getTile()))) {
			FruitActor original = tile.getTile();
			GameFlags.changeStock.add(-1);
			GameBoard board = tile.getTile().getCell().getBoard();
			FruitActor replacement = createCandy(GameFlags.changeColor);
			// The replacement takes the old candy's position before the old candy leaves the stage
			// and its cell, so it appears in exactly the same spot.
			replacement.setPosition(original.getX(), original.getY());
			original.remove();
			tile.takeTile();
			tile.setTile(replacement);
			board.addActor(replacement);
			board.getTouchHandler().unlock();
			SoundManager.playColor();
			board.getScoreState().onEffect(replacement);
			return true;
		}
		return false;
	}

	/**
	 * The refill runs first, so animations holds every fall of this turn before the longest one is
	 * chosen.
	 */
	public static void scheduleAnimations(GameBoard board) {
		refillBoard(board);
		FallAction longestFall = findLongestAnimation();
		// A finished board schedules no next step. With no falls, the next step runs straight
		// away.
		if (!board.finished) {
			if (longestFall != null) {
				longestFall.addCallback(new NextStepCallback(board));
			} else {
				scheduleNextStep(board);
			}
		}
		// refreshRequested takes precedence over shuffleRequested, and both callbacks are attached
		// only when there is a fall to hang them on.
		if (!board.refreshRequested) {
			if ((board.shuffleRequested) && (longestFall != null))
				longestFall.addCallback(new DelayedBlastCheckCallback(board));
		} else if (longestFall != null) {
			longestFall.addCallback(new DelayedFindMatchCallback(board));
		}
	}

	/**
	 * Same rule for the next index in the row. The last index returns false.
	 */
	public static boolean canMoveRight(FruitActor ta) {
		if (ta == null)
			return true;
		GameBoard board = ta.getCell().getBoard();
		BoardColumn column = ta.getCell().getColumn();
		int col = ta.getCell().getIndex();
		if (col >= board.maxColumn)
			return false;
		BoardCell cell = (BoardCell) column.getTiles().get(col + 1);
		return (cell.getTile() == null) || ((cell.getTile() instanceof PooledActor)) || ((cell.getTile() instanceof ScoringPiece));
	}

	/**
	 * Each pass gathers the empty cells from the last row back to the first, lets each one pull
	 * from above or slide in diagonally, and refills the board after any change. The passes stop
	 * once one changes nothing.
	 */
	public static void resolveUntilStable(GameBoard board) {
		Array columns = board.getColumns();
		boolean modified = true;
		while (modified) {
			visitedCells.clear();
			for (int r = board.maxRow; r >= board.minRow; r--) {
				Array tiles = ((BoardColumn) columns.get(r)).getTiles();
				for (int c = board.minColumn; c <= board.maxColumn; c++) {
					BoardCell cell = (BoardCell) tiles.get(c);
					if ((cell.getTile() == null) && (!visitedCells.contains(cell))) {
						visitedCells.add(cell);
					}
				}
			}
			modified = false;
			Iterator itm = visitedCells.iterator();
			while (itm.hasNext()) {
				BoardCell cell = (BoardCell) itm.next();
				if ((tryFallCandy(cell, cell.getColumn(), columns)) || (tryMoveSideways(cell, cell.getColumn(), columns))) {
					modified = true;
				}
			}
			if (modified) {
				fillEmptyCells(board);
			}
		}
		// Clearing the counters makes the next refill stack its new candies from the first slot
		// again.
		spawnCounts.clear();
	}

	/**
	 * Same rule for the cell in the next row. The last row returns false.
	 */
	public static boolean canMoveDown(FruitActor ta) {
		if (ta == null)
			return true;
		GameBoard board = ta.getCell().getBoard();
		int row = ta.getCell().getColumn().getRow();
		int col = ta.getCell().getIndex();
		if (row >= board.maxRow)
			return false;
		Array columns = board.getColumns();
		BoardCell cell = (BoardCell) ((BoardColumn) columns.get(row + 1)).getTiles().get(col);
		return (cell.getTile() == null) || ((cell.getTile() instanceof PooledActor)) || ((cell.getTile() instanceof ScoringPiece));
	}

	public static FruitActor createRandomCandy(GameBoard board) {
		FruitActor newCandy = null;

		// With donuts, roughly one spawn in 11 is a donut instead of a colour.
		if ((board.donuts) && (random.nextInt(11) == 0)) {
			newCandy = new DonutCandy();
		} else {
			// The colour is drawn from 0 to board.candyKindCount - 1, which must be positive or
			// nextInt throws. Only values 0 to 4 give a candy, so with 4 pink never spawns.
			switch (random.nextInt(board.candyKindCount)) {
			case 0:
				// With randomCandies, one colour spawn in 8 is the random variant; otherwise a pooled
				// plain candy is reused.
				newCandy = (board.randomCandies) && (random.nextInt(8) == 0) ? new RedRandomCandy() : PooledActor.obtain(RedCandy.class);

				break;
			case 1:
				newCandy = (board.randomCandies) && (random.nextInt(8) == 0) ? new YellowRandomCandy() : PooledActor.obtain(YellowCandy.class);

				break;
			case 2:
				newCandy = (board.randomCandies) && (random.nextInt(8) == 0) ? new GreenRandomCandy() : PooledActor.obtain(GreenCandy.class);

				break;
			case 3:
				newCandy = (board.randomCandies) && (random.nextInt(8) == 0) ? new BlueRandomCandy() : PooledActor.obtain(BlueCandy.class);

				break;
			case 4:
				newCandy = (board.randomCandies) && (random.nextInt(8) == 0) ? new PinkRandomCandy() : PooledActor.obtain(PinkCandy.class);
			}

		}

		return newCandy;
	}

	/**
	 * Compares the fruit type against the five plain BlockType values only, and null is never a
	 * colour candy.
	 */
	public static boolean isColorCandy(FruitActor candy) {
		return (candy != null) && ((candy.getFruitType() == BlockType.redCandy) || (candy.getFruitType() == BlockType.yellowCandy) || (candy.getFruitType() == BlockType.blueCandy) || (candy.getFruitType() == BlockType.greenCandy) || (candy.getFruitType() == BlockType.pinkCandy));
	}

	public static void wakeNeighbors(FruitActor entry) {
		// Entries with code 0 wake no one. A tile beside two chain candies gets onTap twice, once
		// for each of them.
		if (entry.getFruitType().getCode() != 0) {
			BoardCell cell = entry.getCell();
			Array columns = cell.getColumn().getTiles();
			GameBoard board = cell.getBoard();
			if ((cell.getIndex() > board.minColumn) && (((BoardCell) columns.get(cell.getIndex() - 1)).getTile() != null)) {
				((BoardCell) columns.get(cell.getIndex() - 1)).getTile().onTap();
			}
			if ((cell.getIndex() < board.maxColumn) && (((BoardCell) columns.get(cell.getIndex() + 1)).getTile() != null)) {
				((BoardCell) columns.get(cell.getIndex() + 1)).getTile().onTap();
			}
			if (cell.getColumn().getRow() > board.minRow) {
				Array tiles = ((BoardColumn) cell.getBoard().getColumns().get(cell.getColumn().getRow() - 1)).getTiles();
				if (((BoardCell) tiles.get(cell.getIndex())).getTile() != null) {
					((BoardCell) tiles.get(cell.getIndex())).getTile().onTap();
				}
			}
			if (cell.getColumn().getRow() < board.maxRow) {
				Array tiles = ((BoardColumn) cell.getBoard().getColumns().get(cell.getColumn().getRow() + 1)).getTiles();
				if (((BoardCell) tiles.get(cell.getIndex())).getTile() != null) {
					((BoardCell) tiles.get(cell.getIndex())).getTile().onTap();
				}
			}
		}
	}

	/**
	 * A new candy goes only into an empty cell that is not a hole and has nothing at that index in
	 * later rows, so existing candies drop before new ones enter.
	 */
	public static void fillEmptyCells(GameBoard board) {
		Array columns = board.getColumns();

		// Drop cakes get their turn before any empty cell is filled with a random candy.
		DropCakeCandy.spawnCakes(board);
		for (int r = board.minRow; r <= board.maxRow; r++) {
			BoardColumn column = (BoardColumn) columns.get(r);
			Array tiles = column.getTiles();
			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				BoardCell cell = (BoardCell) tiles.get(c);
				if ((cell.getTile() == null) && (!cell.isLocked()) && (isColumnClearBelow(cell, columns))) {
					// each new candy of a column starts one slot higher than the previous one
					if (!spawnCounts.containsKey(cell.getIndex())) {
						spawnCounts.put(cell.getIndex(), 0);
					}
					// For example, the second candy at index 3 in a refill gets count 2 and starts
					// at board height + 158 + 100, one slot above the first.
					Integer count = ((Integer) spawnCounts.get(cell.getIndex())).intValue() + 1;
					spawnCounts.put(cell.getIndex(), count);
					FruitActor ba = createRandomCandy(board);
					ba.setPosition(cell.getX() + 0.0F, board.getHeight() + count.intValue() * 79.0F + 100.0F);
					// The fall ends at the row's y, and it is recorded so the next step can wait
					// for it.
					FallAction action = new FallAction(column.getY() + 0.0F);
					ba.queueAction(action);
					cell.setTile(ba);
					board.addActor(ba);
					animations.add(action);
				}
			}
		}
	}

	/**
	 * Each orthogonal neighbour pulses to 1.35, then 1.45, then back to 1.0. Three of them start
	 * after a random delay below 0.2 s, and the neighbour in the next row starts after exactly 0.2
	 * s.
	 */
	public static void animateNeighbors(FruitActor entry) {
		BoardCell cell = entry.getCell();
		Array columns = cell.getColumn().getTiles();
		GameBoard board = cell.getBoard();
		if ((cell.getIndex() > board.minColumn) && (((BoardCell) columns.get(cell.getIndex() - 1)).getTile() != null)) {
			((BoardCell) columns.get(cell.getIndex() - 1)).getTile().addAction(Actions.delay(random.nextFloat() / 5.0F, Actions.sequence(Actions.scaleTo(1.35F, 1.35F, 0.15F, Interpolation.linear), Actions.scaleTo(1.45F, 1.45F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.15F, Interpolation.linear))));
		}
		if ((cell.getIndex() < board.maxColumn) && (((BoardCell) columns.get(cell.getIndex() + 1)).getTile() != null)) {
			((BoardCell) columns.get(cell.getIndex() + 1)).getTile().addAction(Actions.delay(random.nextFloat() / 5.0F, Actions.sequence(Actions.scaleTo(1.35F, 1.35F, 0.15F, Interpolation.linear), Actions.scaleTo(1.45F, 1.45F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.15F, Interpolation.linear))));
		}
		if (cell.getColumn().getRow() > board.minRow) {
			Array tiles = ((BoardColumn) cell.getBoard().getColumns().get(cell.getColumn().getRow() - 1)).getTiles();
			if (((BoardCell) tiles.get(cell.getIndex())).getTile() != null) {
				((BoardCell) tiles.get(cell.getIndex())).getTile().addAction(Actions.delay(random.nextFloat() / 5.0F, Actions.sequence(Actions.scaleTo(1.35F, 1.35F, 0.15F, Interpolation.linear), Actions.scaleTo(1.45F, 1.45F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.15F, Interpolation.linear))));
			}
		}
		if (cell.getColumn().getRow() < board.maxRow) {
			Array tiles = ((BoardColumn) cell.getBoard().getColumns().get(cell.getColumn().getRow() + 1)).getTiles();
			if (((BoardCell) tiles.get(cell.getIndex())).getTile() != null) {
				((BoardCell) tiles.get(cell.getIndex())).getTile().addAction(Actions.delay(0.2F, Actions.sequence(Actions.scaleTo(1.35F, 1.35F, 0.15F, Interpolation.linear), Actions.scaleTo(1.45F, 1.45F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.15F, Interpolation.linear))));
			}
		}

		BurstWidget burst = new BurstWidget(entry);
		cell.getBoard().addActor(burst);
		// Resets the wait that resolveSelection uses before processing the board.
		cascadeDelay = 0.4F;
	}

	/**
	 * Walks the rows from the first, and each empty cell that pulls a tile down triggers a refill
	 * at once. A final refill and resolveUntilStable then handle the cells that can only be filled
	 * diagonally.
	 */
	public static void refillBoard(GameBoard board) {
		Array columns = board.getColumns();
		for (int r = board.minRow; r <= board.maxRow; r++) {
			BoardColumn column = (BoardColumn) columns.get(r);
			Array tiles = column.getTiles();
			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				BoardCell cell = (BoardCell) tiles.get(c);
				if ((cell.getTile() == null) && (tryFallCandy(cell, column, columns))) {
					fillEmptyCells(board);
				}
			}
		}
		fillEmptyCells(board);
		resolveUntilStable(board);
	}

	/**
	 * Builds either a fresh board or a transition from the pending rows, then counts the moves. A
	 * count of 0 shuffles silently and starts over. A count of -1 drops the pooled tiles and
	 * starts over. These recursive calls repeat until some move exists.
	 */
	public static void settleBoard(final GameBoard board) {
		animations.clear();
		Array pendingColumns = board.getPendingColumns();
		if (pendingColumns == null) {
			spawnInitialCandies(board);
		} else {
			animateBoardRefill(board);
		}

		final int moves = GameBoardHelper.countMatchableGroups(board);
		if (moves != -1)
			if (moves != 0) {
				TipWidget tip = board.getScene().getTipWidget();
				tip.showTip(board);
				// The tip waits 1.7 s on a fresh board and 3.0 s after a transition, which covers
				// the transition's 0.8 s delay plus its 2 s slide.
				if (pendingColumns == null)
					board.addAction(Actions.delay(1.7F, new AddActorAction(board.getScene().getStage().getRoot(), tip)));
				else {
					board.addAction(Actions.delay(3.0F, new AddActorAction(board.getScene().getStage().getRoot(), tip)));
				}
			} else {
				GameBoardHelper.shuffleBoardSilently(board);
				settleBoard(board);
			}
		else {
			clearAllActions(board);
			settleBoard(board);
		}
	}

	/**
	 * Per-turn flags for pudding, the pudding machine and traps are cleared, so each hazard can
	 * act again in this turn.
	 */
	private static void resetTurnState(GameBoard board) {
		animations.clear();
		lastActionTime = System.currentTimeMillis();
		board.clearHighlights();
		Pudding.spreadDone = false;
		PuddingMachine.machineUsed = false;
		CountdownTrap.pathScanned = false;
		Iterator itm = selectionStack.iterator();
		while (itm.hasNext()) {
			FruitActor entry = (FruitActor) itm.next();
			entry.resetMarks();
		}
	}

	/**
	 * Tiles in pending rows only lose their actions. In the current rows, pooled tiles are also
	 * taken out of their cells and removed from the stage, so the next settleBoard refills them.
	 * Other tiles stay in place.
	 */
	private static void clearAllActions(GameBoard board) {
		Array columns = board.getColumns();
		BoardCell cell;
		if (board.getPendingColumns() != null) {
			Iterator itm = board.getPendingColumns().iterator();
			while (itm.hasNext()) {
				BoardColumn column = (BoardColumn) itm.next();
				Array tiles = column.getTiles();
				for (int c = board.minColumn; c <= board.maxColumn; c++) {
					cell = (BoardCell) tiles.get(c);
					if (cell.getTile() != null) {
						cell.getTile().clearActions();
					}
				}
			}
		}

		for (int r = board.minRow; r <= board.maxRow; r++) {
			Array tiles = ((BoardColumn) columns.get(r)).getTiles();
			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				cell = (BoardCell) tiles.get(c);
				if (cell.getTile() != null) {
					cell.getTile().clearActions();
					if ((cell.getTile() instanceof PooledActor)) {
						cell.takeTile().remove();
					}
				}
			}
		}
	}

	private static void animateBoardRefill(GameBoard board) {
		Array columns = board.getColumns();
		Array pendingColumns = board.getPendingColumns();

		float animSpeed = 2.0F;

		// the previous rows slide out downwards
		for (int i = 0; i < pendingColumns.size; i++) {
			BoardColumn column = (BoardColumn) pendingColumns.get(pendingColumns.size - i - 1);
			board.addActor(column);
			Array tiles = column.getTiles();

			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				BoardCell cell = (BoardCell) tiles.get(c);
				FruitActor ba = cell.getTile();
				if (ba != null) {
					ba.setPosition(cell.getX(), i * 79);
					board.addActor(ba);
					ba.addAction(Actions.delay(0.8F, Actions.moveTo(cell.getX(), (i - pendingColumns.size) * 79, animSpeed, Interpolation.linear)));
				}
			}
			column.setPosition(0.0F, i * 79);
			column.addAction(Actions.delay(0.8F, Actions.sequence(Actions.moveTo(0.0F, (i - pendingColumns.size) * 79, animSpeed, Interpolation.linear), Actions.removeActor())));
		}

		// the new rows follow from above
		for (int r = board.minRow; r <= board.maxRow; r++) {
			BoardColumn column = (BoardColumn) columns.get(r);
			// The row is put at row * 79 first, so that the column.getY() read below is the row's
			// final y before it is lifted.
			column.setPosition(0.0F, column.getRow() * 79.0F - column.getRow() * 0.0F);
			Array tiles = column.getTiles();

			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				BoardCell cell = (BoardCell) tiles.get(c);
				if (cell.getTile() == null) {
					if (cell.isLocked()) {
						continue;
					}
					FruitActor ba = createRandomCandy(board);
					// New rows start one pending-row stack higher. Row 2 with 3 pending rows
					// starts at 395 and slides to its row's y.
					ba.setPosition(cell.getX() + 0.0F, (r + pendingColumns.size) * 79);
					ba.addAction(Actions.delay(0.8F, Actions.moveTo(cell.getX(), cell.getColumn().getY(), animSpeed, Interpolation.linear)));
					cell.setTile(ba);
					board.addActor(ba);
				} else {
					FruitActor ba = cell.getTile();
					ba.setPosition(cell.getX() + 0.0F, (r + pendingColumns.size) * 79);
					ba.addAction(Actions.delay(0.8F, Actions.moveTo(cell.getX(), cell.getColumn().getY(), animSpeed, Interpolation.linear)));
					board.addActor(ba);
				}
			}
			// The target is read from getY() before the next line lifts the column, so the column
			// slides back to row * 79.
			column.addAction(Actions.delay(0.8F, Actions.moveTo(0.0F, column.getY(), animSpeed, Interpolation.linear)));
			column.setPosition(0.0F, (r + pendingColumns.size) * 79);
		}
	}

	/**
	 * Every empty cell that is not locked gets a random candy, and movable tiles already in place
	 * are also lifted above the board to fall in. Immovable tiles are placed straight into their
	 * cells.
	 */
	private static void spawnInitialCandies(GameBoard board) {
		Array columns = board.getColumns();

		for (int r = board.minRow; r <= board.maxRow; r++) {
			BoardColumn column = (BoardColumn) columns.get(r);
			Array tiles = column.getTiles();
			for (int c = board.minColumn; c <= board.maxColumn; c++) {
				BoardCell cell = (BoardCell) tiles.get(c);
				if (cell.getTile() == null) {
					if (cell.isLocked()) {
						continue;
					}
					FruitActor ba = createRandomCandy(board);
					// Starts above the board by 100 pixels plus one 79-pixel slot per row.
					ba.setPosition(cell.getX() + 0.0F, board.getHeight() + r * 79 + 100.0F);
					FallAction action = new FallAction(column.getY() + 0.0F);
					ba.queueAction(action);
					cell.setTile(ba);
					animations.add(action);
				} else {
					FruitActor ba = cell.getTile();
					if (ba.isMovable()) {
						ba.setPosition(cell.getX() + 0.0F, board.getHeight() + r * 79 + 100.0F);
						FallAction action = new FallAction(column.getY() + 0.0F);
						ba.queueAction(action);
						animations.add(action);
					} else {
						ba.setPosition(cell.getX() + 0.0F, cell.getColumn().getY());
						if (ba.getParent() != board) {
							board.addActor(ba);
						}
					}
				}
			}
		}

		// start the falls in random order, each a little later than the previous one
		int size = animations.size();
		// The falls are taken out in random order, each starting 0.025 s after the previous one,
		// so 60 falls spread their starts over 1.475 s. This empties animations, and each falling
		// candy is added to the board here if it is not there yet.
		for (int i = 0; i < size; i++) {
			FallAction fall = (FallAction) animations.remove(random.nextInt(animations.size()));
			fall.setDelay(i * 0.025F);
			if (fall.getActor().getParent() != board) {
				board.addActor(fall.getActor());
			}
		}
	}
}
