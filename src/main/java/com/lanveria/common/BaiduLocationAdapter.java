/*
 * Forwards location results from the location client to the owning LocationHelper's receiver, and
 * stops the helper once its fix count reaches maxCount.
 */
package com.lanveria.common;

class BaiduLocationAdapter implements com.baidu.location.c {

	final LocationHelper owner;
	
	BaiduLocationAdapter(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.baidu.location.a location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		String address = location.n();
		
		if (owner.receiver != null) {
			owner.receiver.onLocation(latitude, longitude, address);
		}
		
		// Only this callback counts fixes. With maxCount 3, the third call stops the helper and
		// resets count to 0. A maxCount of -1 never stops it.
		owner.count ++;
		if (owner.maxCount != -1 && owner.count >= owner.maxCount) {
			owner.stop();
			owner.count = 0;
		}
	}

	@Override
	public void b(com.baidu.location.a location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		String address = location.n();

		if (owner.receiver != null) {
			owner.receiver.onLocation(latitude, longitude, address);
		}

		// count is not changed here, so this check uses whatever value the other callback left.
		if (owner.maxCount != -1 && owner.count >= owner.maxCount) {
			owner.stop();
		}	
	}
}
