/*
 * Mutable list entry fields; name starts as an empty string.
 */
package com.lanveria.link.api.data;

/**
 * 列表项
 *
 */
public class ListItem {
	
	public int id;
	public String name = "";
	public String label;
	public int order;
}
