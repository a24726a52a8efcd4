package com.lanveria.push.lib.http;

/**
 * 安装/卸载转化查询的结果
 */
public interface PacketCallback {

	/**
	 * @param callback 查询的类型：16 已安装，32 已卸载
	 * @param sequence 查询的包名
	 * @param convertStatus 1 表示服务器已记下这次转化
	 * @param taskId 该包对应的推送任务，大于 0 时需要回应
	 */
	void onResult(int callback, String sequence, int convertStatus, int taskId);
}
