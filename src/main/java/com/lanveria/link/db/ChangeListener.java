/*
 * Callback told which table changed and which row id.
 */
package com.lanveria.link.db;

public interface ChangeListener {
	public void onChanged(String tableName,long id);
}
