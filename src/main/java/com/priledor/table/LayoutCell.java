/*
 * Holds one table cell's layout settings: nullable rule and style fields that can be layered, plus
 * the cell's bounds, size limits, grid position, widget and display state. Style values move
 * between cells through copyFrom, which overwrites everything including nulls, and merge, which
 * takes only the other cell's non-null values. clearAll returns them to unset and setDefaults
 * fills a base set. Placing a widget goes through the toolkit given by setToolkit, so that call
 * must come before setWidget. reset drops the widget and toolkit but leaves style fields alone.
 */
package com.priledor.table;

public class LayoutCell {
	/**
	 * The rule and boxed fields use null for unset. merge skips null values and clearAll restores
	 * null. setDefaults fills all of them except fillX and fillY, which it leaves null.
	 */
	Rule padTop;
	Rule padRight;
	Rule padBottom;
	Rule padLeft;
	Rule align;
	Rule expandX;
	Rule spaceTop;
	Rule spaceRight;
	Rule spaceBottom;
	Rule spaceLeft;
	Rule minWidthRule;
	Rule minHeightRule;
	Rule maxWidthRule;
	Rule maxHeightRule;

	Object widget;
	Float scaleX;
	Float scaleY;
	Integer weight;
	Integer rowspan;
	Integer colspan;
	Boolean expand;
	Integer alignment;
	Boolean fillX;
	Boolean fillY;

	/**
	 * Bounds are written together by setBounds, and setY changes only y. The copy, merge, clear
	 * and reset methods never touch them.
	 */
	float width;
	float height;

	/**
	 * No method here reads or writes the size limits or the grid position.
	 */
	float minWidth;
	float minHeight;

	float maxWidth;
	float maxHeight;

	int row;
	int column;
	
	float x;
	float y;

	/**
	 * This must be set before setWidget, which hands its work to this toolkit's own toolkit field.
	 * reset sets it back to null, so setToolkit is needed again after a reset.
	 */
	private Toolkit toolkit;

	boolean visible;
	/**
	 * -1 is also the value reset restores.
	 */
	int layerIndex = -1;

	public LayoutCell setSpace(float space) {
		// Zero is allowed. All four sides then share one SpaceRule instance.
		if (space < 0) throw new IllegalArgumentException("space cannot be < 0.");
		spaceTop = spaceRight = spaceBottom = spaceLeft = new SpaceRule(space);
		return this;
	}

	public LayoutCell setWidget(Object widget) {
		// The widget field is not assigned here. The toolkit call receives the toolkit, this cell
		// and the widget.
		toolkit.toolkit.setWidget(toolkit, this, widget);
		return this;
	}

	public Object getWidget() {
		return this.widget;
	}


	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setToolkit(Toolkit toolkit) {
		this.toolkit = toolkit;		
	}

	/**
	 * Every style field is overwritten from the given cell, nulls included. Widget, bounds, size
	 * limits, position, visibility and layer keep their values.
	 */
	void copyFrom(LayoutCell toCell) {
		this.padTop = toCell.padTop;
		this.padRight = toCell.padRight;
		this.padBottom = toCell.padBottom;
		this.padLeft = toCell.padLeft;
		this.align = toCell.align;
		this.expandX = toCell.expandX;
		this.spaceTop = toCell.spaceTop;
		this.spaceRight = toCell.spaceRight;
		this.spaceBottom = toCell.spaceBottom;
		this.spaceLeft = toCell.spaceLeft;
		this.minWidthRule = toCell.minWidthRule;
		this.minHeightRule = toCell.minHeightRule;
		this.maxWidthRule = toCell.maxWidthRule;
		this.maxHeightRule = toCell.maxHeightRule;
		this.scaleX = toCell.scaleX;
		this.scaleY = toCell.scaleY;
		this.weight = toCell.weight;
		this.rowspan = toCell.rowspan;
		this.colspan = toCell.colspan;
		this.expand = toCell.expand;
		this.alignment = toCell.alignment;
		this.fillX = toCell.fillX;
		this.fillY = toCell.fillY;
	}

