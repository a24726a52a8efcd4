package com.lanveria.api;

public interface ResultCallback {
	//接口调用成功
	int SUCCESS=1;
	//接口调用失败
	int FAILURE=2;
	//接口调用异常
	int ERROR=3;
	//输入参数错误
	int INVALID_ARGUMENT=4;
	//网络错误
	int NETWORK_ERROR=5;
	/**
	 * code is one of the constants above; data's type depends on the call and may be null.
	 */
	void onResult(int code, Object data);
}
