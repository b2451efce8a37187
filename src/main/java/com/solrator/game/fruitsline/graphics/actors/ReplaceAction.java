/*
 * Delayed step of FruitActor.tryReplace: the owner is swapped for the actor its createReplacement
 * returns, placed at the same position and in the same cell.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.hud.ScorePopup;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class ReplaceAction extends RunnableAction
{

    final FruitActor owner;
    ReplaceAction(FruitActor actorRef) {
        owner = actorRef;
    }

    /**
     * Scores a flat 1000, not scaled by GameFlags.scaleY as awardPoints is. It shows the popup 185
     * units above the owner, spawns the effect at the owner's centre raised 165, and plays the
     * special sound.
     */
    @Override
    public void run() {
        // The owner leaves its parent first; its position and cell are still read by the steps
        // below.
        owner.remove();
        FruitActor replacement = owner.createReplacement();
        replacement.setPosition(owner.getX(), owner.getY());
        owner.cell.setTile(replacement);
        owner.cell.getBoard().addActor(replacement);
        owner.cell.getBoard().getScoreState().advance(1000);
        ScorePopup popup = ScorePopup
                .create(owner.getX(), owner.getY()
                        + 155 + 30, 1000);
        owner.cell.getBoard().getStage().addActor(popup);
        owner.cell.getBoard().getScene().effectLayer.spawnAt(
                owner.getX() + owner.getWidth() / 2,
                10 + (owner.getY() + owner.getHeight() / 2)
                        + 155);
        SoundManager.playGenSpecial();
    }
}
