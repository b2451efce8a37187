/*
 * Board check run as an action. If the remaining count is under 1000, the first tile with a
 * negative fruit type code or of BlockType.color is resolved through the shared CandyBoard
 * selection stack. Otherwise, with 1 to 999 remaining and a goal kind other than scoreTime, a
 * banner slides down the stage, a sound plays and a SpecialCountAction is queued. In every other
 * case the board refreshes if needed.
 */
package com.solrator.game.fruitsline.actions2;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;

public class BlastCheckAction extends RunnableAction{

	private GameBoard board;
	
	public BlastCheckAction(GameBoard board){
		this.board = board;
	}
	
	@Override
	public void run() {
		int i, j;
		Array columns = board.getColumns();
		Array cells;
		FruitActor tile;
		board.shuffleRequested = true;
		if (board.getScoreState().getRemaining() < 1000){
			// i walks the columns array from minRow to maxRow, and j walks each column's cells
			// from minColumn to maxColumn.
			for (i = board.minRow; i<=board.maxRow; i++){
				cells = ((BoardColumn) columns.get(i)).getTiles();
				for (j = board.minColumn; j<=board.maxColumn; j++){
					if ((tile = ((BoardCell) cells.get(j)).getTile()) != null){
						if (tile.getFruitType().getCode() < 0 || tile.getFruitType() == BlockType.color){
							// Only the first match is used. It is pushed for resolveSelection,
							// remaining is raised by one first, and run returns so no banner or
							// refresh follows.
							CandyBoard.selectionStack.push(tile);
							board.getScoreState().setRemaining(board.getScoreState().getRemaining()+1);
							CandyBoard.resolveSelection(board, true);
							return;
						}
					}
				}
			}
		}
		
		if (board.getScoreState().getRemaining() > 0 && board.getScoreState().getRemaining() < 1000 && board.getScoreState().getKind() != GoalType.scoreTime){
			GameScreen scene = board.getScene();
			PausableImage blastBanner = new PausableImage(AtlasManager.findBorderRegion("blast"));
			blastBanner.setPosition((480-blastBanner.getWidth())/2, 800);
			blastBanner.getColor().a = 0;
			scene.getStage().getRoot().addActorBefore(scene.getStepCounterHud(), blastBanner);
			// Timeline: a 0.3 s wait, then 0.6 s fading in while dropping to y 390, then 0.6 s
			// drifting to 370, then a 0.4 s exit below zero with a fade out, then removal, 1.9 s
			// in all.
			blastBanner.addAction(Actions.delay(0.3f, Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveTo(blastBanner.getX(), 390, 0.6f, Interpolation.circleOut)), 
				Actions.moveTo(blastBanner.getX(), 370, 0.6f),
					Actions.parallel(Actions.moveTo(blastBanner.getX(), -blastBanner.getHeight(), 0.4f, Interpolation.exp5In), Actions.fadeOut(0.4f)),
					Actions.removeActor())));
			scene.overlayBottom = blastBanner;
			board.addAction(Actions.delay(0.6f, Actions.run(new Runnable(){

				@Override
				public void run() {
					SoundManager.playLastTry();
				}
				
			})));
			// Swaps the shuffle request for a refresh request. SpecialCountAction starts at 2.1 s,
			// just after the banner's 1.9 s run ends.
			board.shuffleRequested = false;
			board.refreshRequested = true;
			board.addAction(Actions.delay(2.1f, new SpecialCountAction(board)));	
		}else{
			board.refreshIfNeeded();
		}
	}


}
