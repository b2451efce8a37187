/*
 * Runs when an AnimatedTarget reaches its fruit. It puts the fruit's replacement on the same cell
 * and position, unlocks touch input, notifies the score state, spawns a burst at the fruit and
 * removes the marker. If the goal is genSpecialStep and now reached, it shows completion.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.GoalType;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class LandAction extends RunnableAction {
    final AnimatedTarget owner;

    LandAction(AnimatedTarget animatedTarget) {
        this.owner = animatedTarget;
    }

    @Override
    public void run() {
        GameBoard board = this.owner.target.getCell().getBoard();
        this.owner.target.remove();
        BoardCell cell = this.owner.target.getCell();
        FruitActor fruit = this.owner.target.createReplacement();
        fruit.setPosition(this.owner.target.getX(), this.owner.target.getY());
        // The cell's current tile is taken before the replacement is set on it.
        cell.takeTile();
        cell.setTile(fruit);
        board.addActor(fruit);
        board.getTouchHandler().unlock();
        SoundManager.playGenSpecial();
        board.getScoreState().onEffect(fruit);
        // Burst at the fruit's centre, lifted by 165 px (10 plus 155).
        board.getScene().effectLayer.spawnAt(this.owner.target.getX() + (this.owner.target.getWidth() / 2.0f), 155.0f + (10.0f + (this.owner.target.getY() + (this.owner.target.getHeight() / 2.0f))));
        this.owner.remove();
        if (board.getScoreState().getKind() == GoalType.genSpecialStep && board.getScoreState().isReached()) {
            board.showComplete();
        }
    }
}
