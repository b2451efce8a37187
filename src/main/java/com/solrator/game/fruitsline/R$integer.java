package com.solrator.game.fruitsline;

/**
 * Holds one integer resource id, which no shown code reads.
 */
public final class R$integer {
		public static final int google_play_services_version=0x7f050000;
	}
