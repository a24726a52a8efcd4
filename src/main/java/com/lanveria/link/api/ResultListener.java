package com.lanveria.link.api;

import java.util.List;

/**
 * The codes 1 to 5 below have the same values GroupManager passes to PhpCallback.onResult.
 */
public interface ResultListener {
    /**
     * 请求成功
     */
    int SUCCESS = 1;
    /**
     * 请求失败
     */
    int FAILURE = 2;
    /**
     * HTTP请求，或解析异常
     */
    int ERROR = 3;
    /**
     * 参数传入错误
     */
    int INVALID_ARGUMENT = 4;
    /**
     * 网络异常
     */
    int NETWORK_ERROR = 5;

    /**
     * 获取LIST的回调函数
     * @param resultCode
     * @param message
     * @param list
     */
    void onResult(int resultCode, String message, List list);
}
