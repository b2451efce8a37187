/*
 * Six direction constants that carry no data or behaviour of their own.
 */
package com.solrator.game.fruitsline.model;

public enum Direction {
	horizontal,
	vertical,
	around,
	toRight,
	toLeft,
	cross
}
