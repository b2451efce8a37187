/*
 * Runs at the end of the level-select fade-in; it clears the game's current screen and disposes
 * the game screen.
 */
package com.solrator.game.fruitsline.graphics.screens;

class LevelSelectExitAction implements Runnable {

    final LevelSelectScreen screen;

    LevelSelectExitAction(LevelSelectScreen levelSelectScreen) {
        this.screen = levelSelectScreen;
    }

    @Override
    public void run() {
        screen.game.setCurrentScreen(null);
        screen.game.getGameScreen().dispose();
    }
}
