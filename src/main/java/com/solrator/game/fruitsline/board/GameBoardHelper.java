/*
 * Inspects and rearranges a board of fruit tiles held as an Array of columns, indexed by row from
 * minRow to maxRow, whose cells run from minColumn to maxColumn. countMatchableGroups reports
 * whether a chain of three exists. checkPossibleMoves plants new same-type candies beside short
 * chains through placeSameTypeGem and createGemOfType. The two shuffle methods swap random pairs
 * of PooledActor or ScoringPiece tiles, with or without animation, by calling takeTile on both
 * cells and then setTile, and they share one static buffer that each clears first. showBanner adds
 * a self-removing animated image to the stage.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.candy.BlueCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkCandy;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowCandy;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;

public class GameBoardHelper {

	/**
	 * Scratch list shared by both shuffle methods; each clears and refills it, so between calls it
	 * still holds the tiles of the latest shuffle.
	 */
	private static Array<FruitActor> shuffleBuffer = new Array<FruitActor>();

	/**
	 * Places a new tile of tile1's type on neighbourCell and returns 1, or returns 0 and changes
	 * nothing. An empty neighbour is filled directly. An occupied one is replaced only if its tile
	 * is a PooledActor or ScoringPiece of another type, since a tile of the same type already
	 * counts toward the chain.
	 */
	private static int placeSameTypeGem(FruitActor tile1, FruitActor neighbourTile, BoardCell neighbourCell) {

		// Stays 1 for either kind of placement and becomes 0 only when nothing is placed, so the
		// caller can add the result straight onto its chain length.
		int count = 1;

		if (neighbourTile == null) {
			// The caller passes only tiles with absolute codes 1 to 5, so createGemOfType returns
			// a candy here rather than null; reassigning tile1 does not change the caller's
			// reference.
			tile1 = createGemOfType(tile1);
			// The x comes from the cell and the y from its column; the new tile starts at scale 0
			// and stays invisible until its grow action runs at 1.3 s.
			tile1.setPosition(neighbourCell.getX(), neighbourCell.getColumn().getY());
			tile1.setScale(0);
			neighbourCell.getBoard().addActor(tile1);
			neighbourCell.setTile(tile1);
			tile1.addAction(Actions.delay(1.3f,
					Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.3f)))));
		} else if (Math.abs(neighbourTile.getFruitType().getCode()) != Math.abs(tile1.getFruitType().getCode()) && (neighbourTile instanceof PooledActor || neighbourTile instanceof ScoringPiece )) {

			// Codes are compared by absolute value, so a neighbour with code -3 next to a tile
			// with code 3 counts as the same type and is left alone. takeTile empties the cell
			// before setTile installs the new candy, while the old actor stays on the stage until
			// its own actions remove it.
			neighbourCell.takeTile();
			// The old tile shrinks over 0.3 s after a 1 s delay, ending at 1.3 s, which is when
			// the new tile starts to grow; then it leaves the board.
			neighbourTile.addAction(Actions.delay(1f,
					Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.3f)), Actions.removeActor())));

			tile1 = createGemOfType(tile1);
			tile1.setScale(0);
			tile1.setPosition(neighbourCell.getX(), neighbourCell.getColumn().getY());
			neighbourCell.getBoard().addActor(tile1);

			neighbourCell.setTile(tile1);
			tile1.addAction(Actions.delay(1.3f,
					Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.3f)))));
		} else
			count = 0;

		return count;
	}

	/** 有可匹配的组时返回 1，五种类型都不足三个时返回 -1，否则返回 0 */
	public static int countMatchableGroups(GameBoard gameBoard) {
		ArrayList<FruitActor> tileList = new ArrayList<FruitActor>();
		Array<BoardColumn> columns = gameBoard.getColumns();
		int maxGroup = 0;

		// Each cell holding a tile of absolute code 1 to 5 is asked for its chain length; the
		// first length of 3 or more ends the scan with 1.
		for (int row = gameBoard.minRow; row <= gameBoard.maxRow; row++) {
			Array<BoardCell> tiles = columns.get(row).getTiles();

			for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
				BoardCell cell = tiles.get(index);

				if (cell.getTile() != null
						&& Math.abs(cell.getTile().getFruitType().getCode()) >= 1
						&& Math.abs(cell.getTile().getFruitType().getCode()) <= 5) {
					// countChain gets an empty list on every call, so no earlier chain's tiles are
					// in it.
					tileList.clear();

					maxGroup = Math.max(maxGroup, cell.getTile().countChain(cell.getTile(), tileList));

					if (maxGroup >= 3)
						return 1;
				}
			}
		}

		// Reached only when no chain reached 3; the board is then classed by whether any single
		// type still has three tiles anywhere, chained or not.
		if (maxGroup < 3) {
			HashMap<Integer, Integer> typeCounts = new HashMap<Integer, Integer>();
			typeCounts.put(1, 0);
			typeCounts.put(2, 0);
			typeCounts.put(3, 0);
			typeCounts.put(4, 0);
			typeCounts.put(5, 0);

			for (int row = gameBoard.minRow; row <= gameBoard.maxRow; row++) {
				Array<BoardCell> tiles = columns.get(row).getTiles();

				for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
					BoardCell cell = tiles.get(index);

					// Every code that passes this filter must have an absolute value from 1 to 5.
					// Only those keys are seeded, and any other would make typeCounts.get return null and
					// the unboxing throw.
					if (cell.getTile() != null &&
							cell.getTile().getFruitType().getCode() != 0 &&
							cell.getTile().getFruitType().getCode() != 11 &&
							cell.getTile().getFruitType().getCode() != 12345 &&
							cell.getTile().getFruitType().getCode() != 98765 &&
							cell.getTile().getFruitType().getCode() != 54321) {
						// The absolute value merges codes n and -n under one key.
						int type = Math.abs(cell.getTile().getFruitType().getCode());
						typeCounts.containsKey(type);
						typeCounts.put(type, typeCounts.get(type) + 1);
					}
				}
			}

			// Example: counts of 2, 2, 1, 0 and 2 for types 1 to 5 give -1; if type 4 instead had
			// three scattered tiles, the result would be 0.
			if (typeCounts.get(1) < 3 && typeCounts.get(2) < 3 && typeCounts.get(3) < 3 && typeCounts.get(4) < 3 && typeCounts.get(5) < 3)
				return -1;
			return 0;
		}

		return 1;
	}

	private static FruitActor createGemOfType(FruitActor tile) {

		// Maps the absolute type code to a pooled candy class: 1 red, 2 green, 3 yellow, 4 pink, 5
		// blue; any other code yields null. The argument supplies only the type.
		switch (Math.abs(tile.getFruitType().getCode())) {

			case 1:
				tile = PooledActor.obtain(RedCandy.class);
				break;
			case 2:
				tile = PooledActor.obtain(GreenCandy.class);
				break;
			case 3:
				tile = PooledActor.obtain(YellowCandy.class);
				break;
			case 4:
				tile = PooledActor.obtain(PinkCandy.class);
				break;
			case 5:
				tile = PooledActor.obtain(BlueCandy.class);
				break;
			default:
				tile = null;
				break;
		}

		return tile;
	}

	/** 随机交换棋子，并以动画移动到新位置 */
	public static void shuffleBoard(GameBoard gameBoard) {
		Gdx.app.log("fruitdev", "refresh gameMap");

		Array<BoardColumn> columns = gameBoard.getColumns();

		// The swaps are bracketed by onGameEnd(true, true, ...) here and onGameEnd(false, false,
		// ...) at the end, both on the same platform object.
		gameBoard.getScene().getGame().platform
				.onGameEnd(true, true, gameBoard);

		shuffleBuffer.clear();

		for (int row = gameBoard.minRow; row <= gameBoard.maxRow; row++) {
			Array<BoardCell> tiles = columns.get(row).getTiles();

			for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
				BoardCell cell = tiles.get(index);

				// instanceof is false for null, so empty cells and tiles of other classes are
				// never collected.
				if ((cell.getTile() instanceof PooledActor || cell.getTile() instanceof ScoringPiece))
					shuffleBuffer.add(cell.getTile());
			}
		}

		// Ten attempts, each picking two buffered tiles at random with replacement; picks that
		// land on one cell are skipped, so at most ten swaps happen. The buffer needs at least one
		// tile, since nextInt(0) throws IllegalArgumentException.
		for (int i = 0; i < 10; i++) {
			BoardCell cell1 = shuffleBuffer.get(CandyBoard.random.nextInt(shuffleBuffer.size)).getCell();
			BoardCell cell2 = shuffleBuffer.get(CandyBoard.random.nextInt(shuffleBuffer.size)).getCell();
			if (cell1 != cell2) {
				FruitActor tile1 = cell1.getTile();
				FruitActor tile2 = cell2.getTile();

				if (tile1 instanceof PooledActor || tile1 instanceof ScoringPiece) {
					if (tile2 instanceof PooledActor || tile2 instanceof ScoringPiece) {
						// Both cells are emptied before either is refilled, so each cell is empty
						// when setTile gives it the other tile.
						cell1.takeTile();
						cell2.takeTile();
						cell1.setTile(tile2);
						cell2.setTile(tile1);

						// Existing extra actions are dropped first. After 1 s each tile then
						// shrinks to 0 over 0.3 s, jumps to the other cell while invisible and
						// grows back over 0.3 s, 1.6 s in all.
						tile1.removeExtraActions();
						tile2.removeExtraActions();

						tile1.addAction(Actions.delay(1f, (Actions.sequence(
								Actions.parallel(Actions.scaleTo(0, 0, 0.3f)),
								Actions.moveTo(cell2.getX() + 0.0f,
										cell2.getColumn().getY() + 0.0f),
								Actions.parallel(Actions.scaleTo(1, 1, 0.3f))))));

						tile2.addAction((Actions.delay(1f, (Actions.sequence(
								Actions.parallel(Actions.scaleTo(0, 0, 0.3f)),
								Actions.moveTo(cell1.getX() + 0.0f,
										cell1.getColumn().getY() + 0.0f),
								Actions.parallel(Actions.scaleTo(1, 1, 0.3f)))))));
					}
				}
			}
		}

		gameBoard.getScene().getGame().platform.onGameEnd(false, false, gameBoard);
	}

	/** 停止所有棋子的动作后，不播放动画地随机交换棋子 */
	public static void shuffleBoardSilently(GameBoard gameBoard) {
		Gdx.app.log("fruitdev", "refresh gameMap slience");

		Array<BoardColumn> columns = gameBoard.getColumns();
		gameBoard.getScene().getGame().platform
				.onGameEnd(true, true, gameBoard);

		// Actions are cleared on tiles in the pending columns as well as on the board, so no
		// queued move or scale can pull a tile off the position it is given below.
		if (gameBoard.getPendingColumns() != null) {
			for (BoardColumn column : gameBoard.getPendingColumns()) {
				Array<BoardCell> tiles = column.getTiles();
				for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
					BoardCell cell = tiles.get(index);

					if (cell.getTile() != null)
						cell.getTile().clearActions();
				}
			}
		}

		for (int row = gameBoard.minRow; row <= gameBoard.maxRow; row++) {

			Array<BoardCell> tiles = columns.get(row).getTiles();
			for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
				BoardCell cell = tiles.get(index);

				if (cell.getTile() != null)
					cell.getTile().clearActions();
			}
		}

		shuffleBuffer.clear();

		for (int row = gameBoard.minRow; row <= gameBoard.maxRow; row++) {
			Array<BoardCell> tiles = columns.get(row).getTiles();

			for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
				BoardCell cell = tiles.get(index);

				// Unlike shuffleBoard, this skips flagged tiles, so they stay where they are.
				if (cell.getTile() != null && !cell.getTile().isFlagged()
						&& (cell.getTile() instanceof PooledActor || cell.getTile() instanceof ScoringPiece))
					shuffleBuffer.add(cell.getTile());
			}
		}

		// Same ten random attempts as shuffleBoard, with the same need for a non-empty buffer, but
		// each swap sets the final positions at once.
		for (int i = 0; i < 10; i++) {
			BoardCell cell1 = shuffleBuffer.get(CandyBoard.random.nextInt(shuffleBuffer.size)).getCell();
			BoardCell cell2 = shuffleBuffer.get(CandyBoard.random.nextInt(shuffleBuffer.size)).getCell();

			if (cell1 != cell2) {
				FruitActor tile1 = cell1.getTile();
				FruitActor tile2 = cell2.getTile();

				if (tile1 instanceof PooledActor || tile1 instanceof ScoringPiece) {
					if (tile2 instanceof PooledActor || tile2 instanceof ScoringPiece) {
						cell1.takeTile();
						cell2.takeTile();
						cell1.setTile(tile2);
						cell2.setTile(tile1);
						tile1.setPosition(cell2.getX() + 0.0f,
								cell2.getColumn().getY() + 0.0f);
						tile2.setPosition(cell1.getX() + 0.0f,
								cell1.getColumn().getY() + 0.0f);
					}
				}
			}
		}
		gameBoard.getScene().getGame().platform.onGameEnd(false, false, gameBoard);
	}

	public static void showBanner(GameBoard gameBoard) {
		GameScreen screen = gameBoard.getScene();

		PausableImage banner = new PausableImage(AtlasManager.findBorderRegion("nmls"));
		// Centred horizontally in a 480-wide area at y 370: a 200-wide banner lands at x 140. It
		// starts transparent and at scale 0.
		banner.setPosition((480 - banner.getWidth()) / 2, 370);
		banner.getColor().a = 0f;
		banner.setScale(0);
		// Inserting it just before the step counter HUD among the root's children draws it beneath
		// that HUD.
		screen.getStage().getRoot().addActorBefore(screen.getStepCounterHud(), banner);

		// Fades in over 0.3 s while growing to 0.9 over 0.4 s, swells to 1.1 over 0.6 s, then
		// fades out while growing to 3.0 over 0.4 s and removes itself, about 1.4 s in all.
		banner.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f), Actions.scaleTo(0.9f, 0.9f, 0.4f)),
				Actions.scaleTo(1.1f, 1.1f, 0.6f),
				(Actions.delay(0.0f, Actions.sequence(
						Actions.parallel(Actions.fadeOut(0.3f), Actions.scaleTo(3.0f, 3.0f, 0.4f)),
						Actions.removeActor())))));
	}

	/** 棋子凑不成三个时，在相邻格子放入同类型的新棋子 */
	public static void checkPossibleMoves(GameBoard gameBoard) {
		Array<BoardColumn> columns = gameBoard.getColumns();
		ArrayList<FruitActor> tileList = new ArrayList<FruitActor>();

		for (int row = gameBoard.minRow; row <= gameBoard.maxRow; row++) {
			final BoardColumn col = columns.get(row);
			Array<BoardCell> tiles = col.getTiles();

			for (int index = gameBoard.minColumn; index <= gameBoard.maxColumn; index++) {
				int count = 0;

				final BoardCell cell = tiles.get(index);
				if (cell.getTile() == null || Math.abs(cell.getTile().getFruitType().getCode()) < 1
						|| Math.abs(cell.getTile().getFruitType().getCode()) > 5) {
					// Empty cells and cells outside types 1 to 5 are skipped.
					continue;
				}

				// The chain length found here is the starting count, and each placement below
				// raises it by one.
				tileList.clear();
				FruitActor tile = cell.getTile();
				count = tile.countChain(tile, tileList);

				// Neighbours are tried in a fixed order until the count reaches 3: index - 1 and
				// index + 1 in the same column, then index, index - 1 and index + 1 in row - 1,
				// then the same three in row + 1. Example: a chain of 1 with an empty cell at
				// index - 1 and a same-type tile at index + 1 gains 1, then 0, and still needs one
				// more from row - 1. Rows are fetched by getColumns().get(col.getRow() ± 1), which
				// relies on each column's getRow matching its position in the Array.
				if (count < 3) {

					if (cell.getIndex() > gameBoard.minColumn && count < 3) {
						count += placeSameTypeGem(tile, col.getTiles().get(cell.getIndex() - 1).getTile(),
								col.getTiles().get(cell.getIndex() - 1));
					}

					if (cell.getIndex() < gameBoard.maxColumn && count < 3) {
						count += placeSameTypeGem(tile, col.getTiles().get(cell.getIndex() + 1).getTile(),
								col.getTiles().get(cell.getIndex() + 1));
					}

					if (col.getRow() > gameBoard.minRow && count < 3) {
						BoardColumn neighbourRow = gameBoard.getColumns().get(col.getRow() - 1);
						count += placeSameTypeGem(tile, neighbourRow.getTiles().get(cell.getIndex()).getTile(),
								neighbourRow.getTiles().get(cell.getIndex()));

						if (cell.getIndex() > gameBoard.minColumn && count < 3) {
							count += placeSameTypeGem(tile, neighbourRow.getTiles().get(cell.getIndex() - 1).getTile(),
									neighbourRow.getTiles().get(cell.getIndex() - 1));
						}

						if (cell.getIndex() < gameBoard.maxColumn && count < 3) {
							count += placeSameTypeGem(tile, neighbourRow.getTiles().get(cell.getIndex() + 1).getTile(),
									neighbourRow.getTiles().get(cell.getIndex() + 1));
						}
					}

					if (col.getRow() < gameBoard.maxRow && count < 3) {
						BoardColumn neighbourRow = gameBoard.getColumns().get(col.getRow() + 1);
						count += placeSameTypeGem(tile, neighbourRow.getTiles().get(cell.getIndex()).getTile(),
								neighbourRow.getTiles().get(cell.getIndex()));

						if (cell.getIndex() > gameBoard.minColumn && count < 3) {
							count += placeSameTypeGem(tile, neighbourRow.getTiles().get(cell.getIndex() - 1).getTile(),
									neighbourRow.getTiles().get(cell.getIndex() - 1));
						}

						if (cell.getIndex() < gameBoard.maxColumn && count < 3) {
							count += placeSameTypeGem(tile, neighbourRow.getTiles().get(cell.getIndex() + 1).getTile(),
									neighbourRow.getTiles().get(cell.getIndex() + 1));
						}
					}

					// If all eight neighbours still leave the chain short, the whole method
					// returns and later cells are not visited; after a successful fill the scan
					// goes on.
					if (count < 3) {
						return;
					}
				}
			}
		}

	}

}
