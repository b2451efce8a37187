/*
 * Stores the given widget straight into the cell's widget field, with no layout step.
 */
package com.priledor.table;

/**
 * Puts widgets into cells. LayoutCell.setWidget goes through the toolkit field, which is this
 * toolkit itself.
 */
public class Toolkit {
	Toolkit toolkit = this;

	void setWidget(Toolkit toolkit, LayoutCell cell, Object widget) {
		cell.widget = widget;
	}
}
