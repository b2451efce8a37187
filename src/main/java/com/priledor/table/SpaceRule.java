/*
 * A Rule that carries one float amount, fixed once in the constructor.
 */
package com.priledor.table;

/**
 * A fixed space around a cell; LayoutCell.setSpace shares one instance between the four sides.
 */
class SpaceRule extends Rule {
	final float space;

	SpaceRule(float space) {
		this.space = space;
	}
}
