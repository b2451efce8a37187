/*
 * A single-method callback; ExitAdHelper invokes it on the UI thread.
 */
package com.solrator.game.fruitsline.ext.callbacks;

/**
 * Called when the player confirms the exit dialog.
 */
public interface ExitCallback {
	void onExit();
}
