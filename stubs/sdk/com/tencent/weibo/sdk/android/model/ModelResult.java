/*
 * Stand-in for the Tencent Weibo SDK result (com.tencent.weibo.sdk.android.model.ModelResult),
 * which no registry serves. getObj() is the JSON reply text.
 */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	private Object obj;

	public ModelResult(Object obj) {
		this.obj = obj;
	}

	public Object getObj() {
		return obj;
	}
}
