package com.lanveria.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the push server: the TCP long connection of push.lib (PushConnection, ReceiveTask,
 * PacketBuilder, PacketDecoder). Frames are an 18-byte header (length − 4, "BY", flags, cmd,
 * reserved, 0x03, check byte) and a body whose bytes go through a substitution table (the client's
 * BufferEncrypt tables; the server decodes what it reads and encodes what it writes).
 * <ul>
 * <li>0x1001 login (device id) → 0x2002 with the uid the device last registered, and the device's
 * queued notifications.</li>
 * <li>0x1002 with token mToken "register" → binds "gameType_uid" to the connection, replies 0x2003
 * error 1 and sends what was queued for that user.</li>
 * <li>0x1002 list form (ids "gameType_uid") → the text is delivered to each id as a 0x2001
 * batch of kind 1, sourceType gameType; single form with another appCode → to the members of group
 * appCode (kind 2, "gameType_group"). Replies 0x2003 echoing the token, error 1.</li>
 * <li>0x1004 ACK removes a delivered batch; batches not acknowledged when a connection closes are
 * queued again. 0x100D status and 0x1005 NACK are recorded on the notice.</li>
 * <li>System notices (sourceType 0) are posted through the HTTP admin endpoint.</li>
 * </ul>
 */
public final class PushServer {

