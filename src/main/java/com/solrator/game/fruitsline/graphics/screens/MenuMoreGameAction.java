package com.solrator.game.fruitsline.graphics.screens;

/**
 * Press action for the more games button. It forwards to openMoreGames.
 */
class MenuMoreGameAction implements Runnable {

    final MenuScreen menu;

    MenuMoreGameAction(MenuScreen menuScreen) {
        this.menu = menuScreen;
    }

    @Override
    public void run() {
        this.menu.game.platform.openMoreGames();
    }
}
