package com.solrator.game.fruitsline;

/**
 * main is the layout MainActivity inflates as its loading overlay.
 */
public final class R$layout {
		public static final int main=0x7f030000;
	}
