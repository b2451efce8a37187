/*
 * Unit tests for LayoutCell's setters, merge, copyFrom, clearAll and reset. They check which
 * fields each call writes and which it leaves, and when a missing Toolkit makes setWidget throw.
 */
package com.priledor.table;

import static org.junit.Assert.*;

import org.junit.Test;

public class LayoutCellTest {

	@Test
	public void setSpaceSharesOneRuleAndRejectsNegativeBeforeAnySideChanges() {
		LayoutCell cell = new LayoutCell().setSpace(2f);
		// setSpace(2f) put one SpaceRule object in spaceTop; the asserts below show the other
		// three sides hold that same object.
		Rule shared = cell.spaceTop;
		assertEquals(2f, ((SpaceRule) shared).space, 0f);
		try {
			// Throws before any side changes, so all four still hold the 2f rule.
			cell.setSpace(-1f);
			fail("negative space accepted");
		} catch (IllegalArgumentException expected) {
		}
		assertSame(shared, cell.spaceRight);
		assertSame(shared, cell.spaceBottom);
		assertSame(shared, cell.spaceLeft);
		assertSame(shared, cell.spaceTop);
	}

	@Test
	public void setWidgetPutsTheWidgetInTheCellThroughTheToolkit() {
		LayoutCell cell = new LayoutCell();
		cell.setToolkit(new Toolkit());
		Object widget = new Object();
		// setWidget returns the cell itself, so calls can be chained.
		assertSame(cell, cell.setWidget(widget));
		assertSame(widget, cell.getWidget());
	}

	@Test(expected = NullPointerException.class)
	public void setWidgetWithoutToolkitThrows() {
		// A fresh cell has no toolkit, so setWidget throws NullPointerException.
		new LayoutCell().setWidget(new Object());
	}

	@Test
	public void mergedDefaultsSetRulesButLeaveFillUntouched() {
		LayoutCell defaults = new LayoutCell();
		defaults.setDefaults();
		LayoutCell cell = new LayoutCell().setSpace(3f);
		cell.fillX = Boolean.TRUE;
		// Merging the defaults replaces the space rules from setSpace(3f) with Rule.DEFAULT and
		// adds weight 1 with no expand; both fill fields stay as they were.
		cell.merge(defaults);
		assertSame(Rule.PAD_TOP_DEFAULT, cell.padTop);
		assertSame(Rule.DEFAULT, cell.spaceLeft);
		assertEquals(Integer.valueOf(1), cell.weight);
		assertFalse(cell.isExpand());
		assertEquals(Boolean.TRUE, cell.fillX);
		assertNull(cell.fillY);
	}

	@Test
	public void mergeKeepsValuesTheOtherCellLeavesUnset() {
		LayoutCell cell = new LayoutCell().setUnitSpan().setSpace(4f);
		Rule space = cell.spaceTop;
		// The other cell sets only scale, so colspan and the space rule survive, and merge(null)
		// changes nothing.
		cell.merge(new LayoutCell().setUnitScale());
		cell.merge(null);
		assertEquals(Float.valueOf(1f), cell.scaleX);
		assertEquals(Integer.valueOf(1), cell.colspan);
		assertSame(space, cell.spaceBottom);
	}

	@Test
	public void copyFromCopiesUnsetSettingsButNotWidgetOrBounds() {
		LayoutCell cell = new LayoutCell().setUnitSpan();
		cell.setToolkit(new Toolkit());
		Object widget = new Object();
		cell.setWidget(widget);
		cell.setBounds(1f, 2f, 3f, 4f);
		// copyFrom writes every setting, even to null as rowspan shows, but the widget and the
		// bounds stay.
		cell.copyFrom(new LayoutCell().setUnitScale());
		assertNull(cell.rowspan);
		assertEquals(Float.valueOf(1f), cell.scaleY);
		assertSame(widget, cell.getWidget());
		assertEquals(3f, cell.getWidth(), 0f);
	}

	@Test
	public void clearAllDropsSettingsAndResetDropsWidgetAndToolkit() {
		LayoutCell cell = new LayoutCell().setUnitSpan();
		cell.setToolkit(new Toolkit());
		Object widget = new Object();
		cell.setWidget(widget);
		cell.setBounds(1f, 2f, 3f, 4f);
		// clearAll nulls the settings but keeps the widget and the bounds set before it.
		cell.clearAll();
		assertNull(cell.colspan);
		assertSame(widget, cell.getWidget());
		assertEquals(1f, cell.getX(), 0f);

		cell.setUnitScale();
		// After reset the widget is gone and scaleX reads 1; the toolkit is cleared too, so
		// setWidget throws again.
		cell.reset();
		assertNull(cell.getWidget());
		assertEquals(Float.valueOf(1f), cell.scaleX);
		try {
			cell.setWidget(widget);
			fail("toolkit kept after reset");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void setBoundsAndSetYGiveThePlacement() {
		LayoutCell cell = new LayoutCell();
		cell.setBounds(1f, 2f, 3f, 4f);
		cell.setY(5f);
		assertEquals(1f, cell.getX(), 0f);
		assertEquals(5f, cell.getY(), 0f);
		assertEquals(3f, cell.getWidth(), 0f);
		assertEquals(4f, cell.getHeight(), 0f);
	}
}
