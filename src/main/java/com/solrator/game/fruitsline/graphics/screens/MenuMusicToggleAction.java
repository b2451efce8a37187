/*
 * Handles the menu's music button: it shows the icon for the state music is about to enter, then
 * flips the music setting through GameFlags.
 */
package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;

class MenuMusicToggleAction implements Runnable {

    final MenuScreen menu;

    MenuMusicToggleAction(MenuScreen menuScreen) {
        this.menu = menuScreen;
    }

    @Override
    public void run() {
        // The state is read before the toggle, so turning music off shows "music1", the same icon
        // MenuScreen.show() uses for music off.
        if (GameFlags.getMusicOn()) {
            this.menu.musicButton.setImage(AtlasManager.findMainRegion("music1"));
        } else {
            this.menu.musicButton.setImage(AtlasManager.findMainRegion("music"));
        }

        GameFlags.toggleMusic(this.menu.game);
    }
}
