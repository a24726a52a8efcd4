package com.lanveria.link.ui.find;

import static com.lanveria.link.ui.find.LinkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lanveria.link.LocationTracker;
import com.lanveria.link.api.data.GameFriend;
import com.lanveria.link.ui.SpiderMainActivity;
import com.lanveria.link.ui.main.FriendsMainFragment;
import com.lanveria.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Find → nearby people (NearPeopleFragment): the device location through the Baidu stand-in,
 * friend.find type 2 with it, the list nearest first, the gender filter and clearing the location
 * (user.clearGps), all from the filter popup.
 */
@RunWith(RobolectricTestRunner.class)
public class NearPeopleFragmentTest {

	private long me;
	private SpiderMainActivity activity;
	private NearPeopleFragment page;

	@Before
	public void setUp() throws Exception {
		startStubs();
		me = newUser(901, "Ann");
		long far = newUser(902, "Far");
		long near = newUser(903, "Near");
		call("friend", "find", "uid", far, "type", 2, "gps-x", "22.600", "gps-y", "114.000");
		call("friend", "find", "uid", near, "type", 2, "gps-x", "22.541", "gps-y", "113.951");
		call("user", "modifuser", "uid", near, "gender", 1);
		signIn(me, 901, "Ann");
		// The location tracker is a singleton bound to the first test's application; start afresh.
		Field tracker = LocationTracker.class.getDeclaredField("instance");
		tracker.setAccessible(true);
		tracker.set(null, null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		locate(22.540, 113.950);
	}

	/** The device's GPS fix. */
	private static void locate(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
	}

	/** Opens Find, then Nearby, and waits until it lists at least this many people. */
	private void openNearby(final int count) throws Exception {
		activity = openFriendScreen();
		click(activity, "main_head_find");
		click(activity, "nearfriend");
		page = (NearPeopleFragment) activity.getSupportFragmentManager().findFragmentByTag("near_friend");
		idleUntil("nearby people", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.nearbyUsers.size() >= count;
			}
		});
	}

	@After
	public void tearDown() {
		StubServers.stop();
	}

	private void choose(int row) {
		click(activity, "btn_top_right");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> list = (AdapterView<?>) popup.getContentView().findViewById(
				activity.getResources().getIdentifier("pop_list", "id", activity.getPackageName()));
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	private String shownName(int position) {
		return ((GameFriend) ((AdapterView<?>) view(activity, "near_friends_list")).getAdapter().getItem(position))
				.getNick();
	}

	@Test
	public void nearbyPeopleAreFoundByTheDeviceLocationNearestFirstAndFiltered() throws Exception {
		openNearby(2);
		assertEquals("Near", shownName(0));
		assertEquals("Far", shownName(1));
		// The server now holds this user's location too.
		assertTrue(nearNames(904).contains("Ann"));

		choose(2); // girls only
		assertEquals(1, ((AdapterView<?>) view(activity, "near_friends_list")).getAdapter().getCount());
		assertEquals("Near", shownName(0));
		choose(0);
		assertEquals(2, ((AdapterView<?>) view(activity, "near_friends_list")).getAdapter().getCount());

		choose(3); // clear my location
		idleUntil("location cleared", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "清除成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("spider_main") instanceof FriendsMainFragment);
		assertTrue(!nearNames(905).contains("Ann"));
	}

	@Test
	public void nearbyPeopleAreFoundSouthOfTheEquator() throws Exception {
		call("friend", "find", "uid", newUser(906, "Syd"), "type", 2, "gps-x", "-33.871", "gps-y", "151.211");
		locate(-33.870, 151.210);
		openNearby(1);
		assertEquals("Syd", shownName(0));
	}

	/** Who a new user at the same place sees. */
	private String nearNames(long guid) throws Exception {
		org.json.JSONArray info = call("friend", "find", "uid", newUser(guid, "U" + guid), "type", 2, "gps-x",
				"22.540", "gps-y", "113.950").getJSONArray("info");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < info.length(); i++) {
			names.append(info.getJSONObject(i).optString("nick")).append(',');
		}
		return names.toString();
	}
}
