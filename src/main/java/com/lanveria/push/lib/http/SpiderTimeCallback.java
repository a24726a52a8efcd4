package com.lanveria.push.lib.http;

/**
 * 休眠间隔查询的结果
 */
public interface SpiderTimeCallback {

	/**
	 * @param result 服务器返回的 result，1 为成功
	 * @param spiderTime 休眠间隔（秒）
	 */
	void onSpiderTime(int result, int spiderTime);
}
