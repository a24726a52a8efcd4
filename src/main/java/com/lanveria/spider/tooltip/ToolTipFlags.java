/*
 * Holds two named boolean constants for an enabled and a disabled flag.
 */
package com.lanveria.spider.tooltip;

public class ToolTipFlags
{
	public static final boolean FLAG_ENABLED = true;
	public static final boolean FLAG_DISABLED = false;

}
