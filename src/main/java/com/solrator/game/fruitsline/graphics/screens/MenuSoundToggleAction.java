/*
 * Handles the menu's sound button: it swaps the icon to match the state sound is about to enter,
 * then flips the sound setting.
 */
package com.solrator.game.fruitsline.graphics.screens;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;

class MenuSoundToggleAction implements Runnable {

    final MenuScreen menu;

    MenuSoundToggleAction(MenuScreen menuScreen) {
        this.menu = menuScreen;
    }

    @Override
    public void run() {
        // The state is read before the toggle: sound on means the next state is off, shown as
        // "sound1", the same icon MenuScreen.show() uses for sound off.
        if (GameFlags.getSoundOn()) {
            this.menu.soundButton.setImage(AtlasManager.findMainRegion("sound1"));
        } else {
            this.menu.soundButton.setImage(AtlasManager.findMainRegion("sound"));
        }

        GameFlags.toggleSound();
    }
}
