package com.solrator.game.fruitsline.graphics.screens;

/**
 * Press action for the play button. It passes -1 to showLevelSelect.
 */
class MenuPlayAction implements Runnable {

    final MenuScreen menu;

    MenuPlayAction(MenuScreen menuScreen) {
        this.menu = menuScreen;
    }

    @Override
    public void run() {
        this.menu.game.setCurrentScreen(this.menu);
        this.menu.game.showLevelSelect(-1);
    }
}
