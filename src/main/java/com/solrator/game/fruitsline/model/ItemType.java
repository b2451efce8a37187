/*
 * Three item identifiers, item1 to item3, that carry no data.
 */
package com.solrator.game.fruitsline.model;

public enum ItemType {
	item1,
	item2,
	item3,
}
