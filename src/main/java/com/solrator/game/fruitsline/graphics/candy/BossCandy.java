/*
 * A board tile linked to a boss MovablePiece: it draws nothing, cannot be moved but can be
 * selected, and passes bounce and tap on to the boss. When the board has changed, disappear
 * applies an effect chosen from the first non-color piece on CandyBoard.selectionStack and then
 * makes the boss disappear. onSettle picks highlights by the same rule. The absolute type code
 * picks the pattern set, and fallRows picks the pattern within it.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.solrator.game.fruitsline.model.BlockType;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BossCandy extends DeadBlockCandy {
	
	/**
	 * Receives the bounce and tap calls, and also the disappear call when the board has changed.
	 */
	private MovablePiece boss;
	
	public BossCandy (MovablePiece boss) {
		// No super call is written, so DeadBlockCandy's no-argument constructor runs first, and
		// blockType is then overwritten.
		this.boss = boss;
		
		blockType = BlockType.bossDead;
		
	}
	
	private void applyMatchEffect () {
		// Needs at least two selection entries and a falling piece. The first entry is used unless
		// its type is BlockType.color, in which case the second is used.
		if (!falling || CandyBoard.selectionStack.size() <= 1) return;
		
		FruitActor fruit = (CandyBoard.selectionStack.get(0).getFruitType() != BlockType.color
				? CandyBoard.selectionStack.get(0) : CandyBoard.selectionStack.get(1));
		
		// The absolute value makes a negative code act like its positive one. Codes outside 1 to 5
		// match no case and fire nothing.
		switch (Math.abs(fruit.getFruitType().getCode())) {
			case 1:
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							CellTriggers.fireCross(this);
							break;
						case 3:
							CellTriggers.fireDiagonals(this);
							break;
						default:
							CellTriggers.fireCrossAndSides(this);
					}
				} else {
					CellTriggers.fireHorizontal(this);
				}
				break;
			case 2:
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							CellTriggers.fireBothSides(this);
							break;
						case 3:
							CellTriggers.fireAdjacent(this);
							break;
						default:
							CellTriggers.fireCrossAndSides(this);
					}
				} else {
					CellTriggers.fireLeft(this);
				}
				break;
			case 3:// YELLOW
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							CellTriggers.fireCross(this);
							break;
						case 3:
							CellTriggers.fireDiagonals(this);
							break;
						default:
							CellTriggers.fireCrossAndSides(this);
					}
				} else {
					CellTriggers.fireVertical(this);
				}
				break;
			// Code 4 has no case for fallRows 3, so 3 falls through to fireCrossAndSides, as 4 and
			// above do.
			case 4:
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							CellTriggers.fireDiagonals(this);
							break;
						default:
							CellTriggers.fireCrossAndSides(this);
					}
				} else {
					CellTriggers.fireCross(this);
				}
				break;
			// This branch matches BlueCandy's removal triggers, and code 3 likewise matches
			// YellowCandy's.
			case 5:// BLUE
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							CellTriggers.fireBothSides(this);
							break;
						case 3:
							CellTriggers.fireAdjacent(this);
							break;
						default:
							CellTriggers.fireCrossAndSides(this);
					}
				} else {
					CellTriggers.fireRight(this);
				}
				break;
		}
	}
	
	@Override
	public void disappear () {
		// Without a board change nothing happens. super.disappear is never called, and the effect
		// runs before the boss is told to disappear.
		if (hasBoardChanged()) {
			applyMatchEffect();
			boss.disappear();
		}
	}
	
	@Override
	public void bounce (boolean push) {
		// The flag is kept locally as well as being passed on to the boss.
		bouncing = push;
		boss.bounce(push);
	}
	
	@Override
	public void onSettle () {
		// Unlike applyMatchEffect, there is no falling check here, but settling still needs two
		// selection entries. The table mirrors that method; for example, code 5 with fallRows 3
		// highlights neighbours where removal fires adjacent.
		if (CandyBoard.selectionStack.size() <= 1) return;
		FruitActor fruit = (CandyBoard.selectionStack.get(0).getFruitType() != BlockType.color
				? CandyBoard.selectionStack.get(0) : CandyBoard.selectionStack.get(1));
		
		switch (Math.abs(fruit.getFruitType().getCode())) {
			case 1:
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							TileHighlighter.highlightRowAndColumn(cell);
							break;
						case 3:
							TileHighlighter.highlightAdjacent(cell);
							break;
						default:
							TileHighlighter.highlightCross(cell);
					}
				} else {
					TileHighlighter.highlightRow(cell);
				}
				break;
			case 2:
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							TileHighlighter.highlightDiagonals(cell);
							break;
						case 3:
							TileHighlighter.highlightNeighbours(cell);
							break;
						default:
							TileHighlighter.highlightCross(cell);
					}
				} else {
					TileHighlighter.highlightDiagonalDown(cell);
				}
				break;
			case 3:// YELLOW
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							TileHighlighter.highlightRowAndColumn(cell);
							break;
						case 3:
							TileHighlighter.highlightAdjacent(cell);
							break;
						default:
							TileHighlighter.highlightCross(cell);
					}
				} else {
					TileHighlighter.highlightColumn(cell);
				}
				break;
			case 4:
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							TileHighlighter.highlightAdjacent(cell);
							break;
						default:
							TileHighlighter.highlightCross(cell);
					}
				} else {
					TileHighlighter.highlightRowAndColumn(cell);
				}
				break;
			case 5:// BLUE
				if (fallRows > 1) {
					switch(fallRows) {
						case 2:
							TileHighlighter.highlightDiagonals(cell);
							break;
						case 3:
							TileHighlighter.highlightNeighbours(cell);
							break;
						default:
							TileHighlighter.highlightCross(cell);
					}
				} else {
					TileHighlighter.highlightDiagonalUp(cell);
				}
				break;
		}
	}
	
	@Override
	public boolean isMovable () {
		return false;
	}
	
	@Override
	public boolean isSelectable () {
		return true;
	}
	
	/**
	 * The cell is emptied before the actor leaves the stage.
	 */
	public void removeSelf () {
		cell.takeTile();
		remove();
	}

	/**
	 * The body is left empty, so this tile draws nothing.
	 */
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
	}
	
	@Override
	public void onTap () {
		boss.onTap();
	}

}
