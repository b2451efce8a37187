/*
 * Holds the one view id, which MainActivity uses to find the loading bar.
 */
package com.solrator.game.fruitsline;

public final class R$id {
		public static final int load=0x7f060000;
	}
