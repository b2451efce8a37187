package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.ext.callbacks.ExitCallback;

/**
 * Exit callback given to the exit ad helper. It forwards to the platform's exitApp.
 */
class MenuExitCallback implements ExitCallback {

    final MenuScreen menu;

    MenuExitCallback(MenuScreen menuScreen) {
        this.menu = menuScreen;
    }

    @Override
    public void onExit() {
        this.menu.game.platform.exitApp();
    }
}