	public LayoutCell setUnitScale() {
		this.scaleX = 1f;
		this.scaleY = 1f;
		return this;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Layers the given cell over this one: only its non-null fields replace ours. For example,
	 * merging a cell with only padTop set changes just padTop. A null argument does nothing.
	 */
	void merge(LayoutCell toCell) {
		if (toCell != null) {
			if (toCell.padTop != null) padTop = toCell.padTop;
			if (toCell.padRight != null) padRight = toCell.padRight;
			if (toCell.padBottom != null) padBottom = toCell.padBottom;
			if (toCell.padLeft != null) padLeft = toCell.padLeft;
			if (toCell.align != null) align = toCell.align;
			if (toCell.expandX != null) expandX = toCell.expandX;
			if (toCell.spaceTop != null) spaceTop = toCell.spaceTop;
			if (toCell.spaceRight != null) spaceRight = toCell.spaceRight;
			if (toCell.spaceBottom != null) spaceBottom = toCell.spaceBottom;
			if (toCell.spaceLeft != null) spaceLeft = toCell.spaceLeft;
			if (toCell.minWidthRule != null) minWidthRule = toCell.minWidthRule;
			if (toCell.minHeightRule != null) minHeightRule = toCell.minHeightRule;
			if (toCell.maxWidthRule != null) maxWidthRule = toCell.maxWidthRule;
			if (toCell.maxHeightRule != null) maxHeightRule = toCell.maxHeightRule;
			if (toCell.scaleX != null) scaleX = toCell.scaleX;
			if (toCell.scaleY != null) scaleY = toCell.scaleY;
			if (toCell.weight != null) weight = toCell.weight;
			if (toCell.rowspan != null) rowspan = toCell.rowspan;
			if (toCell.colspan != null) colspan = toCell.colspan;
			if (toCell.expand != null) expand = toCell.expand;
			if (toCell.alignment != null) alignment = toCell.alignment;
			if (toCell.fillX != null) fillX = toCell.fillX;
			if (toCell.fillY != null) fillY = toCell.fillY;
		}
	}

	public LayoutCell setUnitSpan() {
		this.rowspan = 1;
		this.colspan = 1;
		return this;
	}

	public boolean isExpand() {
		// An unset expand counts as false.
		return expand != null && expand;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Every style field goes back to unset. Widget, toolkit, bounds and display state are kept.
	 */
	public void clearAll() {
		this.padTop = null;
		this.padRight = null;
		this.padBottom = null;
		this.padLeft = null;
		this.align = null;
		this.expandX = null;
		this.spaceTop = null;
		this.spaceRight = null;
		this.spaceBottom = null;
		this.spaceLeft = null;
		this.minWidthRule = null;
		this.minHeightRule = null;
		this.maxWidthRule = null;
		this.maxHeightRule = null;
		this.scaleX = null;
		this.scaleY = null;
		this.weight = null;
		this.rowspan = null;
		this.colspan = null;
		this.expand = null;
		this.alignment = null;
		this.fillX = null;
		this.fillY = null;
	}

	public void reset() {
		// Ownership and display state are cleared, but style fields and bounds are kept. clearAll
		// is needed as well to get a blank cell.
		widget = null;
		toolkit = null;
		visible = false;
		layerIndex = -1;
	}

	void setDefaults() {
		padTop = Rule.PAD_TOP_DEFAULT;
		padRight = Rule.PAD_RIGHT_DEFAULT;
		padBottom = Rule.PAD_BOTTOM_DEFAULT;
		padLeft = Rule.PAD_LEFT_DEFAULT;
		align = Rule.ALIGN_DEFAULT;
		expandX = Rule.EXPAND_X_DEFAULT;
		spaceTop = Rule.DEFAULT;
		spaceRight = Rule.DEFAULT;
		spaceBottom = Rule.DEFAULT;
		spaceLeft = Rule.DEFAULT;
		minWidthRule = Rule.DEFAULT;
		minHeightRule = Rule.DEFAULT;
		maxWidthRule = Rule.DEFAULT;
		maxHeightRule = Rule.DEFAULT;
		// Scale and span default to zero here, unlike setUnitScale and setUnitSpan, which set 1.
		scaleX = 0f;
		scaleY = 0f;
		weight = 1;
		rowspan = 0;
		colspan = 0;
		expand = false;
		alignment = 1;
		fillX = null;
		fillY = null;
	}
	
}
