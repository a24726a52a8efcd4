package com.lanveria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for every server the app talks to, in one process:
 * <ul>
 * <li>HTTP on 127.0.0.1:18080 — the hall API under /hall/ ({@link HallApi}), the link API under
 * /link/ ({@link LinkApi}), the push HTTP queries under /push/ (serverconfig, spidertime, packet,
 * active), files under /files/ ({@link Assets} and uploads), the admin endpoints under /admin/,
 * and, reached through the JVM's http proxy settings, the hosts feedback.service.example
 * (/api/api.php) and speech-upload.example (/pushupload.php and the files it answers with).</li>
 * <li>TCP on 127.0.0.1:18090 — the push server ({@link PushServer}).</li>
 * </ul>
 * Tests call {@link #start()} and {@link #stop()}; {@link #main} starts them standalone until the
 * process is stopped. The ports may be changed with -Dstubs.httpPort and -Dstubs.pushPort.
 */
public final class StubServers {

	public static final String HOST = "127.0.0.1";
	public static final int HTTP_PORT = Integer.getInteger("stubs.httpPort", 18080);
	public static final int PUSH_PORT = Integer.getInteger("stubs.pushPort", 18090);

	private static StubServers running;

	final Store store;
	final Assets assets = new Assets();
	final PushServer push;
	final HallApi hall;
	final LinkApi link;
	private HttpServer http;
	private ExecutorService executor;

	private StubServers() {
		store = new Store(Store.loadCatalogue());
		push = new PushServer(store, HOST, PUSH_PORT);
		hall = new HallApi(store, assets);
		link = new LinkApi(store, push);
	}

	/** Starts both servers once; later calls do nothing while they run. */
	public static synchronized void start() {
		if (running != null) {
			return;
		}
		StubServers s = new StubServers();
		offline = false;
		kbps = 0;
		try {
			s.push.start();
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), HTTP_PORT), 64);
			s.executor = Executors.newCachedThreadPool();
			s.http.setExecutor(s.executor);
			s.http.createContext("/", new Router(s));
			s.http.start();
		} catch (IOException e) {
			s.push.stop();
			if (s.http != null) {
				s.http.stop(0);
			}
			if (s.executor != null) {
				s.executor.shutdownNow();
			}
			throw new IllegalStateException("stub servers could not start on " + HOST + ":" + HTTP_PORT + "/"
					+ PUSH_PORT + ": " + e, e);
		}
		running = s;
		log("http on " + HOST + ":" + HTTP_PORT + ", push on " + HOST + ":" + s.push.port());
	}

	/** Stops both servers and drops their state; does nothing when they are not running. */
	public static synchronized void stop() {
		StubServers s = running;
		if (s == null) {
			return;
		}
		running = null;
		s.http.stop(0);
		s.executor.shutdownNow();
		s.push.stop();
		log("stopped");
	}

	/**
	 * The device's network as the servers see it: while it is down they answer nothing but the
	 * admin endpoints (a request's connection closes unanswered) and drop and refuse push
	 * connections; their state stays.
	 */
	public static void network(boolean up) {
		offline = !up;
		StubServers s = running;
		if (!up && s != null) {
			s.push.dropConnections();
		}
		log("network " + (up ? "up" : "down"));
	}

	static volatile boolean offline;
	/** The network speed for files in KB/s (/admin/speed?kbps=N), 0 for unlimited. */
	static volatile int kbps;

	/** Empties the state of the running servers (accounts, friends, codes, queues ...). */
	public static synchronized void reset() {
		if (running != null) {
			running.store.reset();
			running.push.reset();
		}
	}

	/** The newest verification code sent to account (hall e-mail/phone, or a phone being bound). */
	public static String latestCode(String account) {
		StubServers s = running;
		if (s == null) {
			return null;
		}
		synchronized (s.store) {
			for (int i = s.store.codes.size() - 1; i >= 0; i--) {
				Store.Code c = s.store.codes.get(i);
				if (c.account.equalsIgnoreCase(account)) {
					return c.code;
				}
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		start();
		log("running; stop with Ctrl-C");
		Thread.currentThread().join();
	}

	static String filesBase() {
		return "http://" + HOST + ":" + HTTP_PORT + "/files/";
	}

	private static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss");

	static void log(String text) {
		String time;
		synchronized (TIME) {
			time = TIME.format(new Date());
		}
		System.out.println("[stubs " + time + "] " + text);
	}

	// ------------------------------------------------------------------ routing

	private static final class Router implements HttpHandler {
		private final StubServers s;

		Router(StubServers s) {
			this.s = s;
		}

		public void handle(HttpExchange exchange) throws IOException {
			try {
				if (offline && !exchange.getRequestURI().getPath().startsWith("/admin/")) {
					return;
				}
				Http http = new Http(exchange);
				route(http);
			} catch (Exception e) {
				log("error on " + exchange.getRequestURI() + ": " + e);
				e.printStackTrace(System.out);
				try {
					byte[] msg = ("stub error: " + e).getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(500, msg.length);
					exchange.getResponseBody().write(msg);
				} catch (IOException ignored) {
					// the reply had started
				}
			} finally {
				exchange.close();
			}
		}

		private void route(Http http) throws IOException {
			String path = http.path;
			if (http.host.startsWith("feedback.service.example")) {
				s.feedback(http);
			} else if (http.host.startsWith("speech-upload.example")) {
				if (path.startsWith("/files/")) {
					s.files(http, path.substring("/files/".length()));
				} else {
					s.speechUpload(http);
				}
			} else if (path.startsWith("/hall")) {
				s.hall.handle(http);
			} else if (path.startsWith("/link")) {
				s.link.handle(http);
			} else if (path.startsWith("/push/")) {
				s.pushHttp(http, path.substring("/push/".length()));
			} else if (path.startsWith("/files/")) {
				s.files(http, path.substring("/files/".length()));
			} else if (path.startsWith("/admin/")) {
				s.admin(http, path.substring("/admin/".length()));
			} else if (path.equals("/pushupload.php")) {
				s.speechUpload(http);
			} else if (path.equals("/api/api.php")) {
				s.feedback(http);
			} else {
				http.text(404, "no such stub endpoint: " + http.host + path);
			}
		}
	}

	// ------------------------------------------------------------------ files

	void files(Http http, String name) throws IOException {
		byte[] data = null;
		String type = "application/octet-stream";
		String[] parts = name.split("/", 2);
		String dir = parts[0];
		String file = parts.length > 1 ? parts[1] : "";
		synchronized (store) {
			if (("upload".equals(dir) || "speech".equals(dir)) && store.uploads.containsKey(file)) {
				data = store.uploads.get(file);
				type = file.endsWith(".png") ? "image/png" : file.endsWith(".jpg") ? "image/jpeg"
						: "application/octet-stream";
			} else if ("icon".equals(dir) && file.endsWith(".png") && game(file) != null) {
				data = assets.png("icon-" + file, 96, 96);
				type = "image/png";
			} else if ("shot".equals(dir) && file.endsWith(".png") && game(file) != null) {
				data = assets.png("shot-" + file, 240, 400);
				type = "image/png";
			} else if ("banner".equals(dir) && file.endsWith(".png") && activity(file) != null) {
				data = assets.png("banner-" + file, 480, 216);
				type = "image/png";
			} else if ("activity".equals(dir) && file.endsWith(".html") && activity(file) != null) {
				Map<String, Object> a = activity(file);
				data = ("<html><head><meta charset=\"utf-8\"><title>" + Json.str(a.get("title")) + "</title></head><body><h1>"
						+ Json.str(a.get("title")) + "</h1><p>" + Json.str(a.get("detail")) + "</p></body></html>")
						.getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else if ("invite".equals(dir)) {
				String key = file.replaceAll("(_tiny)?\\.(png|html)$", "");
				Long inviter = store.invites.get(key);
				if (inviter != null && file.endsWith(".png")) {
					boolean tiny = file.contains("_tiny");
					data = assets.png("invite-" + key, tiny ? 80 : 300, tiny ? 80 : 300);
					type = "image/png";
				} else if (inviter != null && file.endsWith(".html")) {
					Store.LinkUser u = store.linkUsers.get(inviter);
					data = ("<html><head><meta charset=\"utf-8\"></head><body><p>" + (u == null ? "" : u.nickname)
							+ " 邀请你加入，邀请码：" + key + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				}
			} else if ("apk".equals(dir) && file.endsWith(".apk")) {
				String pkg = file.substring(0, file.length() - 4);
				for (Map<String, Object> g : store.games()) {
					if (pkg.equals(Json.str(g.get("packagename")))) {
						data = assets.apk(pkg, Json.str(g.get("version")), Json.lng(g.get("version_code"), 1));
						type = "application/vnd.android.package-archive";
					}
				}
			} else if ("hall".equals(dir) && file.matches("hall-\\d+\\.apk")) {
				long code = Long.parseLong(file.substring(5, file.length() - 4));
				if (code == Json.lng(store.hallVersion.get("versioncode"), 0)) {
					data = assets.apk("com.lanveria.hall", Json.str(store.hallVersion.get("version")), code);
					type = "application/vnd.android.package-archive";
				}
			}
		}
		if (data == null) {
			http.text(404, "no such file: " + name);
		} else {
			http.sendFile(type, data);
		}
	}

	private Map<String, Object> game(String file) {
		String id = file.replaceAll("(_\\d+)?\\.png$", "");
		return store.game(Json.lng(id, -1));
	}

	private Map<String, Object> activity(String file) {
		long id = Json.lng(file.replaceAll("\\.(png|html)$", ""), -1);
		for (Map<String, Object> a : Store.listOf(store.catalogue.get("activities"))) {
			if (Json.lng(a.get("id"), -2) == id) {
				return a;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ speech upload

	/** pushupload.php: keeps the multipart file "upfile" and answers the URL it is served at. */
	void speechUpload(Http http) throws IOException {
		Http.Upload file = http.files.get("upfile");
		if (file == null || file.data.length == 0) {
			http.json(Json.obj("ret", 0, "msg", "missing upfile"));
			return;
		}
		String fileName = http.params.containsKey("upfile") ? http.params.get("upfile") : file.fileName;
		String name;
		synchronized (store) {
			name = store.keepUpload(fileName, file.data);
		}
		String url = http.base() + "/files/speech/" + name;
		log("speech upload " + file.data.length + " bytes → " + url);
		http.json(Json.obj("ret", 1, "audio", url, "msg", "ok", "type", http.param("type")));
	}

	// ------------------------------------------------------------------ feedback

	/**
	 * api.php: "api" = {mid, method Feedback.sendFeedback | Feedback.mGetFeedback, param {...}}. A
	 * sent message gets the service desk's acknowledgement as its reply; /admin/feedback/reply
	 * replaces it.
	 */
	void feedback(Http http) throws IOException {
		Json.Obj req = Json.parseObject(http.params.get("api"));
		if (req == null) {
			http.json(Json.obj("ret", -1, "msg", "missing api"));
			return;
		}
		String method = Json.str(req.get("method"));
		String mid = Json.str(req.get("mid"));
		Object p = req.get("param");
		Json.Obj param = p instanceof Json.Obj ? (Json.Obj) p
				: p instanceof String ? Json.parseObject((String) p) : null;
		if (param == null) {
			param = new Json.Obj();
		}
		log("feedback " + method + " mid " + mid);
		synchronized (store) {
			if ("Feedback.sendFeedback".equals(method)) {
				String words = Json.str(param.get("fwords"));
				if (words.isEmpty()) {
					http.json(Json.obj("ret", -1, "msg", "empty feedback"));
					return;
				}
				Store.Feedback f = store.newFeedback();
				f.mid = mid;
				f.appid = Json.str(param.get("appid"));
				f.game = Json.str(param.get("game"));
				f.title = words;
				f.contact = Json.str(param.get("fcontact"));
				f.ftype = (int) Json.lng(param.get("ftype"), 0);
				int count = 0;
				for (Store.Feedback o : store.feedback) {
					if (o.mid.equals(mid)) {
						count++;
					}
				}
				String text = words.contains("@#@") ? words.substring(words.indexOf("@#@") + 3) : words;
				f.reply = "已收到您的反馈（编号" + f.id + "，您的第" + count + "条）：“"
						+ (text.length() > 20 ? text.substring(0, 20) + "…" : text) + "”，我们会尽快处理。";
				f.replyTime = Store.now();
				http.json(Json.obj("ret", Json.obj("id", f.id, "msgtime", f.msgtime), "msg", "ok"));
			} else if ("Feedback.mGetFeedback".equals(method)) {
				int limit = (int) Json.lng(param.get("limit"), 20);
				String appid = Json.str(param.get("appid"));
				List<Store.Feedback> mine = new ArrayList<Store.Feedback>();
				for (Store.Feedback f : store.feedback) {
					if (f.mid.equals(mid) && (appid.isEmpty() || appid.equals(f.appid))) {
						mine.add(f);
					}
				}
				List<Object> rows = new ArrayList<Object>();
				for (int i = Math.max(0, mine.size() - limit); i < mine.size(); i++) {
					Store.Feedback f = mine.get(i);
					rows.add(Json.obj("id", f.id, "msgtitle", f.title, "msgtime", String.valueOf(f.msgtime), "rptitle",
							f.reply, "rptime", f.replyTime > 0 ? String.valueOf(f.replyTime) : ""));
				}
				http.json(Json.obj("ret", rows, "msg", "ok"));
			} else {
				http.json(Json.obj("ret", -1, "msg", "unknown method " + method));
			}
		}
	}

	// ------------------------------------------------------------------ push HTTP

	void pushHttp(Http http, String name) throws IOException {
		String device = http.param("deviceid");
		if ("serverconfig".equals(name)) {
			List<Object> hosts = new ArrayList<Object>();
			hosts.add(Json.obj("host", push.host(), "port", push.port()));
			http.json(hosts);
		} else if ("spidertime".equals(name)) {
			synchronized (store) {
				http.json(Json.obj("result", 1, "spiderTime", store.spiderTime));
			}
		} else if ("packet".equals(name)) {
			String pkg = http.param("pn");
			int convert = 0;
			int taskId = 0;
			synchronized (store) {
				for (Store.Notice n : store.notices.values()) {
					if (!pkg.isEmpty() && pkg.equals(n.packageName) && n.devices.contains(device)) {
						convert = 1;
						taskId = n.msgid;
						n.status.put(device, "32".equals(http.param("callback")) ? -1 : 4);
					}
				}
			}
			http.json(Json.obj("convertStatus", convert, "taskId", taskId));
		} else if ("active".equals(name)) {
			synchronized (store) {
				Map<String, Object> last = store.actives.get(device);
				store.actives.put(device, Json.obj("appid", http.param("appid"), "appversion",
						http.param("appversion"), "lastLogin", http.param("lastLogin"), "time", Store.now()));
				http.json(Json.obj("result", 1, "previous", last == null ? 0 : last.get("time")));
			}
		} else {
			http.text(404, "no such push query: " + name);
		}
	}

	// ------------------------------------------------------------------ admin

	/** The link user an admin request names by uid, or else the newest. */
	private Store.LinkUser linkUser(Http http) {
		Store.LinkUser u = store.linkUsers.get(Json.lng(http.param("uid"), 0));
		for (Store.LinkUser each : store.linkUsers.values()) {
			if (http.param("uid").isEmpty()) {
				u = each;
			}
		}
		return u;
	}

	void admin(Http http, String name) throws IOException {
		if ("codes".equals(name)) {
			List<Object> out = new ArrayList<Object>();
			synchronized (store) {
				for (Store.Code c : store.codes) {
					if (http.param("account").isEmpty() || c.account.equalsIgnoreCase(http.param("account"))) {
						out.add(Json.obj("kind", c.kind, "account", c.account, "flag", c.flag, "code", c.code, "time",
								c.time, "used", c.used));
					}
				}
			}
			http.json(Json.obj("codes", out));
		} else if ("code".equals(name)) {
			String code = latestCode(http.param("account"));
			if (code == null) {
				http.text(404, "no code for " + http.param("account"));
			} else {
				http.text(200, code);
			}
		} else if ("notice".equals(name)) {
			postNotice(http);
		} else if ("chat".equals(name)) {
			postChat(http);
		} else if ("notices".equals(name)) {
			List<Object> out = new ArrayList<Object>();
			synchronized (store) {
				for (Store.Notice n : store.notices.values()) {
					out.add(Json.obj("msgid", n.msgid, "json", n.json, "devices", new ArrayList<String>(n.devices),
							"status", n.status));
				}
			}
			http.json(Json.obj("notices", out));
		} else if ("feedback/reply".equals(name)) {
			replyFeedback(http);
		} else if ("hallversion".equals(name)) {
			synchronized (store) {
				for (String k : new String[] { "versioncode", "version", "force", "description" }) {
					if (http.params.containsKey(k)) {
						store.hallVersion.put(k, http.params.get(k));
					}
				}
				http.json(store.hallVersion);
			}
		} else if ("elsewhere".equals(name)) {
			// the link user (uid, default the newest) logs in on another device: its next heartbeat ends the session
			synchronized (store) {
				Store.LinkUser u = linkUser(http);
				if (u == null) {
					http.text(404, "no such link user");
					return;
				}
				u.devid = "another-device";
				http.json(Json.obj("uid", u.uid, "devid", u.devid));
			}
		} else if ("presence".equals(name)) {
			// the link user (uid, default the newest) goes offline (online=0) or comes back (online=1)
			synchronized (store) {
				Store.LinkUser u = linkUser(http);
				if (u == null) {
					http.text(404, "no such link user");
					return;
				}
				link.presence(u, "1".equals(http.param("online")));
				http.json(Json.obj("uid", u.uid, "online", u.online ? 1 : 0));
			}
		} else if ("accept".equals(name)) {
			// the newest friend request (to uid, if given) is accepted by its target
			synchronized (store) {
				Store.Apply newest = null;
				for (Map<Long, Store.Apply> to : store.applies.values()) {
					for (Store.Apply a : to.values()) {
						if ((http.param("uid").isEmpty() || a.target == Json.lng(http.param("uid"), 0))
								&& (newest == null || a.time >= newest.time)) {
							newest = a;
						}
					}
				}
				if (newest == null) {
					http.text(404, "no friend request");
					return;
				}
				link.accept(store.linkUsers.get(newest.target), store.linkUsers.get(newest.applicant));
				http.json(Json.obj("uid", newest.target, "from", newest.applicant));
			}
		} else if ("outage".equals(name)) {
			// the servers' host is down for some seconds while the device's network stays up
			final long millis = Json.lng(http.param("seconds"), 30) * 1000;
			network(false);
			Thread back = new Thread("stub-outage") {
				public void run() {
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {
						// back at once
					}
					network(true);
				}
			};
			back.setDaemon(true);
			back.start();
			http.json(Json.obj("seconds", millis / 1000));
		} else if ("speed".equals(name)) {
			kbps = (int) Json.lng(http.param("kbps"), 0);
			http.json(Json.obj("kbps", kbps));
		} else if ("games".equals(name)) {
			store.addGames((int) Json.lng(http.param("count"), 1));
			http.json(Json.obj("games", store.games().size()));
		} else if ("state".equals(name)) {
			http.json(state());
		} else if ("reset".equals(name)) {
			store.reset();
			push.reset();
			http.json(Json.obj("reset", 1));
		} else {
			http.text(404, "no such admin endpoint: " + name);
		}
	}

	/**
	 * Builds the notice JSON that push.lib.service.NoticeManager reads from the parameters and
	 * sends it as a system notice: to uid's connections (uid, gameType default 9999), else to every
	 * device.
	 */
	private void postNotice(Http http) throws IOException {
		Map<String, Object> o;
		Store.Notice n;
		synchronized (store) {
			n = store.newNotice();
			int event = (int) Json.lng(http.param("event"), 0);
			o = Json.obj("msgid", n.msgid, "type", 1, "online", (int) Json.lng(http.param("online"), 0), "event", event,
					"title", http.param("title").isEmpty() ? "系统通知" : http.param("title"), "content",
					http.param("content"), "icon", http.param("icon"));
			if (event == 1) {
				o.put("url", http.param("url"));
			} else if (event == 2) {
				o.put("packageName", http.param("packageName"));
			} else if (event == 3) {
				String pkg = http.param("packageName");
				String url = http.param("downloadUrl");
				if (url.isEmpty() && !pkg.isEmpty()) {
					url = filesBase() + "apk/" + pkg + ".apk";
				}
				o.put("download", Json.obj("downloadIcon", http.param("downloadIcon"), "downloadUrl", url,
						"downloadTitle", http.param("downloadTitle").isEmpty() ? http.param("title")
								: http.param("downloadTitle")));
				n.packageName = pkg;
			}
			n.json = Json.write(o);
		}
		String uid = http.param("uid");
		String gameType = http.param("gameType").isEmpty() ? "9999" : http.param("gameType");
		int[] r = push.postNotice(n, uid.isEmpty() ? null : gameType + "_" + uid);
		log("notice " + n.msgid + " posted: " + r[0] + " delivered, " + r[1] + " queued");
		http.json(Json.obj("msgid", n.msgid, "delivered", r[0], "queued", r[1], "notice", o));
	}

	/**
	 * A text chat from one link user to another as the sender's client sends it (the JSON of
	 * link.push.PushProtocol's private chat), delivered over the push connection of "gameType_to"
	 * (queued while offline). Parameters: to (link uid, default the newest link user), text, and
	 * from (link uid), or without it name: a link user of that nickname, made on first use.
	 * With voice=SECONDS the chat is a voice message (content type 3, as link.ui.chat.UploadListener
	 * sends it) of the newest clip uploaded to the speech server, recorded at samplerate (8000).
	 */
	private void postChat(Http http) throws IOException {
		Store.LinkUser to;
		Store.LinkUser from = null;
		synchronized (store) {
			to = store.linkUsers.get(Json.lng(http.param("to"), 0));
			for (Store.LinkUser u : store.linkUsers.values()) {
				if (http.param("to").isEmpty() && u.guid != 0) {
					to = u;
				}
				if (http.param("from").isEmpty() ? u.nickname.equals(name(http)) : u.uid == Json.lng(http.param("from"), 0)) {
					from = u;
				}
			}
			if (from == null && http.param("from").isEmpty() && to != null) {
				from = store.newLinkUser(to.gameid, 0);
				from.nickname = name(http);
			}
		}
		if (to == null || from == null) {
			http.text(404, "no such link user");
			return;
		}
		Object content = http.param("text");
		if (!http.param("voice").isEmpty()) {
			String clip = null;
			synchronized (store) {
				for (String name : store.uploads.keySet()) {
					if (name.endsWith(".spx") && (clip == null || Json.lng(name.substring(0, name.indexOf('_')), 0)
							> Json.lng(clip.substring(0, clip.indexOf('_')), 0))) {
						clip = name;
					}
				}
			}
			if (clip == null) {
				http.text(404, "no voice clip uploaded");
				return;
			}
			content = Json.obj("url", filesBase() + "speech/" + clip, "secondcount", Json.lng(http.param("voice"), 1),
					"samplerate", Json.lng(http.param("samplerate"), 8000));
		}
		Map<String, Object> o = Json.obj("type", 2, "sender", Json.obj("fgameType", from.gameid, "fid", from.uid,
				"fname", from.nickname, "favatar", from.avatar), "body", Json.obj("type",
						content instanceof String ? 1 : 3, "content", content));
		push.deliver(to.gameid + "_" + to.uid, 1, String.valueOf(to.gameid), Json.write(o));
		log("chat from " + from.uid + " to " + to.uid + ": " + content);
		http.json(Json.obj("from", from.uid, "to", to.uid, "chat", o));
	}

	private static String name(Http http) {
		return http.param("name").isEmpty() ? "Friend" : http.param("name");
	}

	private void replyFeedback(Http http) throws IOException {
		String mid = http.param("mid");
		long id = Json.lng(http.param("id"), 0);
		String text = http.param("text");
		synchronized (store) {
			Store.Feedback target = null;
			for (Store.Feedback f : store.feedback) {
				if ((id > 0 && f.id == id) || (id <= 0 && f.mid.equals(mid))) {
					target = f;
				}
			}
			if (target == null || text.isEmpty()) {
				http.json(Json.obj("ret", 0, "msg", "no such feedback, or empty text"));
				return;
			}
			target.reply = text;
			target.replyTime = Store.now();
			http.json(Json.obj("ret", 1, "id", target.id, "mid", target.mid));
		}
	}

	private Map<String, Object> state() {
		synchronized (store) {
			List<Object> hallUsers = new ArrayList<Object>();
			for (Store.HallUser u : store.hallUsers.values()) {
				hallUsers.add(Json.obj("userdtid", u.userdtid, "bid", u.bid, "type", u.type, "phone", u.phone, "email",
						u.email, "nickname", u.nickname, "avatar", u.avatarUrl));
			}
			List<Object> linkUsers = new ArrayList<Object>();
			for (Store.LinkUser u : store.linkUsers.values()) {
				List<Object> applies = new ArrayList<Object>(store.appliesTo(u.uid).keySet());
				linkUsers.add(Json.obj("uid", u.uid, "gameid", u.gameid, "guid", u.guid, "nickname", u.nickname,
						"online", store.isOnline(u), "phone", u.phone, "friends",
						new ArrayList<Object>(store.friendsOf(u.uid).keySet()), "applies_from", applies));
			}
			List<Object> groups = new ArrayList<Object>();
			for (Store.Group g : store.groups.values()) {
				groups.add(Json.obj("id", g.id, "owner", g.owner, "name", g.name, "members",
						new ArrayList<Object>(g.members)));
			}
			List<Object> feedback = new ArrayList<Object>();
			for (Store.Feedback f : store.feedback) {
				feedback.add(Json.obj("id", f.id, "mid", f.mid, "title", f.title, "reply", f.reply));
			}
			return Json.obj("hall_users", hallUsers, "link_users", linkUsers, "groups", groups, "feedback", feedback,
					"push_connections", push.describe(), "push_queued", push.queued(), "push_actives", store.actives);
		}
	}
}
