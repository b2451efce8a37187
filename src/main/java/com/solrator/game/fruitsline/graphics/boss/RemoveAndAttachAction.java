/*
 * Runs as the last step of a chock's spawn animation: it takes the covered candy's actor off the
 * board and hands it to the chock through setReward.
 */
package com.solrator.game.fruitsline.graphics.boss;

import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.candy.ChockCandy;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class RemoveAndAttachAction extends RunnableAction {
    final SpreadingBoss owner;

    private ChockCandy chock;
	private FruitActor candy;

    public RemoveAndAttachAction(SpreadingBoss owner, ChockCandy chock, FruitActor candy) {
        this.owner = owner;
        this.chock = chock;
        this.candy = candy;
    }
     
    @Override
    public void run() {
        chock.getCell().getBoard().removeActor(candy);
        chock.setReward(candy);        
    }
}
