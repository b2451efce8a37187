/*
 * Clears patterns of tiles around a special tile. Each basic method asks the tile's GameBoard to
 * spawnBeam in a Direction, walks one line of cells inside minRow..maxRow and
 * minColumn..maxColumn, and calls disappear on every cell holding a tile. The combined methods
 * call basic ones in turn and add single neighbour cells, spawning one beam per basic call.
 * getColumns is indexed by a BoardColumn's getRow value and each column's getTiles by a cell's
 * getIndex, so a cell sits at (row, index).
 */
package com.solrator.game.fruitsline.board;

import com.solrator.game.fruitsline.model.Direction;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.badlogic.gdx.utils.Array;

/**
 * 提供单元格触发功能
 * 
 */
public class CellTriggers {
	
	/**
	 * Visits every row and shifts the index by the row distance, giving a slanted line where the
	 * index rises with the row: from row 3, index 5, row 1 gives 5-(3-1)=3 and row 5 gives 7.
	 */
	public static void fireRight(FruitActor tile){
		BoardCell vCell = tile.getCell();
		vCell.getColumn().getBoard().spawnBeam(tile, Direction.toRight);
		
		Array<BoardColumn> vColumns = vCell.getBoard().getColumns();
		for(int i = vCell.getBoard().minRow; i <= vCell.getBoard().maxRow; i++) {
			BoardColumn vColumn	= vColumns.get(i);
			int vCellIndex = vCell.getIndex() - (vCell.getColumn().getRow() - vColumn.getRow());
			// Positions past either edge are skipped, not clamped, so the line simply stops at the
			// border.
			if (vCellIndex < vCell.getBoard().minColumn || vCellIndex > vCell.getBoard().maxColumn) continue;
			BoardCell vTarget = vColumn.getTiles().get(vCellIndex);
			if(vTarget.getTile() != null) vTarget.getTile().disappear();
		}
	}
	
	/**
	 * Clears the tile's whole own row, then its index in every row; the tile's own cell lies on
	 * both lines and is reached by each loop.
	 */
	public static void fireCross(FruitActor tile){
		BoardCell vCell = tile.getCell();
		vCell.getColumn().getBoard().spawnBeam(tile, Direction.cross);
		
		BoardColumn vColumn = vCell.getColumn();
		
		Array<BoardCell> vTiles = vColumn.getTiles();
		
		for (int i = vCell.getBoard().minColumn; i <= vCell.getBoard().maxColumn; i++){
			BoardCell vTarget = vTiles.get(i);
			if(vTarget.getTile() != null) vTarget.getTile().disappear();
		}
		
		Array<BoardColumn> vColumns = vCell.getBoard().getColumns();
		for(int i = vCell.getBoard().minRow; i <= vCell.getBoard().maxRow; i++) {
			vColumn	= vColumns.get(i);
			BoardCell vTarget = vColumn.getTiles().get(vCell.getIndex());
			if(vTarget.getTile() != null) vTarget.getTile().disappear();
		}	
		
	}
	
	/**
	 * Cross plus the four cells one row and one index away; each is bounds-checked on its own, so
	 * an edge tile clears only the neighbours that exist.
	 */
	public static void fireDiagonals(FruitActor tile){
		fireCross(tile);

		BoardCell vCell = tile.getCell(); 
		
		GameBoard vBoard = vCell.getBoard();
		Array<BoardColumn> vColumns = vBoard.getColumns();		
		
		BoardColumn vColumn = vCell.getColumn();
		BoardColumn vNextColumn;
		BoardCell vCellCandidate;
		if(vColumn.getRow() < vBoard.maxRow) {
			vNextColumn = vColumns.get(vColumn.getRow() + 1);
			if(vCell.getIndex() > vBoard.minColumn) {
				vCellCandidate = vNextColumn.getTiles().get(vCell.getIndex() - 1);
				if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
			}
			if(vCell.getIndex() < vBoard.maxColumn) {
				vCellCandidate = vNextColumn.getTiles().get(vCell.getIndex() + 1);
				if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
			}
		}
		if(vColumn.getRow() > vBoard.minRow) {
			vNextColumn = vColumns.get(vColumn.getRow() - 1);				
			if(vCell.getIndex() > vBoard.minColumn) {
				vCellCandidate = vNextColumn.getTiles().get(vCell.getIndex() - 1);
				if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
			}
			if(vCell.getIndex() < vBoard.maxColumn) {
				vCellCandidate = vNextColumn.getTiles().get(vCell.getIndex() + 1);
				if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
			}			
		}
	}
	
