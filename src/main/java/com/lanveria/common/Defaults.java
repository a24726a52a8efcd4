/*
 * Holds a shared empty-string constant, used for example as a preference default.
 */
package com.lanveria.common;

public class Defaults {
	
	/**
	 * 默认空字符串
	 * 
	 */
	public static final String EMPTY = "";
}
