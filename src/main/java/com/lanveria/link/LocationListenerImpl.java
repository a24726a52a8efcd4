/*
 * Forwards location results to the owner's LocationCallback and counts results in owner.count. It
 * stops the tracker once count reaches maxFixes, or when a failed result arrives with count at
 * four or more; a maxFixes of -1 means no limit.
 */
package com.lanveria.link;

class LocationListenerImpl implements com.baidu.location.c {
	final LocationTracker owner;

	LocationListenerImpl(LocationTracker owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.baidu.location.a location){
		if (location == null){
			return;
		}
		
		owner.count++;
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		String  addr = location.n();
		// Double.MIN_VALUE in either coordinate marks a failed result. Raising maxFixes keeps
		// failures from using up the limit: with maxFixes 2, one failure makes it 3, so two good
		// results still stop tracking.
		if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE){
			// 未成功定位，累计4次后仍回调并停止定位
			if (owner.maxFixes != -1) {
				owner.maxFixes++;
			}
			if (owner.count >= 4){
				owner.listener.onLocationUpdate(latitude, longitude, addr);
				owner.stop();
				owner.count = 0;
				owner.maxFixes = 0;
			}
		}else {
			if (owner.listener != null) {
				owner.listener.onLocationUpdate(latitude, longitude, addr);
			}
			
			if(owner.maxFixes != -1 && owner.count >= owner.maxFixes){
				owner.stop();
				owner.count = 0;
				owner.maxFixes = 0;
			}
		}
	}

	@Override
	public void b(com.baidu.location.a location){
		if (location == null)
			return;
		
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		String  addr = location.n();
		if (owner.listener != null) {
			owner.listener.onLocationUpdate(latitude, longitude, addr);
		}
		
		// Unlike a, this does not raise count and leaves maxFixes unchanged when it stops.
		if(owner.maxFixes != -1 && owner.count >= owner.maxFixes){
			owner.stop();
			owner.count = 0;
		}
	}
}
