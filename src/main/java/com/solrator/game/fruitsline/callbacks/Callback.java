/*
 * Single-method hook that actions run when a move ends.
 */
package com.solrator.game.fruitsline.callbacks;

abstract public class Callback
{
	abstract public void execute();
}
