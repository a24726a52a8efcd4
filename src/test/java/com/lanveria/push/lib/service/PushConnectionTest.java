package com.lanveria.push.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.lanveria.push.lib.http.ServerConfigQuery;
import com.lanveria.push.lib.packet.Packet;
import com.lanveria.push.lib.util.DeviceUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The push long connection as PushService runs it, against a server in the test that speaks the
 * frames of push.lib.packet (and answers the server-list query over HTTP).
 */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

	private static final String CHAT = "{\"type\":2,\"body\":{\"type\":1,\"content\":\"hi\"}}";

	private Application app;
	private ServerSocket pushServer;
	private HttpServer configServer;
	private PushService service;
	private Socket peer;
	private DataInputStream in;
	private OutputStream out;

	@Before
	public void startServers() throws Exception {
		app = RuntimeEnvironment.getApplication();
		pushServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		pushServer.setSoTimeout(15000);
		final byte[] hosts = ("[{\"host\":\"127.0.0.1\",\"port\":" + pushServer.getLocalPort() + "}]").getBytes("UTF-8");
		configServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		configServer.createContext("/push/serverconfig", exchange -> {
			exchange.sendResponseHeaders(200, hosts.length);
			exchange.getResponseBody().write(hosts);
			exchange.close();
		});
		configServer.start();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString(ServerConfigQuery.META_PUSH_URL, "http://127.0.0.1:" + configServer.getAddress().getPort() + "/push/");
	}

	@After
	public void stopServers() throws Exception {
		if (service != null)
			service.connection.close();
		if (peer != null)
			peer.close();
		pushServer.close();
		configServer.stop(0);
	}

	/** Starts the service as PushManager does and takes the connection it opens. */
	private void startServiceAndAccept() throws Exception {
		service = Robolectric.buildService(PushService.class).create().get();
		deliver(new Intent(PushService.class.getName()));
		acceptAndReadLogin();
	}

	private void deliver(Intent intent) {
		service.onStartCommand(intent, 0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private void acceptAndReadLogin() throws Exception {
		peer = pushServer.accept();
		peer.setSoTimeout(15000);
		in = new DataInputStream(peer.getInputStream());
		out = peer.getOutputStream();
		Packet login = readFrame();
		assertEquals(0x1001, login.getCmd());
		int n = login.getInt(Packet.HEADER_SIZE);
		assertEquals(DeviceUtil.getDeviceUniqueId(app), login.getString(Packet.HEADER_SIZE + 4, n));
		out.write(frame(0x2002, "uid-1"));
	}

	private Packet readFrame() throws Exception {
		int length = in.readInt();
		byte[] frame = new byte[length + 4];
		java.nio.ByteBuffer.wrap(frame).putInt(length);
		in.readFully(frame, 4, length);
		return new Packet(frame);
	}

	private static byte[] frame(int cmd, String text) {
		Packet packet = new Packet();
		packet.setCmd(cmd);
		packet.writeHeader();
		packet.addString(text);
		packet.seal();
		return packet.getBytes();
	}

	/** A NOTIFY (0x2001) with one batch of one chat entry for sourceType 9999. */
	private static byte[] notice(int code, String text) {
		Packet packet = new Packet();
		packet.setCmd(0x2001);
		packet.writeHeader();
		packet.addInt(1);
		packet.addInt(code);
		packet.addInt(1);
		packet.addByte((byte) 1);
		packet.addInt(9999);
		packet.addInt(1700000000);
		packet.addString(text);
		packet.seal();
		return packet.getBytes();
	}

	private int readAck() throws Exception {
		Packet ack = readFrame();
		assertEquals(0x1004, ack.getCmd());
		return ack.getInt(Packet.HEADER_SIZE);
	}

	/** The intent of the service's alarm for a command (64 wake-up, 128 heartbeat), once it is set. */
	private Intent alarm(int command) throws InterruptedException {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (int i = 0; i < 100; i++) {
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				Intent intent = shadowOf(alarm.operation).getSavedIntent();
				if (intent.getIntExtra("command", 0) == command)
					return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void logsInBeatsAndAcksAReceivedMessage() throws Exception {
		startServiceAndAccept();

		Intent heartbeatAlarm = alarm(128);
		assertNotNull("heartbeat alarm armed on connect", heartbeatAlarm);
		deliver(heartbeatAlarm);
		Packet heartbeat = readFrame();
		assertEquals(0x100B, heartbeat.getCmd());
		assertEquals(Packet.HEADER_SIZE, heartbeat.length());

		out.write(notice(77, CHAT));
		assertEquals(77, readAck());
		Intent broadcast = null;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			if ((ServiceConstants.ACTION_GAME_TYPE + 9999).equals(sent.getAction()))
				broadcast = sent;
		assertNotNull(broadcast);
		assertEquals(CHAT, broadcast.getStringExtra(ServiceConstants.EXTRA_MSG));
		assertEquals(1700000000L * 1000, broadcast.getLongExtra(ServiceConstants.EXTRA_TIMESTAMP, 0));
	}

	/** Frames split over writes, several in one write, longer than the first read buffer, or with a bad magic. */
	@Test
	public void readerReassemblesFramesAndDropsABadOne() throws Exception {
		startServiceAndAccept();

		byte[] first = notice(1, CHAT);
		out.write(Arrays.copyOfRange(first, 0, 2));
		out.flush();
		Thread.sleep(100);
		out.write(Arrays.copyOfRange(first, 2, 11));
		out.flush();
		Thread.sleep(100);
		out.write(Arrays.copyOfRange(first, 11, first.length));
		assertEquals(1, readAck());

		char[] big = new char[20000];
		Arrays.fill(big, 'x');
		byte[] bad = notice(3, CHAT);
		bad[5] = 'Z';
		java.io.ByteArrayOutputStream burst = new java.io.ByteArrayOutputStream();
		burst.write(notice(2, new String(big)));
		burst.write(bad);
		burst.write(notice(4, CHAT));
		out.write(burst.toByteArray());
		assertEquals(2, readAck());
		assertEquals(4, readAck());
	}

	/** With the screen off the wake-up alarm connects for a short while (WakeUpTask) and takes the queued notices. */
	@Test
	public void wakeUpAlarmWithTheScreenOffLogsInAndAcksQueuedNotices() throws Exception {
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		service = Robolectric.buildService(PushService.class).create().get();
		deliver(alarm(64));
		acceptAndReadLogin();

		out.write(notice(6, CHAT));
		assertEquals(6, readAck());
	}

	@Test
	public void reconnectsAndLogsInAgainWhenTheServerCloses() throws Exception {
		startServiceAndAccept();
		// a reconnect asked for while the first connect is still finishing is dropped: let it finish
		assertNotNull(alarm(128));
		out.write(notice(5, CHAT));
		assertEquals(5, readAck());
		peer.close();

		acceptAndReadLogin();
		out.write(notice(6, CHAT));
		assertEquals(6, readAck());
	}
}
