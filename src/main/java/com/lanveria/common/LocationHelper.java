/*
 * Lazily creates one shared location client, configured with a product key, a service name and a
 * 2000 ms scan span. It attaches a BaiduLocationAdapter that passes each result to the registered
 * LocationReceiver. The setters return this for chaining and change the option object that was
 * handed to the client at construction. start and stop are guarded by the started flag, so
 * repeated calls do nothing. The adapter reads receiver, count and maxCount directly and calls
 * stop when the limit is reached.
 */
package com.lanveria.common;

import com.lanveria.LanveriaApplication;

public class LocationHelper {
	
	public static final int SCAN_SPAN_MS = 2000;
	public static final String SERVICE_NAME = "com.baidu.location.service_v2.9";
	public static final String PROD_KEY = "db09ll";
	private static LocationHelper instance;
	private com.baidu.location.e client;
	private com.baidu.location.k option;
	LocationReceiver receiver;
	private boolean started;
	/**
	 * Defaults to 0, so unless it is set, the helper stops after the first fix. -1 removes the
	 * limit.
	 */
	int maxCount;
	int count = 0;
	
	private LocationHelper(){
		client = new com.baidu.location.e(LanveriaApplication.getInstance());
		option = new com.baidu.location.k();
		option.b(PROD_KEY);
		option.setServiceName(SERVICE_NAME);
		option.f(SCAN_SPAN_MS);
		client.a(option);

		client.b(new BaiduLocationAdapter(this));
	}

	/** 获取 LocationHelper 对象 */
	public static LocationHelper getInstance(){
		if(instance == null){
			instance = new LocationHelper();
		}
		return instance;
	}	
	
	public void setReceiver(LocationReceiver receiver) {
		this.receiver = receiver;
	}
	
	public LocationHelper setGpsEnabled(boolean enabled){
		this.option.b(enabled);
		return this;
	}
	

	public LocationHelper setAllLocation(boolean enabled){
		this.option.d(enabled);
		this.option.f("all");
		return this;
	}
	
	public LocationHelper setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}
	
	
	public LocationHelper setPriorityLevel(int priority) {
		this.option.setPriority(priority);
		return this;
	}
	
	public void start(){
		if(!started){
			client.start();
			started = true;
		}
	
	}

	public void stop(){
		if(started){
			client.stop();
			started = false;			
		}
	}	
	
}
