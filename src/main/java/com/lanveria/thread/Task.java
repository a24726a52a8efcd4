package com.lanveria.thread;

/**
 * A unit of work. A worker runs execute, then onFinished, on the same non-main thread.
 */
public interface Task {

	/**
	 * 执行需要在异步块执行的代码<br>
	 * 如：耗时的网络请求，耗时的计算等
	 */
	public void execute();

	/**
	 * 异步代码执行完后执行的代码<br>
	 * 在此可进行处理"execute"中所获取的结果，如：对网络请求结果进行数据解析存储<br>
	 * 注意：在此处无法进行UI操作，因为此方法被调用所处的线程非主线程，主线程执行UI操作，否则将会异常<br>
	 * 可通过Handler等方法将UI操作放到主线程执行
	 */
	public void onFinished();
}
