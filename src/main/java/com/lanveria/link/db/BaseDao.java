/*
 * Holds one optional ChangeListener that subclasses notify with a table name and row id.
 */
package com.lanveria.link.db;

public class BaseDao {
	/*
	 * 数据库更新监听
	 */
	
	ChangeListener listener;
	public void setListener(ChangeListener listener){
		this.listener = listener;
	}
	protected void notifyChange(String tableName,long id){
		if(null != listener){
			listener.onChanged(tableName, id);
		}
	}
}
