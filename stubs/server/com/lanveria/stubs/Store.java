package com.lanveria.stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the servers' databases: the state every stub server reads and writes (hall
 * accounts, verification codes, link accounts, friendships and friend requests, phone bindings,
 * locations, groups, invites, feedback threads, uploaded files, push notices) and the catalogue of
 * games and activities read from stubs/server/catalogue.json. All of it lives in memory for the
 * life of the process; {@link #reset()} empties it. Callers synchronise on the store.
 */
public final class Store {

	// ------------------------------------------------------------------ hall accounts

	/** An account of the hall's user centre (usercenter.*). */
	public static final class HallUser {
		public long userdtid;
		public long bid;
		/** TOURIST, LANVERIA, SINA or QQWEIBO. */
		public String type;
		public String phone = "";
		public String email = "";
		public String pwd = "";
		public String nickname = "";
		public String avatarUrl = "";
		public String devno = "";
		/** Sina uid or Tencent openid of a third-party account. */
		public String thirdId = "";
		public String gender = "";
		public String location = "";
		public String getuiId = "";
		public long created = now();
		public long lastLogin;
	}

	/** A verification code sent to an account (hall token or link phone binding). */
	public static final class Code {
		public String kind;
		public String account;
		public int flag;
		public String code;
		public long time = now();
		public boolean used;
	}

	// ------------------------------------------------------------------ link accounts

	/** An account of the link server (user.*, friend.*). */
	public static final class LinkUser {
		public long uid;
		public int gameid;
		/** The user's id in the game (the hall's userdtid for the hall). */
		public long guid;
		public String devid = "";
		public String nickname = "";
		public String avatar = "";
		public int gender;
		public int age;
		public String city = "";
		public String signature = "";
		/** Phone bound through friend.bindPhone. */
		public String phone = "";
		public int platType;
		public String platId = "";
		public boolean online;
		public long lastSeen;
		public boolean hasLocation;
		public double lat;
		public double lng;
		public long inviter;
		public boolean ucImported;
		public final Set<Integer> games = new LinkedHashSet<Integer>();
		public int win;
		public int lose;
		public int draw;
		/** The coins the user holds, and their name. */
		public int money;
		public String coinName = "Gold";
		public int coin;
	}

	/** A friend request of applicant to target. */
	public static final class Apply {
		public long applicant;
		public long target;
		public int applyType;
		public int applyGame;
		public String contents = "";
		public long time = now();
	}

	/** A chat group. */
	public static final class Group {
		public int id;
		public long owner;
		public String name = "";
		public final Set<Long> members = new LinkedHashSet<Long>();
	}

	/** One message of a feedback thread, with the service side's reply. */
	public static final class Feedback {
		public long id;
		public String mid;
		public String appid;
		public String game;
		public String title;
		public String contact;
		public int ftype;
		public long msgtime = now();
		public String reply = "";
		public long replyTime;
	}

	/** A system notice posted for the push server. */
	public static final class Notice {
		public int msgid;
		public String json;
		public String packageName = "";
		public final Set<String> devices = new LinkedHashSet<String>();
		public final Map<String, Integer> status = new LinkedHashMap<String, Integer>();
	}

	// ------------------------------------------------------------------ state

	public final Map<Long, HallUser> hallUsers = new LinkedHashMap<Long, HallUser>();
	public final List<Code> codes = new ArrayList<Code>();
	public final List<Map<String, Object>> opLog = new ArrayList<Map<String, Object>>();

	public final Map<Long, LinkUser> linkUsers = new LinkedHashMap<Long, LinkUser>();
	/** uid → (friend uid → remark). Both sides hold the pair. */
	public final Map<Long, Map<Long, String>> friends = new HashMap<Long, Map<Long, String>>();
	/** target uid → (applicant uid → request). */
	public final Map<Long, Map<Long, Apply>> applies = new HashMap<Long, Map<Long, Apply>>();
	public final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
	/** invite key → inviter uid. */
	public final Map<String, Long> invites = new LinkedHashMap<String, Long>();
	/** uid → uploaded contacts (phone → name). */
	public final Map<Long, Map<String, String>> contacts = new HashMap<Long, Map<String, String>>();
	/** uid → uploaded contacts (phone → the device's contact id). */
	public final Map<Long, Map<String, Long>> contactIds = new HashMap<Long, Map<String, Long>>();

	public final List<Feedback> feedback = new ArrayList<Feedback>();
	/** Uploaded files by name (avatars, voice messages). */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	public final Map<Integer, Notice> notices = new LinkedHashMap<Integer, Notice>();
	/** device id → last daily-active report. */
	public final Map<String, Map<String, Object>> actives = new LinkedHashMap<String, Map<String, Object>>();
	/** Seconds the push client sleeps between wake-ups (push/spidertime). */
	public int spiderTime = 300;
	/** Seconds between the link heartbeats (user.spiderHeart "time"). */
	public int heartSeconds = 60;

	private final AtomicLong hallIds = new AtomicLong(100000);
	private final AtomicLong bids = new AtomicLong(500000);
	private final AtomicLong linkIds = new AtomicLong(10000);
	private final AtomicLong feedbackIds = new AtomicLong(0);
	private final AtomicLong groupIds = new AtomicLong(2000);
	private final AtomicLong noticeIds = new AtomicLong(100);
	private final AtomicLong uploadIds = new AtomicLong(0);
	private final SecureRandom random = new SecureRandom();

	/** The catalogue (catalogue.json), read once. */
	public final Json.Obj catalogue;
	/** The latest hall version; starts from the catalogue, changed by /admin/hallversion. */
	public final Map<String, Object> hallVersion = new LinkedHashMap<String, Object>();
	public long catalogueTime;

	public Store(Json.Obj catalogue) {
		this.catalogue = catalogue;
		resetCatalogueState();
	}

	private void resetCatalogueState() {
		hallVersion.clear();
		Object hall = catalogue.get("hall");
		if (hall instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) hall).entrySet()) {
				hallVersion.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
		catalogueTime = Json.lng(catalogue.get("updatetime"), 1);
	}

	public synchronized void reset() {
		hallUsers.clear();
		codes.clear();
		opLog.clear();
		linkUsers.clear();
		friends.clear();
		applies.clear();
		groups.clear();
		invites.clear();
		contacts.clear();
		contactIds.clear();
		feedback.clear();
		uploads.clear();
		notices.clear();
		actives.clear();
		spiderTime = 300;
		heartSeconds = 60;
		addedGames.clear();
		resetCatalogueState();
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Reads the catalogue: the system property stubs.dir names the folder holding it; otherwise
	 * stubs/server is looked for from the working directory upwards.
	 */
	public static Json.Obj loadCatalogue() {
		File file = findFile("catalogue.json");
		if (file == null) {
			throw new IllegalStateException("stubs/server/catalogue.json not found (set -Dstubs.dir)");
		}
		try {
			Json.Obj o = Json.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (o == null) {
				throw new IllegalStateException(file + " is not a JSON object");
			}
			return o;
		} catch (java.io.IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	static File findFile(String name) {
		String dir = System.getProperty("stubs.dir");
		if (dir != null) {
			File f = new File(dir, name);
			return f.isFile() ? f : null;
		}
		File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (d != null) {
			File f = new File(d, "stubs/server/" + name);
			if (f.isFile()) {
				return f;
			}
			f = new File(d, "main/stubs/server/" + name);
			if (f.isFile()) {
				return f;
			}
			d = d.getParentFile();
		}
		return null;
	}

	// ------------------------------------------------------------------ hall helpers

	public HallUser newHallUser(String type) {
		HallUser u = new HallUser();
		u.type = type;
		u.userdtid = hallIds.incrementAndGet();
		u.bid = bids.incrementAndGet();
		hallUsers.put(u.userdtid, u);
		return u;
	}

	public HallUser hallByPhone(String phone) {
		if (phone == null || phone.isEmpty()) {
			return null;
		}
		for (HallUser u : hallUsers.values()) {
			if ("LANVERIA".equals(u.type) && phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	public HallUser hallByEmail(String email) {
		if (email == null || email.isEmpty()) {
			return null;
		}
		for (HallUser u : hallUsers.values()) {
			if ("LANVERIA".equals(u.type) && email.equalsIgnoreCase(u.email)) {
				return u;
			}
		}
		return null;
	}

	public HallUser hallByBid(long bid) {
		for (HallUser u : hallUsers.values()) {
			if (u.bid == bid) {
				return u;
			}
		}
		return null;
	}

	public HallUser hallTourist(String devno) {
		for (HallUser u : hallUsers.values()) {
			if ("TOURIST".equals(u.type) && devno.equals(u.devno)) {
				return u;
			}
		}
		return null;
	}

	public HallUser hallThird(String type, String thirdId) {
		for (HallUser u : hallUsers.values()) {
			if (type.equals(u.type) && thirdId.equals(u.thirdId)) {
				return u;
			}
		}
		return null;
	}

	/** Makes and keeps a new 4-digit code for account; the newest unused one counts. */
	public Code newCode(String kind, String account, int flag) {
		Code c = new Code();
		c.kind = kind;
		c.account = account;
		c.flag = flag;
		c.code = String.format("%04d", random.nextInt(10000));
		codes.add(c);
		StubServers.log("verification code (" + kind + ", flag " + flag + ") for " + account + ": " + c.code);
		return c;
	}

	/** Uses up the code when it is the newest unused one for account and kind, at most 30 min old. */
	public boolean useCode(String kind, String account, int flag, String code) {
		for (int i = codes.size() - 1; i >= 0; i--) {
			Code c = codes.get(i);
			if (c.kind.equals(kind) && c.account.equalsIgnoreCase(account) && (flag == 0 || c.flag == flag)
					&& !c.used) {
				if (c.code.equals(code == null ? "" : code.trim()) && now() - c.time <= 1800) {
					c.used = true;
					return true;
				}
				return false;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ link helpers

	public LinkUser newLinkUser(int gameid, long guid) {
		LinkUser u = new LinkUser();
		u.uid = linkIds.incrementAndGet();
		u.gameid = gameid;
		u.guid = guid;
		u.games.add(gameid);
		linkUsers.put(u.uid, u);
		return u;
	}

	public LinkUser linkByGuid(int gameid, long guid) {
		for (LinkUser u : linkUsers.values()) {
			if (u.guid == guid && (gameid <= 0 || u.gameid == gameid)) {
				return u;
			}
		}
		return null;
	}

	public LinkUser linkByPhone(String phone) {
		if (phone == null || phone.isEmpty()) {
			return null;
		}
		for (LinkUser u : linkUsers.values()) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	/** A user counts as online after login until logout, while heartbeats keep coming. */
	public boolean isOnline(LinkUser u) {
		return u != null && u.online && now() - u.lastSeen <= Math.max(600, heartSeconds * 5L);
	}

	public Map<Long, String> friendsOf(long uid) {
		Map<Long, String> m = friends.get(uid);
		if (m == null) {
			m = new LinkedHashMap<Long, String>();
			friends.put(uid, m);
		}
		return m;
	}

	public boolean areFriends(long a, long b) {
		return friendsOf(a).containsKey(b);
	}

	public void makeFriends(long a, long b) {
		if (!friendsOf(a).containsKey(b)) {
			friendsOf(a).put(b, "");
		}
		if (!friendsOf(b).containsKey(a)) {
			friendsOf(b).put(a, "");
		}
		removeApply(a, b);
		removeApply(b, a);
	}

	public void unfriend(long a, long b) {
		friendsOf(a).remove(b);
		friendsOf(b).remove(a);
	}

	public Map<Long, Apply> appliesTo(long target) {
		Map<Long, Apply> m = applies.get(target);
		if (m == null) {
			m = new LinkedHashMap<Long, Apply>();
			applies.put(target, m);
		}
		return m;
	}

	public void removeApply(long target, long applicant) {
		appliesTo(target).remove(applicant);
	}

	public Group newGroup(long owner) {
		Group g = new Group();
		g.id = (int) groupIds.incrementAndGet();
		g.owner = owner;
		g.members.add(owner);
		groups.put(g.id, g);
		return g;
	}

	public String inviteKeyOf(long uid) {
		for (Map.Entry<String, Long> e : invites.entrySet()) {
			if (e.getValue() == uid) {
				return e.getKey();
			}
		}
		String key;
		do {
			key = Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase();
		} while (invites.containsKey(key));
		invites.put(key, uid);
		return key;
	}

	// ------------------------------------------------------------------ other helpers

	public Feedback newFeedback() {
		Feedback f = new Feedback();
		f.id = feedbackIds.incrementAndGet();
		feedback.add(f);
		return f;
	}

	/** Keeps an uploaded file and returns the name it is served under. */
	public String keepUpload(String fileName, byte[] data) {
		String clean = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		if (clean.isEmpty()) {
			clean = "file";
		}
		String name = uploadIds.incrementAndGet() + "_" + clean;
		uploads.put(name, data);
		return name;
	}

	public Notice newNotice() {
		Notice n = new Notice();
		n.msgid = (int) noticeIds.incrementAndGet();
		notices.put(n.msgid, n);
		return n;
	}

	/** The catalogue's games as maps, then those /admin/games added. */
	public List<Map<String, Object>> games() {
		List<Map<String, Object>> games = listOf(catalogue.get("games"));
		games.addAll(addedGames);
		return games;
	}

	/** Games added by /admin/games, each a copy of the catalogue's first game under a new id and package. */
	public final List<Map<String, Object>> addedGames = new ArrayList<Map<String, Object>>();

	public synchronized void addGames(int count) {
		List<Map<String, Object>> games = games();
		long id = 0;
		for (Map<String, Object> g : games) {
			id = Math.max(id, Json.lng(g.get("id"), 0));
		}
		for (int i = 0; i < count; i++) {
			Map<String, Object> g = new java.util.LinkedHashMap<String, Object>(games.get(0));
			g.put("id", ++id);
			g.put("name", "示例游戏" + id);
			g.put("packagename", "com.lanveria.game.g" + id);
			addedGames.add(g);
		}
		catalogueTime = now();
	}

	public Map<String, Object> game(long id) {
		for (Map<String, Object> g : games()) {
			if (Json.lng(g.get("id"), -1) == id) {
				return g;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> listOf(Object v) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (v instanceof List) {
			for (Object o : (List<Object>) v) {
				if (o instanceof Map) {
					out.add((Map<String, Object>) o);
				}
			}
		}
		return out;
	}
}
