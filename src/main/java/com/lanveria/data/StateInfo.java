package com.lanveria.data;

/**
 * <pre>
 * 游戏状态封装类
 * 注：唯一标识为id
 * </pre>
 */
public class StateInfo {
	/** 游戏id */
	public long id;
	/** 游戏状态 */
	public int state;
	/** 时间戳 */
	public long timestamp;
}
