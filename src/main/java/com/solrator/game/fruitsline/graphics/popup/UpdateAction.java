package com.solrator.game.fruitsline.graphics.popup;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class UpdateAction extends RunnableAction {
    final PurchasePanel owner;

    UpdateAction(PurchasePanel purchasePanel) {
        owner = purchasePanel;
    }


    @Override
    public void run() {
        // The game screen may have no board yet, so both calls are skipped then.
        if (owner.screen.getGame().getGameScreen().getBoard() != null) {
            owner.screen.getGame().getGameScreen().getBoard().resolveTiles();
            owner.screen.getGame().getGameScreen().getBoard().clearHighlights();
        }
    }
}