	/** The client's BufferEncrypt.encodeTable. */
	private static final int[] ENCODE = {
			112, 47, 64, 95, 68, 142, 110, 69, 126, 171, 44, 31, 180, 172, 157, 145, 13, 54, 155, 11, 212, 196, 57,
			116, 191, 35, 22, 20, 6, 235, 4, 62, 18, 92, 139, 188, 97, 99, 246, 165, 225, 101, 216, 245, 90, 7, 240,
			19, 242, 32, 107, 74, 36, 89, 137, 100, 215, 66, 106, 94, 61, 10, 119, 224, 128, 39, 184, 197, 140, 14,
			250, 138, 213, 41, 86, 87, 108, 83, 103, 65, 232, 0, 26, 206, 134, 131, 176, 34, 40, 77, 63, 38, 70, 79,
			111, 43, 114, 58, 241, 141, 151, 149, 73, 132, 229, 227, 121, 143, 81, 16, 168, 130, 198, 221, 255, 252,
			228, 207, 179, 9, 93, 234, 156, 52, 249, 23, 159, 218, 135, 248, 21, 5, 60, 211, 164, 133, 46, 251, 238,
			71, 59, 239, 55, 127, 147, 175, 105, 12, 113, 49, 222, 33, 117, 160, 170, 186, 124, 56, 2, 183, 129, 1,
			253, 231, 29, 204, 205, 189, 27, 122, 42, 173, 102, 190, 85, 51, 3, 219, 136, 178, 30, 78, 185, 230, 194,
			247, 203, 125, 201, 98, 195, 166, 220, 167, 80, 181, 75, 148, 192, 146, 76, 17, 91, 120, 217, 177, 237,
			25, 233, 161, 28, 182, 50, 153, 163, 118, 158, 123, 109, 154, 48, 214, 169, 37, 199, 174, 150, 53, 208,
			187, 210, 200, 162, 8, 243, 209, 115, 244, 72, 45, 144, 202, 226, 88, 193, 24, 82, 254, 223, 104, 152, 84,
			236, 96, 67, 15 };
	private static final int[] DECODE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			DECODE[ENCODE[i] & 0xff] = i;
		}
	}

	/** A queued or delivered batch: one text to one receiver. */
	static final class Item {
		final int kind;
		/** sourceType for kind 1, "sourceType_group" for kind 2. */
		final String source;
		final long time;
		final String text;
		/** "gameType_uid" or "device:id" the item is queued under. */
		final String queueKey;
		final int noticeId;

		Item(int kind, String source, String text, String queueKey, int noticeId) {
			this.kind = kind;
			this.source = source;
			this.time = Store.now();
			this.text = text;
			this.queueKey = queueKey;
			this.noticeId = noticeId;
		}
	}

	/** One client connection. */
	final class Conn implements Runnable {
		final Socket socket;
		final OutputStream out;
		String deviceId = "";
		final Set<String> keys = new LinkedHashSet<String>();
		final Map<Integer, Item> unacked = new LinkedHashMap<Integer, Item>();

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int len = in.readInt();
					if (len <= 0) {
						continue;
					}
					if (len < 14 || len > 1 << 20) {
						StubServers.log("push: bad frame length " + len + ", closing");
						break;
					}
					byte[] frame = new byte[len + 4];
					frame[0] = (byte) (len >>> 24);
					frame[1] = (byte) (len >>> 16);
					frame[2] = (byte) (len >>> 8);
					frame[3] = (byte) len;
					in.readFully(frame, 4, len);
					handleFrame(this, frame);
				}
			} catch (IOException e) {
				// closed
			} finally {
				closed(this);
			}
		}

		synchronized void write(byte[] frame) {
			try {
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private final Store store;
	private final String host;
	private final int port;
	private ServerSocket server;
	private Thread acceptThread;
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	/** "gameType_uid" or "device:id" → items waiting for a connection. */
	private final Map<String, LinkedList<Item>> queues = new HashMap<String, LinkedList<Item>>();
	/** device id → "gameType_uid" keys it registered. */
	private final Map<String, Set<String>> deviceKeys = new HashMap<String, Set<String>>();
	private final AtomicInteger codes = new AtomicInteger(1000);

	PushServer(Store store, String host, int port) {
		this.store = store;
		this.host = host;
		this.port = port;
	}

	void start() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), port));
		acceptThread = new Thread("stub-push-accept") {
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket s = server.accept();
						if (StubServers.offline) {
							s.close();
							continue;
						}
						s.setTcpNoDelay(true);
						Conn c = new Conn(s);
						conns.add(c);
						Thread t = new Thread(c, "stub-push-conn");
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						if (!server.isClosed()) {
							StubServers.log("push accept failed: " + e);
						}
					}
				}
			}
		};
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	void stop() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			// ignore
		}
		for (Conn c : conns) {
			c.close();
		}
		conns.clear();
		synchronized (this) {
			queues.clear();
			deviceKeys.clear();
		}
	}

	/** Closes every device's connection (the network went down); queued messages stay. */
	void dropConnections() {
		for (Conn c : conns) {
			c.close();
		}
		conns.clear();
	}

	synchronized void reset() {
		queues.clear();
		deviceKeys.clear();
	}

	public int port() {
		return server == null ? port : server.getLocalPort();
	}

	public String host() {
		return host;
	}

	// ------------------------------------------------------------------ frames

	static byte[] frame(int cmd, byte[] plainBody) {
		int sum = 0;
		byte[] f = new byte[18 + plainBody.length];
		int len = f.length - 4;
		f[0] = (byte) (len >>> 24);
		f[1] = (byte) (len >>> 16);
		f[2] = (byte) (len >>> 8);
		f[3] = (byte) len;
		f[4] = 'B';
		f[5] = 'Y';
		f[8] = (byte) (cmd >>> 24);
		f[9] = (byte) (cmd >>> 16);
		f[10] = (byte) (cmd >>> 8);
		f[11] = (byte) cmd;
		f[16] = 3;
		for (int i = 0; i < plainBody.length; i++) {
			sum += plainBody[i] & 0xff;
			f[18 + i] = (byte) ENCODE[plainBody[i] & 0xff];
		}
		f[17] = (byte) (-sum);
		return f;
	}

	/** Body writer: big-endian ints, strings as length+1, bytes, 0. */
	static final class Body {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();

		Body i32(int v) {
			b.write(v >>> 24);
			b.write(v >>> 16);
			b.write(v >>> 8);
			b.write(v);
			return this;
		}

		Body u8(int v) {
			b.write(v);
			return this;
		}

		Body str(String s) {
			byte[] d = s.getBytes(StandardCharsets.UTF_8);
			i32(d.length + 1);
			b.write(d, 0, d.length);
			b.write(0);
			return this;
		}

		byte[] bytes() {
			return b.toByteArray();
		}
	}

	/** Body reader over a decoded frame, from offset 18. */
	static final class Reader {
		final byte[] d;
		int pos = 18;

		Reader(byte[] d) {
			this.d = d;
		}

		int i32() {
			if (pos + 4 > d.length) {
				throw new IllegalArgumentException("short frame");
			}
			int v = ((d[pos] & 0xff) << 24) | ((d[pos + 1] & 0xff) << 16) | ((d[pos + 2] & 0xff) << 8)
					| (d[pos + 3] & 0xff);
			pos += 4;
			return v;
		}

		int u8() {
			if (pos >= d.length) {
				throw new IllegalArgumentException("short frame");
			}
			return d[pos++] & 0xff;
		}

		String str() {
			int n = i32();
			if (n < 0 || pos + n > d.length) {
				throw new IllegalArgumentException("bad string length " + n);
			}
			String s = n == 0 ? "" : new String(d, pos, n - 1, StandardCharsets.UTF_8);
			pos += n;
			return s;
		}
	}

	private void handleFrame(Conn c, byte[] f) {
		if (f[4] != 'B' || f[5] != 'Y') {
			StubServers.log("push: frame without magic, dropped");
			return;
		}
		int cmd = ((f[8] & 0xff) << 24) | ((f[9] & 0xff) << 16) | ((f[10] & 0xff) << 8) | (f[11] & 0xff);
		for (int i = 18; i < f.length; i++) {
			f[i] = (byte) DECODE[f[i] & 0xff];
		}
		Reader r = new Reader(f);
		try {
			switch (cmd) {
			case 0x1001:
				login(c, r.str());
				break;
			case 0x1002:
				push(c, r);
				break;
			case 0x1004:
				ack(c, r.i32());
				break;
			case 0x1005:
				nack(c, r.i32());
				break;
			case 0x100D:
				status(c, r.str());
				break;
			case 0x100B:
			case 0x1003:
			case 0x1007:
			case 0x1009:
				break;
			default:
				StubServers.log("push: unknown cmd 0x" + Integer.toHexString(cmd));
			}
		} catch (RuntimeException e) {
			StubServers.log("push: bad frame cmd 0x" + Integer.toHexString(cmd) + ": " + e.getMessage());
		}
	}

	private void login(Conn c, String deviceId) {
		String uid;
		synchronized (this) {
			c.deviceId = deviceId;
			// a device that has connected gets the notices posted for every device, also while away
			if (!deviceKeys.containsKey(deviceId)) {
				deviceKeys.put(deviceId, new LinkedHashSet<String>());
			}
			Set<String> keys = deviceKeys.get(deviceId);
			uid = deviceId;
			if (keys != null && !keys.isEmpty()) {
				String last = null;
				for (String k : keys) {
					last = k;
				}
				uid = last.substring(last.indexOf('_') + 1);
			}
		}
		StubServers.log("push: login device " + deviceId);
		c.write(frame(0x2002, new Body().str(uid).bytes()));
		Set<String> keys;
		synchronized (this) {
			keys = deviceKeys.containsKey(deviceId) ? new LinkedHashSet<String>(deviceKeys.get(deviceId))
					: new LinkedHashSet<String>();
			c.keys.addAll(keys);
		}
		flush(c, "device:" + deviceId);
		for (String k : keys) {
			flush(c, k);
		}
	}

	private void push(Conn c, Reader r) {
		int form = r.u8();
		List<String> ids = new ArrayList<String>();
		int appCode = 0;
		if (form == 1) {
			int n = r.i32();
			if (n < 0 || n > 10000) {
				throw new IllegalArgumentException("bad id count " + n);
			}
			for (int i = 0; i < n; i++) {
				ids.add(r.str());
			}
		} else {
			appCode = r.i32();
		}
		r.u8();
		r.i32(); // time to live
		r.u8();
		String appKey = r.str();
		String token = r.str();
		Json.Obj tok = Json.parseObject(token);
		String mToken = tok == null ? "" : Json.str(tok.get("mToken"));
		Map<String, String> app = new HashMap<String, String>();
		Http.parseQuery(tok == null ? "" : Json.str(tok.get("app")), app);
		String gameType = app.containsKey("gameType") ? app.get("gameType") : String.valueOf(appCode);
		String senderUid = app.containsKey("uid") ? app.get("uid") : "0";
		int error = 1;
		if (form != 1 && "register".equals(mToken)) {
			String key = gameType + "_" + senderUid;
			synchronized (this) {
				// A new register of this app replaces its earlier account on this connection and device.
				c.keys.removeIf(k -> k.startsWith(gameType + "_"));
				c.keys.add(key);
				Set<String> keys = deviceKeys.get(c.deviceId);
				if (keys == null) {
					keys = new LinkedHashSet<String>();
					deviceKeys.put(c.deviceId, keys);
				}
				keys.removeIf(k -> k.startsWith(gameType + "_"));
				keys.add(key);
			}
			StubServers.log("push: registered " + key + " (app " + appKey + ") on device " + c.deviceId);
			c.write(frame(0x2003, new Body().str(token).i32(1).bytes()));
			flush(c, key);
			return;
		}
		if (form == 1) {
			for (String id : ids) {
				int u = id.indexOf('_');
				String source = u > 0 ? id.substring(0, u) : gameType;
				deliver(id, new Item(1, source, appKey, id, 0));
			}
			StubServers.log("push: message from " + gameType + "_" + senderUid + " to " + ids);
		} else {
			List<Long> members = new ArrayList<Long>();
			synchronized (store) {
				Store.Group g = store.groups.get(appCode);
				if (g != null) {
					members.addAll(g.members);
				}
			}
			if (members.isEmpty()) {
				error = 0;
				StubServers.log("push: message to unknown group " + appCode);
			}
			for (Long m : members) {
				if (String.valueOf(m).equals(senderUid)) {
					continue;
				}
				String key = gameType + "_" + m;
				deliver(key, new Item(2, gameType + "_" + appCode, appKey, key, 0));
			}
		}
		c.write(frame(0x2003, new Body().str(token).i32(error).bytes()));
	}

	private void ack(Conn c, int code) {
		Item item;
		synchronized (this) {
			item = c.unacked.remove(code);
		}
		if (item != null && item.noticeId > 0) {
			synchronized (store) {
				Store.Notice n = store.notices.get(item.noticeId);
				if (n != null && !n.status.containsKey(c.deviceId)) {
					n.status.put(c.deviceId, 1);
				}
			}
		}
	}

	private void nack(Conn c, int taskId) {
		synchronized (store) {
			Store.Notice n = store.notices.get(taskId);
			if (n != null) {
				n.status.put(c.deviceId, -1);
			}
		}
	}

	private void status(Conn c, String json) {
		Json.Obj o = Json.parseObject(json);
		if (o == null) {
			return;
		}
		int id = (int) Json.lng(o.get("msgId"), 0);
		synchronized (store) {
			Store.Notice n = store.notices.get(id);
			if (n != null) {
				n.status.put(c.deviceId, (int) Json.lng(o.get("status"), 0));
			}
		}
		StubServers.log("push: notice " + id + " status " + Json.str(o.get("status")) + " from " + c.deviceId);
	}

	private void closed(Conn c) {
		if (conns.remove(c)) {
			StubServers.log("push: connection of device " + c.deviceId + " closed");
		}
		c.close();
		synchronized (this) {
			for (Item item : c.unacked.values()) {
				queue(item.queueKey).addFirst(item);
			}
			c.unacked.clear();
		}
	}

	// ------------------------------------------------------------------ delivery

	private LinkedList<Item> queue(String key) {
		LinkedList<Item> q = queues.get(key);
		if (q == null) {
			q = new LinkedList<Item>();
			queues.put(key, q);
		}
		return q;
	}

	/**
	 * Sends text to the connections that registered key ("gameType_uid"), or queues it until one
	 * does.
	 */
	public void deliver(String key, int kind, String source, String text) {
		deliver(key, new Item(kind, source, text, key, 0));
	}

	private void deliver(String key, Item item) {
		List<Conn> targets = new ArrayList<Conn>();
		for (Conn c : conns) {
			if (key.startsWith("device:") ? key.equals("device:" + c.deviceId) : c.keys.contains(key)) {
				targets.add(c);
			}
		}
		if (targets.isEmpty()) {
			synchronized (this) {
				queue(key).add(item);
			}
			return;
		}
		for (Conn c : targets) {
			send(c, item);
		}
	}

	private void flush(Conn c, String key) {
		List<Item> items;
		synchronized (this) {
			LinkedList<Item> q = queues.remove(key);
			items = q == null ? new ArrayList<Item>() : new ArrayList<Item>(q);
		}
		for (Item item : items) {
			send(c, item);
		}
	}

	private void send(Conn c, Item item) {
		int code = codes.incrementAndGet();
		synchronized (this) {
			c.unacked.put(code, item);
		}
		Body b = new Body().i32(1).i32(code).i32(1).u8(item.kind);
		if (item.kind == 1) {
			b.i32(Integer.parseInt(item.source));
		} else {
			b.str(item.source);
		}
		b.i32((int) item.time).str(item.text);
		c.write(frame(0x2001, b.bytes()));
	}

	/**
	 * Posts a system notice (sourceType 0): to the devices that registered uid "gameType_uid" when
	 * key is given, else to every device the server has seen (queued for those not connected).
	 * Returns {delivered, queued}.
	 */
	int[] postNotice(Store.Notice notice, String key) {
		int delivered = 0;
		int queued = 0;
		Set<String> devices = new LinkedHashSet<String>();
		synchronized (this) {
			if (key != null) {
				for (Map.Entry<String, Set<String>> e : deviceKeys.entrySet()) {
					if (e.getValue().contains(key)) {
						devices.add(e.getKey());
					}
				}
			} else {
				devices.addAll(deviceKeys.keySet());
			}
		}
		for (Conn c : conns) {
			if (!c.deviceId.isEmpty() && (key == null || c.keys.contains(key))) {
				devices.add(c.deviceId);
			}
		}
		for (String device : devices) {
			notice.devices.add(device);
			Item item = new Item(1, "0", notice.json, "device:" + device, notice.msgid);
			boolean online = false;
			for (Iterator<Conn> it = conns.iterator(); it.hasNext();) {
				Conn c = it.next();
				if (device.equals(c.deviceId)) {
					online = true;
				}
			}
			deliver("device:" + device, item);
			if (online) {
				delivered++;
			} else {
				queued++;
			}
		}
		return new int[] { delivered, queued };
	}

	/** Connection summary for /admin/state. */
	List<Map<String, Object>> describe() {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Conn c : conns) {
			out.add(Json.obj("device", c.deviceId, "keys", new ArrayList<String>(c.keys), "unacked", c.unacked.size()));
		}
		return out;
	}

	synchronized Map<String, Object> queued() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, LinkedList<Item>> e : queues.entrySet()) {
			m.put(e.getKey(), e.getValue().size());
		}
		return m;
	}
}
