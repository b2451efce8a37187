/*
 * Resource class holding no attribute ids.
 */
package com.solrator.game.fruitsline;

public final class R$attr {
	}
