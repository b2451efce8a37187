package com.priledor.table;

/**
 * Per-cell layout settings. The Rule and boxed fields use null for "not set", which merge relies
 * on to skip them. The primitive fields hold the computed bounds.
 */
public class LayoutCell {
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

	float width;
	float height;

	float minWidth;
	float minHeight;

	float maxWidth;
	float maxHeight;

	int row;
	int column;
	
	float x;
	float y;

	private Toolkit toolkit;

	boolean visible;
	int layerIndex = -1;

	/**
	 * Negative space is rejected before any side changes. On success, one SpaceRule instance is
	 * shared by all four sides.
	 */
	public LayoutCell setSpace(float space) {
		if (space < 0) throw new IllegalArgumentException("space cannot be < 0.");
		spaceTop = spaceRight = spaceBottom = spaceLeft = new SpaceRule(space);
		return this;
	}

	/**
	 * Goes through toolkit.toolkit, so setToolkit must be called first; with a null toolkit this
	 * throws NullPointerException.
	 */
	public LayoutCell setWidget(Object widget) {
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
	 * Copies every settings field from source, nulls included. Bounds, widget, toolkit, row and
	 * column are left as they are.
	 */
	void copyFrom(LayoutCell source) {
		this.padTop = source.padTop;
		this.padRight = source.padRight;
		this.padBottom = source.padBottom;
		this.padLeft = source.padLeft;
		this.align = source.align;
		this.expandX = source.expandX;
		this.spaceTop = source.spaceTop;
		this.spaceRight = source.spaceRight;
		this.spaceBottom = source.spaceBottom;
		this.spaceLeft = source.spaceLeft;
		this.minWidthRule = source.minWidthRule;
		this.minHeightRule = source.minHeightRule;
		this.maxWidthRule = source.maxWidthRule;
		this.maxHeightRule = source.maxHeightRule;
		this.scaleX = source.scaleX;
		this.scaleY = source.scaleY;
		this.weight = source.weight;
		this.rowspan = source.rowspan;
		this.colspan = source.colspan;
		this.expand = source.expand;
		this.alignment = source.alignment;
		this.fillX = source.fillX;
		this.fillY = source.fillY;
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
	 * Unlike copyFrom, only settings that source actually has (non-null) overwrite this cell, so
	 * unset values survive layering. A null source changes nothing.
	 */
	void merge(LayoutCell source) {
		if (source != null) {
			if (source.padTop != null) padTop = source.padTop;
			if (source.padRight != null) padRight = source.padRight;
			if (source.padBottom != null) padBottom = source.padBottom;
			if (source.padLeft != null) padLeft = source.padLeft;
			if (source.align != null) align = source.align;
			if (source.expandX != null) expandX = source.expandX;
			if (source.spaceTop != null) spaceTop = source.spaceTop;
			if (source.spaceRight != null) spaceRight = source.spaceRight;
			if (source.spaceBottom != null) spaceBottom = source.spaceBottom;
			if (source.spaceLeft != null) spaceLeft = source.spaceLeft;
			if (source.minWidthRule != null) minWidthRule = source.minWidthRule;
			if (source.minHeightRule != null) minHeightRule = source.minHeightRule;
			if (source.maxWidthRule != null) maxWidthRule = source.maxWidthRule;
			if (source.maxHeightRule != null) maxHeightRule = source.maxHeightRule;
			if (source.scaleX != null) scaleX = source.scaleX;
			if (source.scaleY != null) scaleY = source.scaleY;
			if (source.weight != null) weight = source.weight;
			if (source.rowspan != null) rowspan = source.rowspan;
			if (source.colspan != null) colspan = source.colspan;
			if (source.expand != null) expand = source.expand;
			if (source.alignment != null) alignment = source.alignment;
			if (source.fillX != null) fillX = source.fillX;
			if (source.fillY != null) fillY = source.fillY;
		}
	}

	public LayoutCell setUnitSpan() {
		this.rowspan = 1;
		this.colspan = 1;
		return this;
	}

	/**
	 * A null expand counts as false.
	 */
	public boolean isExpand() {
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
	 * Clears settings only; widget, toolkit and bounds stay.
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

	/**
	 * Clears widget, toolkit and visibility but keeps every layout setting. Pair it with clearAll
	 * for a full wipe.
	 */
	public void reset() {
		widget = null;
		toolkit = null;
		visible = false;
		layerIndex = -1;
	}

	/**
	 * fillX and fillY stay null, so merging these defaults onto another cell leaves that cell's
	 * fill settings untouched.
	 */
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
