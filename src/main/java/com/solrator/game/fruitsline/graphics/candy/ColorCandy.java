/*
 * A special candy that, when removed, clears every other tile sharing the fruit code of the
 * current selection and, if it was falling, also fires an area effect. All three overrides read
 * the shared CandyBoard.selectionStack. The first entry that is not itself a color candy picks one
 * of five effect families by the absolute value of its fruit code, and the inherited fallRows
 * picks the size within that family. drawBase previews the family with a rotated glow and onSettle
 * highlights its cells, so the three switches must be changed together.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.ConnectorArrow;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class ColorCandy extends FruitActor {

	public ColorCandy() {
		super(AtlasManager.findGameRegion("color"), BlockType.color);
	}
	
	@Override
	public void disappear() {
		CandyBoard.spawnCandyParticles(this);
		super.disappear();
		SoundManager.playColor();
		
		// At least two entries are needed because the chosen entry may be index 1: when entry 0 is
		// a color candy, entry 1 is used. For example, with a selection of color, X, X, where X
		// has code -2, family |-2| = 2 is used, and a 3-row fall fires fireAdjacent.
		if (falling && CandyBoard.selectionStack.size() > 1) {
			FruitActor first = CandyBoard.selectionStack.get(0).getFruitType() == BlockType.color ? CandyBoard.selectionStack.get(1) : CandyBoard.selectionStack.get(0);
			// Codes whose magnitude is outside 1 to 5 match no case and fire nothing. Within a
			// family, a fallRows of 0 or 1 gives the narrowest pattern, 2 and 3 give wider ones,
			// and 4 or more gives fireCrossAndSides. Family 4 has only three steps, so a 3-row
			// fall there already reaches fireCrossAndSides.
			switch (Math.abs(first.getFruitType().getCode())) {
			case 1:
				if (fallRows <= 1) {
					CellTriggers.fireHorizontal(this);
				} else if (fallRows == 2) {
					CellTriggers.fireCross(this);
				} else if (fallRows == 3) {
					CellTriggers.fireDiagonals(this);
				} else {
					CellTriggers.fireCrossAndSides(this);
				}
				break;
			case 2:
				if (fallRows <= 1) {
					CellTriggers.fireLeft(this);
				} else if (fallRows == 2) {
					CellTriggers.fireBothSides(this);
				} else if (fallRows == 3) {
					CellTriggers.fireAdjacent(this);
				} else {
					CellTriggers.fireCrossAndSides(this);
				}
				break;
			case 3:
				if (fallRows <= 1) {
					CellTriggers.fireVertical(this);
				} else if (fallRows == 2) {
					CellTriggers.fireCross(this);
				} else if (fallRows == 3) {
					CellTriggers.fireDiagonals(this);
				} else {
					CellTriggers.fireCrossAndSides(this);
				}
				break;
			case 4:
				if (fallRows <= 1) {
					CellTriggers.fireCross(this);
				} else if (fallRows == 2) {
					CellTriggers.fireDiagonals(this);
				} else {
					CellTriggers.fireCrossAndSides(this);
				}
				break;
			case 5:
				if (fallRows <= 1) {
					CellTriggers.fireRight(this);
				} else if (fallRows == 2) {
					CellTriggers.fireBothSides(this);
				} else if (fallRows == 3) {
					CellTriggers.fireAdjacent(this);
				} else {
					CellTriggers.fireCrossAndSides(this);
				}
				break;
			}
		}
		
		// remove every candy of the matched fruit type
		if (CandyBoard.selectionStack.size() >= 1) {
			GameBoard board = cell.getBoard();
			FruitActor matchFruit;
			// A single-entry selection, or one with no entry of code magnitude 1 to 5, takes its
			// fruit from a freshly created random candy instead.
			if (CandyBoard.selectionStack.size() != 1) {
				FruitActor last = null;
				// The first entry met whose code magnitude is 1 to 5 gives the line's fruit.
				for (int i = CandyBoard.selectionStack.size() - 1; i >= 0; i--) {
					if (Math.abs(CandyBoard.selectionStack.get(i).getFruitType().getCode()) >= 1 &&
						Math.abs(CandyBoard.selectionStack.get(i).getFruitType().getCode()) <= 5) {
						last = CandyBoard.selectionStack.get(i);
						break;
					}
				}
				matchFruit = last == null ? CandyBoard.createRandomCandy(board) : last;
			} else {
				matchFruit = CandyBoard.createRandomCandy(board);
			}
			Array<BoardColumn> cols = board.getColumns();

			// Columns are indexed by row and cells by column, both inclusive of the board's min
			// and max bounds. Tiles still in the selection stack are skipped, so only unselected
			// tiles of the same code get an arrow from this candy and are removed.
			for (int row = board.minRow; row <= board.maxRow; row++) {
				Array<BoardCell> cells = cols.get(row).getTiles();
				for (int col = board.minColumn; col <= board.maxColumn; col++) {
					BoardCell cell = cells.get(col);
					if (cell.getTile() != null) {
						// Codes are compared by magnitude, so tiles with codes 3 and -3 both match
						// a selection fruit of code 3.
						if (Math.abs(cell.getTile().getFruitType().getCode()) == Math.abs(matchFruit.getFruitType().getCode())) {
							if (!CandyBoard.selectionStack.contains(cell.getTile())) {
								board.addActor(ConnectorArrow.createBetween(this, cell.getTile()));
								cell.getTile().disappear();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * The glow is drawn under the base sprite and uses the same family choice as disappear. Its x
	 * scale is glowLevel / 45 + 0.75, so it is 0.75 at glowLevel 0 and 1.75 at 45. The angle is 0
	 * for family 1, 90 for family 3, both angles for family 4, -45 for family 2 and 45 for family
	 * 5.
	 */
	@Override
	public void drawBase(SpriteBatch batch) {
		// draw glow arround tile (after changing specialRegion, you must reposition glow)
		if (falling && CandyBoard.selectionStack.size() > 1) {
			FruitActor first = CandyBoard.selectionStack.get(0).getFruitType() == BlockType.color ? CandyBoard.selectionStack.get(1) : CandyBoard.selectionStack.get(0);
			switch (Math.abs(first.getFruitType().getCode())) {
			case 1: // fire horizontal
				batch.draw(specialRegion, getX() - 9, getY() + 12 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), 0);
				break;
			case 2: // fire left
				batch.draw(specialRegion, getX() + 1, getY() + 16 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), -45);
				break;
			case 3: // fire vertical
				batch.draw(specialRegion, getX() - 9, getY() - 6 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), 90);
				break;
			case 4: // fire cross
				batch.draw(specialRegion, getX() - 10, getY() + 12 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), 0);
				batch.draw(specialRegion, getX() - 10, getY() - 6 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), 90);
				break;
			case 5:
				batch.draw(specialRegion, getX() - 16, getY() + 4 + 155.0f, getOriginX(), getOriginY(), specialRegion.getRegionWidth(), specialRegion.getRegionHeight(), glowLevel / 45.0f + 0.75f, getScaleY(), 45);
				break;
			}
		}
		super.drawBase(batch);
	}
	
	@Override
	public void onSettle() {
		// Unlike disappear, this does not check falling. Each family and fallRows pair highlights
		// the area that disappear fires for the same inputs; for example, family 1 at two rows
		// highlights the row and column, where disappear fires fireCross.
		if (CandyBoard.selectionStack.size() > 1) {
			FruitActor first = CandyBoard.selectionStack.get(0).getFruitType() == BlockType.color ? CandyBoard.selectionStack.get(1) : CandyBoard.selectionStack.get(0);
			switch (Math.abs(first.getFruitType().getCode())) {
			case 1:
				if (fallRows <= 1) {
					TileHighlighter.highlightRow(cell);
				} else if (fallRows == 2) {
					TileHighlighter.highlightRowAndColumn(cell);
				} else if (fallRows == 3) {
					TileHighlighter.highlightAdjacent(cell);
				} else {
					TileHighlighter.highlightCross(cell);
				}
				break;
			case 2:
				if (fallRows <= 1) {
					TileHighlighter.highlightDiagonalDown(cell);
				} else if (fallRows == 2) {
					TileHighlighter.highlightDiagonals(cell);
				} else if (fallRows == 3) {
					TileHighlighter.highlightNeighbours(cell);
				} else {
					TileHighlighter.highlightCross(cell);
				}
				break;
			case 3:
				if (fallRows <= 1) {
					TileHighlighter.highlightColumn(cell);
				} else if (fallRows == 2) {
					TileHighlighter.highlightRowAndColumn(cell);
				} else if (fallRows == 3) {
					TileHighlighter.highlightAdjacent(cell);
				} else {
					TileHighlighter.highlightCross(cell);
				}
				break;
			case 4:
				if (fallRows <= 1) {
					TileHighlighter.highlightRowAndColumn(cell);
				} else if (fallRows == 2) {
					TileHighlighter.highlightAdjacent(cell);
				} else {
					TileHighlighter.highlightCross(cell);
				}
				break;
			case 5:
				if (fallRows <= 1) {
					TileHighlighter.highlightDiagonalUp(cell);
				} else if (fallRows == 2) {
					TileHighlighter.highlightDiagonals(cell);
				} else if (fallRows == 3) {
					TileHighlighter.highlightNeighbours(cell);
				} else {
					TileHighlighter.highlightCross(cell);
				}
				break;
			}
		}
	}
}