	/**
	 * Mirror of fireRight, with the index falling as the row rises: from row 3, index 5, row 1
	 * gives 7 and row 5 gives 3.
	 */
	public static void fireLeft(FruitActor tile){
		BoardCell vCell = tile.getCell();
		vCell.getColumn().getBoard().spawnBeam(tile, Direction.toLeft);
		
		Array<BoardColumn> vColumns = vCell.getBoard().getColumns();
		for(int i = vCell.getBoard().minRow; i <= vCell.getBoard().maxRow; i++) {
			BoardColumn vColumn	= vColumns.get(i);
			int vCellIndex = vCell.getIndex() + (vCell.getColumn().getRow() - vColumn.getRow());
			if (vCellIndex < vCell.getBoard().minColumn || vCellIndex > vCell.getBoard().maxColumn) continue;
			BoardCell vTarget = vColumn.getTiles().get(vCellIndex);
			if(vTarget.getTile() != null) vTarget.getTile().disappear();
		}		
	}
	
	/**
	 * Both slanted lines together form an X and spawn two beams.
	 */
	public static void fireBothSides(FruitActor tile){
		fireLeft(tile);
		fireRight(tile);
	}	
	
	/**
	 * X plus the four orthogonal neighbours: index minus and plus one in the same row, and the
	 * same index in the rows on either side.
	 */
	public static void fireAdjacent(FruitActor tile){
		fireBothSides(tile);

		BoardCell vCell = tile.getCell(); 
		
		GameBoard vBoard = vCell.getBoard();
		Array<BoardColumn> vColumns = vBoard.getColumns();		
		
		BoardColumn vColumn = vCell.getColumn();
		BoardColumn vNextColumn;
		BoardCell vCellCandidate;
		
		if(vCell.getIndex() > vBoard.minColumn) {
			vCellCandidate = vColumn.getTiles().get(vCell.getIndex() - 1);
			if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
		}
		if(vCell.getIndex() < vBoard.maxColumn) {
			vCellCandidate = vColumn.getTiles().get(vCell.getIndex() + 1);
			if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
		}
		
		if(vColumn.getRow() < vBoard.maxRow) {
			vNextColumn = vColumns.get(vColumn.getRow() + 1);
			vCellCandidate = vNextColumn.getTiles().get(vCell.getIndex());
			if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
		}

		if(vColumn.getRow() > vBoard.minRow) {
			vNextColumn = vColumns.get(vColumn.getRow() - 1);
			vCellCandidate = vNextColumn.getTiles().get(vCell.getIndex());
			if(vCellCandidate.getTile() != null) vCellCandidate.getTile().disappear();
		}		
	}
	
	
	/**
	 * Only the tile's own row, from minColumn through maxColumn.
	 */
	public static void fireHorizontal(FruitActor tile){
		
		BoardCell vCell = tile.getCell();
		vCell.getColumn().getBoard().spawnBeam(tile, Direction.horizontal);		
				
		
		BoardColumn vColumn = vCell.getColumn();
		
		Array<BoardCell> vTiles = vColumn.getTiles();
		
		for (int i = vCell.getBoard().minColumn; i <= vCell.getBoard().maxColumn; i++){
			BoardCell vTarget = vTiles.get(i);
			if(vTarget.getTile() != null) vTarget.getTile().disappear();
		}
		
	}	
	
	/**
	 * Cross and X together, spawning three beams.
	 */
	public static void fireCrossAndSides(FruitActor tile){
		fireCross(tile);
		fireBothSides(tile);
	}	
	
	/**
	 * The tile's index in every row from minRow through maxRow.
	 */
	public static void fireVertical(FruitActor tile){
		BoardCell vCell = tile.getCell();
		vCell.getColumn().getBoard().spawnBeam(tile, Direction.vertical);
		
		Array<BoardColumn> vColumns = vCell.getBoard().getColumns();
		for(int i = vCell.getBoard().minRow; i <= vCell.getBoard().maxRow; i++) {
			BoardColumn vColumn	= vColumns.get(i);
			BoardCell vTarget = vColumn.getTiles().get(vCell.getIndex());
			if(vTarget.getTile() != null) vTarget.getTile().disappear();
		}
		
	}
}
