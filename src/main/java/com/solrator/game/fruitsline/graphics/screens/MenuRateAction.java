package com.solrator.game.fruitsline.graphics.screens;

/**
 * Press action for the rate button. It forwards to the platform's openRating.
 */
class MenuRateAction implements Runnable {

    final MenuScreen menu;

    MenuRateAction(MenuScreen menuScreen) {
        this.menu = menuScreen;
    }

    @Override
    public void run() {
        this.menu.game.platform.openRating();
    }
}
