/*
 * Marker settings for cell layout. Each constant is a separate instance with no fields, so only
 * its identity tells one setting from another; subclasses such as SpaceRule carry a value.
 */
package com.priledor.table;

/**
 * A layout setting of a cell. A null Rule means "not set"; the constants are the non-null values
 * LayoutCell.setDefaults puts in, so merging defaults overwrites those settings.
 */
class Rule {
	static final Rule PAD_TOP_DEFAULT = new Rule();
	static final Rule PAD_RIGHT_DEFAULT = new Rule();
	static final Rule PAD_BOTTOM_DEFAULT = new Rule();
	static final Rule PAD_LEFT_DEFAULT = new Rule();
	static final Rule ALIGN_DEFAULT = new Rule();
	static final Rule EXPAND_X_DEFAULT = new Rule();
	static final Rule DEFAULT = new Rule();
}
