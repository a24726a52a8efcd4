package com.lanveria.db;

/**
 * 
 * 更新事件通知接口
 */
public interface UpdateTimeListener {
    /** 数据更新时通知 */
    public void onUpdateTimeChanged(int index);
}
