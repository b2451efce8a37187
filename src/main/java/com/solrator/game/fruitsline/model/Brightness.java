/*
 * Three brightness values, bright, dark and uncare, with no attached data.
 */
package com.solrator.game.fruitsline.model;

public enum Brightness {
	bright,
	dark,
	uncare
}
