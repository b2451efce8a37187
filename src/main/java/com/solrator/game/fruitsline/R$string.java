package com.solrator.game.fruitsline;

/**
 * app_name is the one string id, and no shown code reads it.
 */
public final class R$string {
		public static final int app_name=0x7f040000;
	}
