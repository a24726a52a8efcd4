package com.lanveria.link.api.data;

/**
 * Plain holder with public fields; nothing here parses or checks them.
 */
public class ItemInfo {
	/*** 项目Id **/
	public int id;
	
	/*** 项目类别 **/
	public int category;
	
	/*** 父项目Id **/
	public int pid;
		
	/*** 项目名称 **/
	public String name;
	
	/*** 项目描述 **/
	public String description;
}
