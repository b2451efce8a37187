/*
 * Press action for the level-select back button; it returns to the home screen through showHome.
 */
package com.solrator.game.fruitsline.graphics.screens;

class LevelSelectBackAction implements Runnable {

    final LevelSelectScreen screen;

    LevelSelectBackAction(LevelSelectScreen levelSelectScreen) {
        this.screen = levelSelectScreen;
    }

    @Override
    public void run() {
        this.screen.game.showHome();
    }
}
