/*
 * Marks patterns of board cells as highlighted around a given cell, covering its row, its column,
 * one or both diagonals, or its nearest neighbours, and several methods are built from the others.
 * Each cell in the pattern that holds a tile is highlighted. A tile with a negative type code
 * first gets onSettle if its cell was not yet highlighted and the tile, cast to ScoringPiece, is
 * not locked. Because isHighlighted is read before setHighlighted(true), these methods settle a
 * tile at most once however many patterns cover its cell, and the starting cell, always marked
 * first, is never settled. A tile with a negative code that is not a ScoringPiece makes the cast
 * throw ClassCastException.
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.utils.Array;

public class TileHighlighter {

	/**
	 * The starting cell is marked even when it holds no tile, while other empty cells are not.
	 * Example for a cell at row 4, index 3: row 2 gives index 1 and row 6 gives index 5, so the
	 * index rises with the row; indexes outside minColumn to maxColumn are skipped.
	 */
	public static void highlightDiagonalUp(BoardCell cell) {
		cell.setHighlighted(true);
		Array<BoardColumn> columns = cell.getBoard().getColumns();

		for (int row = cell.getBoard().minRow; row <= cell.getBoard().maxRow; row++) {
			BoardColumn column = columns.get(row);
			int index = cell.getIndex() - (cell.getColumn().getRow() - column.getRow());

			if (index < cell.getBoard().minColumn || index > cell.getBoard().maxColumn)
				continue;

			BoardCell candy = column.getTiles().get(index);

			if (candy.getTile() != null) {

				if (candy.getTile().getFruitType().getCode() < 0 && !candy.isHighlighted()
						&& !((ScoringPiece) candy.getTile()).isLocked()) {
					candy.getTile().onSettle();
				}

				candy.setHighlighted(true);
			}
		}
	}

	public static void highlightRowAndColumn(BoardCell cell) {
		cell.setHighlighted(true);
		cell.setHighlighted(true);
		// The first loop covers every index in the cell's own BoardColumn, and the second takes
		// the cell's index in every BoardColumn. The two meet only at the starting cell, which was
		// marked above and so gets no onSettle from either loop.
		Array<BoardCell> candies = cell.getColumn().getTiles();

		for (int index = cell.getBoard().minColumn; index <= cell.getBoard().maxColumn; index++) {
			BoardCell candy = candies.get(index);

			if (candy.getTile() != null) {

				if (candy.getTile().getFruitType().getCode() < 0 && !candy.isHighlighted()
						&& !((ScoringPiece) candy.getTile()).isLocked()) {
					candy.getTile().onSettle();
				}

				candy.setHighlighted(true);
			}
		}

		Array<BoardColumn> columns = cell.getBoard().getColumns();

		for (int row = cell.getBoard().minRow; row <= cell.getBoard().maxRow; row++) {
			BoardColumn column = columns.get(row);
			BoardCell candy = column.getTiles().get(cell.getIndex());

			if (candy.getTile() != null) {

				if (candy.getTile().getFruitType().getCode() < 0 && !candy.isHighlighted()
						&& !((ScoringPiece) candy.getTile()).isLocked()) {
					candy.getTile().onSettle();
				}

				candy.setHighlighted(true);
			}
		}
	}

	public static void highlightAdjacent(BoardCell cell) {

		// Adds the four diagonal neighbours to the full row-and-column pattern. Each neighbour is
		// checked against the board bounds before lookup, so cells on an edge get fewer.
		highlightRowAndColumn(cell);

		GameBoard board = cell.getBoard();
		Array<BoardColumn> columns = board.getColumns();
		BoardColumn col = cell.getColumn();

		// The rows at ± 1 are fetched by position from col.getRow(), which assumes each column
		// sits in the Array at the index its getRow reports.
		if (col.getRow() < board.maxRow) {
			BoardColumn neightbours = columns.get(col.getRow() + 1);

			if (cell.getIndex() > board.minColumn) {
				BoardCell neightbourCell = neightbours.getTiles().get(cell.getIndex() - 1);

				if (neightbourCell.getTile() != null) {

					if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
							&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
						neightbourCell.getTile().onSettle();
					}

					neightbourCell.setHighlighted(true);
				}
			}

			if (cell.getIndex() < board.maxColumn) {
				BoardCell neightbourCell = neightbours.getTiles().get(cell.getIndex() + 1);

				if (neightbourCell.getTile() != null) {

					if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
							&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
						neightbourCell.getTile().onSettle();
					}

					neightbourCell.setHighlighted(true);
				}
			}

		}

		if (col.getRow() > board.minRow) {
			BoardColumn neightbours = columns.get(col.getRow() - 1);

			if (cell.getIndex() > board.minColumn) {
				BoardCell neightbourCell = neightbours.getTiles().get(cell.getIndex() - 1);

				if (neightbourCell.getTile() != null) {

					if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
							&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
						neightbourCell.getTile().onSettle();
					}

					neightbourCell.setHighlighted(true);
				}
			}

			if (cell.getIndex() < board.maxColumn) {
				BoardCell neightbourCell = neightbours.getTiles().get(cell.getIndex() + 1);

				if (neightbourCell.getTile() != null) {

					if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
							&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
						neightbourCell.getTile().onSettle();
					}

					neightbourCell.setHighlighted(true);
				}
			}
		}
	}

	public static void highlightDiagonalDown(BoardCell cell) {
		cell.setHighlighted(true);
		Array<BoardColumn> columns = cell.getBoard().getColumns();

		for (int row = cell.getBoard().minRow; row <= cell.getBoard().maxRow; row++) {
			BoardColumn column = columns.get(row);
			// Mirror of highlightDiagonalUp: for a cell at row 4, index 3, row 2 gives index 5 and
			// row 6 gives index 1, so the index falls as the row rises.
			int index = cell.getIndex() + (cell.getColumn().getRow() - column.getRow());

			if (index < cell.getBoard().minColumn || index > cell.getBoard().maxColumn) {
				continue;
			}

			BoardCell candy = column.getTiles().get(index);

			if (candy.getTile() != null) {
				if (candy.getTile().getFruitType().getCode() < 0 && !candy.isHighlighted()
						&& !((ScoringPiece) candy.getTile()).isLocked()) {
					candy.getTile().onSettle();
				}

				candy.setHighlighted(true);
			}
		}
	}

	/**
	 * Both passes include the starting cell, and the second finds it already marked.
	 */
	public static void highlightDiagonals(BoardCell cell) {
		highlightDiagonalDown(cell);
		highlightDiagonalUp(cell);
	}

	public static void highlightNeighbours(BoardCell cell) {

		// Full diagonals plus the four orthogonal neighbours, which are index ± 1 in the same
		// BoardColumn and the same index in rows ± 1, each bounds-checked first.
		highlightDiagonals(cell);

		GameBoard board = cell.getBoard();
		Array<BoardColumn> columns = board.getColumns();
		BoardColumn col = cell.getColumn();

		if (cell.getIndex() > board.minColumn) {
			BoardCell neightbourCell = col.getTiles().get(cell.getIndex() - 1);

			if (neightbourCell.getTile() != null) {

				if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
						&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
					neightbourCell.getTile().onSettle();
				}

				neightbourCell.setHighlighted(true);
			}
		}

		if (cell.getIndex() < board.maxColumn) {
			BoardCell neightbourCell = col.getTiles().get(cell.getIndex() + 1);

			if (neightbourCell.getTile() != null) {

				if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
						&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
					neightbourCell.getTile().onSettle();
				}

				neightbourCell.setHighlighted(true);
			}
		}

		if (col.getRow() < board.maxRow) {
			BoardColumn neightbours = columns.get(col.getRow() + 1);

			BoardCell neightbourCell = neightbours.getTiles().get(cell.getIndex());

			if (neightbourCell.getTile() != null) {

				if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
						&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
					neightbourCell.getTile().onSettle();
				}

				neightbourCell.setHighlighted(true);
			}
		}

		if (col.getRow() > board.minRow) {
			BoardColumn neightbours = columns.get(col.getRow() - 1);

			BoardCell neightbourCell = neightbours.getTiles().get(cell.getIndex());

			if (neightbourCell.getTile() != null) {

				if (neightbourCell.getTile().getFruitType().getCode() < 0 && !neightbourCell.isHighlighted()
						&& !((ScoringPiece) neightbourCell.getTile()).isLocked()) {
					neightbourCell.getTile().onSettle();
				}

				neightbourCell.setHighlighted(true);
			}
		}
	}

	public static void highlightRow(BoardCell cell) {
		Array<BoardCell> candies = cell.getColumn().getTiles();

		cell.setHighlighted(true);

		for (int index = cell.getBoard().minColumn; index <= cell.getBoard().maxColumn; index++) {
			BoardCell candy = candies.get(index);

			// Skipping candy == cell keeps the starting tile out of the loop; the cell itself was
			// marked above whether or not it holds a tile.
			if (candy.getTile() != null && candy != cell) {
				if (candy.getTile().getFruitType().getCode() < 0 && !candy.isHighlighted()
						&& !((ScoringPiece) candy.getTile()).isLocked()) {
					candy.getTile().onSettle();
				}

				candy.setHighlighted(true);
			}
		}
	}

	/**
	 * Row, column and both diagonals; the diagonals cross the row and column only at the starting
	 * cell, so no other cell is visited twice.
	 */
	public static void highlightCross(BoardCell cell) {

		highlightRowAndColumn(cell);
		highlightDiagonals(cell);
	}

	public static void highlightColumn(BoardCell cell) {

		Array<BoardColumn> columns = cell.getBoard().getColumns();

		cell.setHighlighted(true);

		for (int row = cell.getBoard().minRow; row <= cell.getBoard().maxRow; row++) {
			BoardColumn column = columns.get(row);
			BoardCell candy = column.getTiles().get(cell.getIndex());

			if (candy.getTile() != null && candy != cell) {
				if (candy.getTile().getFruitType().getCode() < 0 && !candy.isHighlighted()
						&& !((ScoringPiece) candy.getTile()).isLocked()) {
					candy.getTile().onSettle();
				}

				candy.setHighlighted(true);
			}
		}
	}
}
