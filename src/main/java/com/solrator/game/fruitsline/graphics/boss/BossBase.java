/*
 * Gives the 2x2 bosses their shared movement: the boss is the top-left part, and primaryTarget,
 * secondaryTarget and tertiaryTarget are the top-right, bottom-left and bottom-right parts placed
 * by each subclass's onMove. Each canBlockMove check tests only the two parts on the edge facing
 * that way. Each move slides all four parts, starting from that edge, then plays the boss move
 * sound.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.actors.MovablePiece;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class BossBase extends MovablePiece {

	public BossBase(TextureRegion baseRegion, TextureRegion flashRegion, BlockType type) {
		super(baseRegion, flashRegion, type);
	}

	protected boolean canBlockMoveUp() {
		return CandyBoard.canMoveUp(this) && CandyBoard.canMoveUp(primaryTarget);
	}

	protected boolean canBlockMoveLeft() {
		return CandyBoard.canMoveLeft(this) && CandyBoard.canMoveLeft(secondaryTarget);
	}

	protected boolean canBlockMoveRight() {
		return CandyBoard.canMoveRight(primaryTarget) && CandyBoard.canMoveRight(tertiaryTarget);
	}

	protected boolean canBlockMoveDown() {
		// With no bottom-left part the block counts as one line high, so its own top edge is also
		// its bottom edge.
		if (secondaryTarget == null) {
			return CandyBoard.canMoveDown(this) && CandyBoard.canMoveDown(primaryTarget);
		} else {
			return CandyBoard.canMoveDown(secondaryTarget) && CandyBoard.canMoveDown(tertiaryTarget);
		}
	}

	protected void moveUp() {
		slideTowardStart(this);
		slideTowardStart(primaryTarget);
		slideTowardStart(secondaryTarget);
		slideTowardStart(tertiaryTarget);
		SoundManager.playMasterMove();
	}

	protected void moveLeft() {
		slideLeft(this);
		slideLeft(secondaryTarget);
		slideLeft(primaryTarget);
		slideLeft(tertiaryTarget);
		SoundManager.playMasterMove();
	}

	protected void moveRight() {
		slideRight(primaryTarget);
		slideRight(tertiaryTarget);
		slideRight(this);
		slideRight(secondaryTarget);
		SoundManager.playMasterMove();
	}

	protected void moveDown() {
		slideTowardEnd(secondaryTarget);
		slideTowardEnd(tertiaryTarget);
		slideTowardEnd(this);
		slideTowardEnd(primaryTarget);
		SoundManager.playMasterMove();
	}

	/**
	 * Codes 1 to 4 stand for left, right, down and up. With left and down open, choices is [1, 3]
	 * and nextInt(2) picks one of them. Returns 0.7 after a move and 0 when no side is open.
	 */
	protected float chooseAction() {
		choices.clear();
		if (canBlockMoveLeft()) {
			choices.add(1);
		}
		if (canBlockMoveRight()) {
			choices.add(2);
		}
		if (canBlockMoveDown()) {
			choices.add(3);
		}
		if (canBlockMoveUp()) {
			choices.add(4);
		}
		if (choices.size() > 0) {
			// Pick one of the possible moves at random
			switch ((Integer) choices.get(CandyBoard.random.nextInt(choices.size()))) {
				case 1:
					moveLeft();
					return 0.7f;
				case 2:
					moveRight();
					return 0.7f;
				case 3:
					moveDown();
					return 0.7f;
				case 4:
					moveUp();
					return 0.7f;
			}
		}
		return 0;
	}
}
