/*
 * Stand-in for the client options of the Baidu location SDK (obfuscated com.baidu.location.k),
 * which no registry serves. It keeps the values the app sets. The stand-in client {@link e} reads
 * the GPS flag, the scan span in ms and the address type; the others are kept only.
 */
package com.baidu.location;

public class k {

	boolean gps;
	String coorType;
	String serviceName;
	String addrType;
	int scanSpan;
	int priority;
	boolean d;
	int h;
	boolean e;

	/** Whether GPS may be used. */
	public void b(boolean gps) {
		this.gps = gps;
	}

	/** The coordinate type ("bd09ll" ...). */
	public void b(String coorType) {
		this.coorType = coorType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void d(boolean value) {
		this.d = value;
	}

	/** The address type; "all" asks for an address with each fix. */
	public void f(String addrType) {
		this.addrType = addrType;
	}

	/** The interval between fixes in ms. */
	public void f(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void h(int value) {
		this.h = value;
	}

	public void e(boolean value) {
		this.e = value;
	}
}
