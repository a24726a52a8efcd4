package com.lanveria.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the link server (link.php.PhpApi.baseUrl and phpUrl): the signed "api" requests
 * user.*, friend.*, group.*, event.* and spider_admin.* that the link library makes, answered from
 * the {@link Store}. Replies are JSON with "ret" (1 = ok) and "info" or "msg", field by field as
 * FriendApi, UserApi, GroupManager, InviteApi, ContactManager and HeartBeat read them. Friend
 * events (new request, request accepted, friend removed, friend online/offline) go to the users' push
 * connections as type 101 notices, as link.push.PushMessageReceiver reads them.
 */
final class LinkApi {

	private final Store store;
	private final PushServer push;

	LinkApi(Store store, PushServer push) {
		this.store = store;
		this.push = push;
	}

	void handle(Http http) throws IOException {
		SignedRequest req = SignedRequest.read(http);
		if (req.error != null) {
			StubServers.log("link " + req.method + " refused: " + req.error);
			http.json(Json.obj("ret", 0, "msg", req.error));
			return;
		}
		StubServers.log("link " + req.method + " " + Json.write(req.params));
		Object reply;
		synchronized (store) {
			reply = dispatch(http, req);
		}
		http.json(reply);
	}

	private Object dispatch(Http http, SignedRequest req) {
		String m = req.method;
		if ("user.login".equals(m)) {
			return login(req);
		} else if ("user.logout".equals(m)) {
			return logout(req);
		} else if ("user.modifuser".equals(m)) {
			return modifyUser(req);
		} else if ("user.uploadPic".equals(m)) {
			return uploadPic(http, req);
		} else if ("user.userinfo".equals(m)) {
			return userInfo(req);
		} else if ("user.clearGps".equals(m)) {
			return clearGps(req);
		} else if ("user.spiderHeart".equals(m)) {
			return heart(req);
		} else if ("user.isBindPhone".equals(m)) {
			return isBindPhone(req);
		} else if ("friend.getFriends".equals(m)) {
			return getFriends(req);
		} else if ("friend.getGameFriendInfo".equals(m)) {
			return gameFriendInfo(req);
		} else if ("friend.getFriendsOnline".equals(m)) {
			return friendsOnline(req);
		} else if ("friend.getFriendsSimpleInfo".equals(m)) {
			return friendsSimpleInfo(req);
		} else if ("friend.getFriendsExtInfo".equals(m)) {
			return friendsExtInfo(req);
		} else if ("friend.friendstat".equals(m)) {
			return friendStat(req);
		} else if ("friend.trackFriend".equals(m)) {
			return trackFriend(req);
		} else if ("friend.findwithphone".equals(m)) {
			return findWithPhone(req);
		} else if ("friend.findwithemail".equals(m)) {
			return findWithEmail(req);
		} else if ("friend.findwithgame".equals(m)) {
			return findWithGame(req);
		} else if ("friend.addFriendsPushMsg".equals(m)) {
			return apply(req, req.lng("uid", 0), req.lng("apply_id", 0), req.integer("fromGameType", 0), -1201,
					false);
		} else if ("friend.singleAddFriends".equals(m)) {
			return apply(req, req.lng("uid", 0), req.lng("apply_id", 0), req.integer("applyGame", 0), -1181, true);
		} else if ("friend.addFriends".equals(m)) {
			return apply(req, req.lng("uid", 0), req.lng("apply_id", 0), req.integer("fromGameid", 0), -1111,
					false);
		} else if ("friend.applyFriends".equals(m)) {
			return applyFriends(req);
		} else if ("friend.delFriend".equals(m)) {
			return delFriend(req);
		} else if ("friend.is_friend".equals(m)) {
			return isFriend(req);
		} else if ("friend.remarkFriend".equals(m)) {
			return remark(req);
		} else if ("friend.recommend".equals(m)) {
			return recommend(req);
		} else if ("friend.Referrals".equals(m)) {
			return referrals(req);
		} else if ("friend.uploadContacts".equals(m)) {
			return uploadContacts(req);
		} else if ("friend.find".equals(m)) {
			return find(req);
		} else if ("friend.bindPhone".equals(m)) {
			return bindPhone(req);
		} else if ("friend.unBindPhone".equals(m)) {
			return unbindPhone(req);
		} else if ("friend.getGameFriendDetail".equals(m)) {
			return gameFriendDetail(req);
		} else if ("friend.isUcImport".equals(m)) {
			return isUcImport(req);
		} else if ("friend.UCImportRelation".equals(m)) {
			return ucImport(req);
		} else if ("group.creategroup".equals(m)) {
			return createGroup(req);
		} else if ("group.getusers".equals(m)) {
			return groupUsers(req);
		} else if ("group.invite".equals(m)) {
			return groupInvite(req);
		} else if ("group.kickeduser".equals(m)) {
			return groupKick(req);
		} else if ("group.outgroup".equals(m)) {
			return groupLeave(req);
		} else if ("event.createUrlByInvite".equals(m)) {
			return createInvite(http, req);
		} else if ("event.authInviteFriend".equals(m)) {
			return authInvite(req);
		} else if ("spider_admin.adminChat".equals(m)) {
			return adminChat(req);
		}
		return fail(-2, "unknown action " + m);
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = Json.obj("ret", 1, "msg", "ok");
		m.putAll(Json.obj(kv));
		return m;
	}

	private static Map<String, Object> fail(int ret, String msg) {
		return Json.obj("ret", ret, "msg", msg);
	}

	private Store.LinkUser user(SignedRequest req, String name) {
		return store.linkUsers.get(req.lng(name, -1));
	}

	/**
	 * The game type the app registers with the push server (push.lib.data.AppInfo.DEFAULT_CODE);
	 * link.push.PushMessageReceiver hears friend events on its broadcast action.
	 */
	static final int PUSH_GAME_TYPE = 9999;

	/** Sends a type 101 friend event to the user's push connection. */
	private void event(Store.LinkUser to, int bodyType, long fuid) {
		if (to == null) {
			return;
		}
		String text = Json.write(Json.obj("type", 101, "receive_uid", to.uid, "body",
				Json.obj("type", bodyType, "fuid", fuid)));
		push.deliver(PUSH_GAME_TYPE + "_" + to.uid, 1, String.valueOf(PUSH_GAME_TYPE), text);
	}

	// ------------------------------------------------------------------ profiles

	private Map<String, Object> profile(Store.LinkUser u, long viewer) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("uid", u.uid);
		p.put("nickname", u.nickname);
		p.put("avatar", u.avatar);
		p.put("phone", u.phone);
		p.put("gender", u.gender);
		p.put("age", u.age);
		p.put("city", u.city);
		p.put("signature", u.signature);
		p.put("tag", viewer > 0 && store.areFriends(viewer, u.uid) ? 1 : 0);
		p.put("guid", u.guid);
		p.put("gameid", u.gameid);
		List<Object> games = new ArrayList<Object>();
		for (Integer gid : u.games) {
			Map<String, Object> g = store.game(gid);
			if (g == null) {
				continue;
			}
			String pkg = Json.str(g.get("packagename"));
			games.add(Json.obj("gmid", u.guid, "gid", gid, "game_icon", StubServers.filesBase() + "icon/" + gid + ".png",
					"game_name", g.get("name"), "versioncode", g.get("version_code"), "packagename", pkg, "version",
					g.get("version"), "installurl", StubServers.filesBase() + "apk/" + pkg + ".apk"));
		}
		p.put("gameinfo", games);
		p.put("gameExtInfo", Json.obj("coin", u.coinName, "money", u.money, "win", u.win, "lose", u.lose,
				"draw", u.draw, "level", 1 + (u.win / 10)));
		Map<String, Object> current = store.game(u.gameid);
		if (current != null && store.isOnline(u)) {
			p.put("current_game", Json.obj("gmid", u.guid, "gid", u.gameid, "game_name", current.get("name"),
					"game_icon", StubServers.filesBase() + "icon/" + u.gameid + ".png"));
		}
		return p;
	}

	// ------------------------------------------------------------------ user.*

	private Object login(SignedRequest req) {
		int gameid = req.integer("gameid", 0);
		long guid = req.lng("guid", 0);
		if (guid <= 0) {
			return fail(-1, "guid must be bigger than 0");
		}
		Store.LinkUser u = store.linkByGuid(gameid, guid);
		boolean created = false;
		if (u == null) {
			u = store.newLinkUser(gameid, guid);
			created = true;
		}
		u.games.add(gameid);
		if (u.nickname.isEmpty() || created) {
			String nick = req.has("gamenick") ? req.str("gamenick") : req.str("platnick");
			u.nickname = nick.isEmpty() ? "玩家" + guid : nick;
		}
		if (u.avatar.isEmpty()) {
			u.avatar = req.has("gameavatar") ? req.str("gameavatar") : req.str("platavatar");
		}
		if (req.has("plattype")) {
			u.platType = req.integer("plattype", 0);
			u.platId = req.str("platid");
		}
		if (req.has("coordinate_x") && req.has("coordinate_y")) {
			u.lat = Json.dbl(req.str("coordinate_x"), 0);
			u.lng = Json.dbl(req.str("coordinate_y"), 0);
			u.hasLocation = true;
		}
		u.devid = req.str("devid");
		presence(u, true);
		return ok("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender, "age", u.age,
				"signature", u.signature, "city", u.city, "phone", u.phone);
	}

	private Object logout(SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		if (u == null) {
			return fail(-1, "unknown uid");
		}
		presence(u, false);
		return ok();
	}

	/** The user comes online or goes offline; friends hear the change (body type 4 or 5). */
	void presence(Store.LinkUser u, boolean online) {
		boolean wasOnline = store.isOnline(u);
		u.online = online;
		u.lastSeen = Store.now();
		if (wasOnline != online) {
			for (Long f : store.friendsOf(u.uid).keySet()) {
				event(store.linkUsers.get(f), online ? 4 : 5, u.uid);
			}
		}
	}

	private Object modifyUser(SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		if (u == null) {
			return fail(-1, "unknown uid");
		}
		if (req.has("nickname")) {
			u.nickname = req.str("nickname");
		}
		if (req.has("avatar")) {
			u.avatar = req.str("avatar");
		}
		if (req.has("gender")) {
			u.gender = req.integer("gender", u.gender);
		}
		if (req.has("age")) {
			u.age = req.integer("age", u.age);
		}
		if (req.has("city")) {
			u.city = req.str("city");
		}
		if (req.has("signature")) {
			u.signature = req.str("signature");
		}
		return ok("info", profile(u, 0));
	}

	private Object uploadPic(Http http, SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		Http.Upload file = http.files.get("avatar");
		if (u == null) {
			return fail(-1, "unknown uid");
		}
		if (file == null || file.data.length == 0) {
			return fail(-1, "missing avatar file");
		}
		String url = http.base() + "/files/upload/" + store.keepUpload(file.fileName, file.data);
		u.avatar = url;
		return ok("url", url);
	}

	private Object userInfo(SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		if (u == null) {
			return fail(-1, "unknown uid");
		}
		Map<String, Object> reply = ok();
		reply.putAll(profile(u, 0));
		return reply;
	}

	private Object clearGps(SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		if (u == null) {
			return fail(-1, "unknown uid");
		}
		u.hasLocation = false;
		return ok();
	}

	/** ret 1 keeps the session (time = next beat), 2 asks for a new login, 3 ends the session. */
	private Object heart(SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		if (u == null || !u.online) {
			return Json.obj("ret", 2, "msg", "not logged in");
		}
		String devid = req.str("devid");
		if (!devid.isEmpty() && !u.devid.isEmpty() && !devid.equals(u.devid)) {
			return Json.obj("ret", 3, "msg", "logged in on another device");
		}
		u.lastSeen = Store.now();
		if (req.has("gid")) {
			u.gameid = req.integer("gid", u.gameid);
			u.games.add(u.gameid);
		}
		return ok("time", store.heartSeconds);
	}

	private Object isBindPhone(SignedRequest req) {
		Store.LinkUser u = user(req, "uid");
		if (u == null) {
			return fail(-1, "unknown uid");
		}
		if (u.phone.isEmpty()) {
			return Json.obj("ret", 0, "msg", "no phone bound");
		}
		return ok("phone", u.phone);
	}

	// ------------------------------------------------------------------ friend lists

	private List<Long> sortedFriends(long uid) {
		List<Long> ids = new ArrayList<Long>(store.friendsOf(uid).keySet());
		Collections.sort(ids);
		return ids;
	}

	private Object getFriends(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		int start = Math.max(0, req.integer("start", 0));
		int num = req.integer("num", 10);
		if (num <= 0) {
			num = 10;
		}
		List<Object> info = new ArrayList<Object>();
		List<Long> ids = sortedFriends(me.uid);
		for (int i = start; i < ids.size() && info.size() < num; i++) {
			Store.LinkUser f = store.linkUsers.get(ids.get(i));
			if (f == null) {
				continue;
			}
			boolean online = store.isOnline(f);
			List<Object> current = new ArrayList<Object>();
			if (online) {
				current.add(f.gameid);
			}
			info.add(Json.obj("uid", f.uid, "gmid", f.guid, "remark", store.friendsOf(me.uid).get(f.uid), "name",
					f.nickname, "gender", f.gender, "avatar", f.avatar, "type", f.gameid, "tag", 1, "online",
					online ? 1 : 0, "gameid", new ArrayList<Object>(f.games), "current_game", current, "dou_fri",
					store.areFriends(f.uid, me.uid) ? 1 : 0));
		}
		return ok("info", info, "total", ids.size());
	}

	private Object gameFriendInfo(SignedRequest req) {
		int gameid = req.integer("gameid", 0);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		for (String s : req.str("gameuserid").split(",")) {
			long gmid = Json.lng(s.trim(), -1);
			Store.LinkUser u = store.linkByGuid(gameid, gmid);
			if (u != null) {
				info.put(String.valueOf(gmid), Json.obj("avatar", u.avatar, "nick", u.nickname, "gender", u.gender));
			}
		}
		return ok("info", info);
	}

	private Object friendsOnline(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		for (Long id : sortedFriends(me.uid)) {
			info.put(String.valueOf(id), store.isOnline(store.linkUsers.get(id)) ? 1 : 0);
		}
		return ok("info", info);
	}

	private Object friendsSimpleInfo(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		List<Object> info = new ArrayList<Object>();
		for (Long id : sortedFriends(me.uid)) {
			Store.LinkUser f = store.linkUsers.get(id);
			if (f != null) {
				info.add(Json.obj("uid", f.uid, "nick", f.nickname, "gmid", f.guid, "online",
						store.isOnline(f) ? 1 : 0, "dou_fri", 1));
			}
		}
		return ok("info", info);
	}

	private Object friendsExtInfo(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		List<Object> info = new ArrayList<Object>();
		for (Long id : sortedFriends(me.uid)) {
			Store.LinkUser f = store.linkUsers.get(id);
			if (f != null) {
				info.add(Json.obj(String.valueOf(id), Json.obj("remark", store.friendsOf(me.uid).get(id), "avatar",
						f.avatar, "gender", f.gender)));
			}
		}
		return ok("info", info);
	}

	private Object friendStat(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		int online = 0;
		for (Long id : store.friendsOf(me.uid).keySet()) {
			if (store.isOnline(store.linkUsers.get(id))) {
				online++;
			}
		}
		return ok("res", Json.write(Json.obj("friends", store.friendsOf(me.uid).size(), "online", online, "applies",
				store.appliesTo(me.uid).size())));
	}

	private Object trackFriend(SignedRequest req) {
		int gameid = req.integer("gameid", 0);
		Store.LinkUser me = store.linkByGuid(gameid, req.lng("gmid", -1));
		Store.LinkUser f = store.linkByGuid(gameid, req.lng("togmid", -1));
		if (f == null) {
			return fail(-1, "unknown togmid");
		}
		if (me != null && !store.areFriends(me.uid, f.uid)) {
			return fail(-1, "not friends");
		}
		boolean online = store.isOnline(f);
		Map<String, Object> g = store.game(f.gameid);
		return ok("info", Json.obj("uid", f.uid, "gmid", f.guid, "online", online ? 1 : 0, "gid",
				online ? f.gameid : 0, "game_name", online && g != null ? g.get("name") : ""));
	}

	// ------------------------------------------------------------------ search

	private Object found(Store.LinkUser u) {
		Map<String, Object> reply = ok();
		reply.putAll(profile(u, 0));
		return reply;
	}

	/** ret 2: a hall account that has no link account yet. */
	private Object foundHall(Store.HallUser h) {
		return ok("ret", 2, "nickname", h.nickname, "avatar", h.avatarUrl, "gender",
				"1".equals(h.gender) ? 1 : 0, "guid", h.userdtid);
	}

	private Object findWithPhone(SignedRequest req) {
		String phone = req.str("phone");
		Store.LinkUser u = store.linkByPhone(phone);
		if (u == null) {
			Store.HallUser h = store.hallByPhone(phone);
			if (h != null) {
				u = store.linkByGuid(0, h.userdtid);
				if (u == null) {
					return foundHall(h);
				}
			}
		}
		return u == null ? fail(-1141, "no user with this phone") : found(u);
	}

	private Object findWithEmail(SignedRequest req) {
		Store.HallUser h = store.hallByEmail(req.str("email"));
		if (h == null) {
			return fail(-1142, "no user with this email");
		}
		Store.LinkUser u = store.linkByGuid(0, h.userdtid);
		return u == null ? foundHall(h) : found(u);
	}

	private Object findWithGame(SignedRequest req) {
		int gameid = req.integer("gameid", 0);
		long id = req.lng("gameuserid", -1);
		Store.LinkUser u = store.linkByGuid(gameid, id);
		if (u == null) {
			u = store.linkUsers.get(id);
		}
		if (u != null) {
			return found(u);
		}
		Store.HallUser h = store.hallUsers.get(id);
		return h == null ? fail(-1190, "no user with this id") : foundHall(h);
	}

	// ------------------------------------------------------------------ requests and friendships

	/**
	 * applicant asks target to be friends. When target has already asked applicant, or they are
	 * friends, they are friends now (is_friend 1) and target gets a friend event.
	 */
	private Object apply(SignedRequest req, long applicant, long target, int game, int selfCode, boolean inInfo) {
		Store.LinkUser a = store.linkUsers.get(applicant);
		Store.LinkUser t = store.linkUsers.get(target);
		if (a == null || t == null) {
			return fail(-1, "unknown user");
		}
		if (applicant == target) {
			return fail(selfCode, "不能添加自己为好友");
		}
		int isFriend;
		if (store.areFriends(applicant, target)) {
			isFriend = 1;
		} else if (store.appliesTo(applicant).containsKey(target)) {
			store.makeFriends(applicant, target);
			event(t, 2, applicant);
			isFriend = 1;
		} else {
			Store.Apply ap = new Store.Apply();
			ap.applicant = applicant;
			ap.target = target;
			ap.applyGame = game;
			ap.applyType = req.integer("applyType", 0);
			ap.contents = req.str("contents");
			store.appliesTo(target).put(applicant, ap);
			// The target hears of the request from the server (a type 101 message, body type 1, as
			// link.push.PushMessageReceiver keeps it among the new-friend messages); queued while
			// the target is offline.
			push.deliver(PUSH_GAME_TYPE + "_" + t.uid, 1, String.valueOf(PUSH_GAME_TYPE), Json.write(Json.obj("type",
					101, "receive_uid", t.uid, "body", Json.obj("type", 1, "fuid", a.uid, "msg", ap.contents,
							"fgameType", a.gameid, "fname", a.nickname, "avatar", a.avatar))));
			isFriend = 0;
		}
		if (inInfo) {
			return ok("info", Json.obj("is_friend", isFriend, "uid", target));
		}
		return ok("is_friend", isFriend);
	}

	/** uid answers from_id's request: act 1 accepts, any other act declines. */
	private Object applyFriends(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		Store.LinkUser from = user(req, "from_id");
		if (me == null || from == null) {
			return fail(-1, "unknown user");
		}
		if (req.integer("act", 0) == 1) {
			accept(me, from);
		} else {
			store.removeApply(me.uid, from.uid);
		}
		return ok();
	}

	/** me accepts from's request: they become friends, and from hears it (body type 2). */
	void accept(Store.LinkUser me, Store.LinkUser from) {
		store.makeFriends(me.uid, from.uid);
		event(from, 2, me.uid);
	}

	private Object delFriend(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		Store.LinkUser f = user(req, "fid");
		if (me == null || f == null) {
			return fail(-1, "unknown user");
		}
		if (store.areFriends(me.uid, f.uid)) {
			store.unfriend(me.uid, f.uid);
			event(f, 3, me.uid);
		}
		store.removeApply(me.uid, f.uid);
		return ok();
	}

	private Object isFriend(SignedRequest req) {
		return ok("is_friend", store.areFriends(req.lng("uid", -1), req.lng("fuid", -1)) ? 1 : 0);
	}

	private Object remark(SignedRequest req) {
		long uid = req.lng("uid", -1);
		long fuid = req.lng("fuid", -1);
		if (!store.areFriends(uid, fuid)) {
			return fail(-1, "not friends");
		}
		store.friendsOf(uid).put(fuid, req.str("remark"));
		return ok();
	}

	/** Users who are not yet friends, those with most friends in common first. */
	private List<Store.LinkUser> strangers(final long uid) {
		List<Store.LinkUser> out = new ArrayList<Store.LinkUser>();
		for (Store.LinkUser u : store.linkUsers.values()) {
			if (u.uid != uid && !store.areFriends(uid, u.uid)) {
				out.add(u);
			}
		}
		Collections.sort(out, new Comparator<Store.LinkUser>() {
			public int compare(Store.LinkUser a, Store.LinkUser b) {
				int c = common(uid, b.uid) - common(uid, a.uid);
				return c != 0 ? c : Long.compare(b.lastSeen, a.lastSeen);
			}
		});
		return out;
	}

	private int common(long a, long b) {
		int n = 0;
		for (Long f : store.friendsOf(a).keySet()) {
			if (store.areFriends(b, f)) {
				n++;
			}
		}
		return n;
	}

	private Object recommend(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		List<Object> info = new ArrayList<Object>();
		for (Store.LinkUser u : strangers(me.uid)) {
			if (info.size() >= 10) {
				break;
			}
			info.add(Json.obj("uid", u.uid, "name", u.nickname, "avatar", u.avatar, "len", common(me.uid, u.uid), "sid",
					u.gameid));
		}
		return ok("info", info);
	}

	private Object referrals(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		List<Object> mine = new ArrayList<Object>();
		for (Store.LinkUser u : store.linkUsers.values()) {
			if (u.inviter == me.uid) {
				mine.add(Json.obj("uid", u.uid, "avatar", u.avatar));
			}
		}
		List<Object> system = new ArrayList<Object>();
		for (Store.LinkUser u : strangers(me.uid)) {
			if (system.size() >= 6) {
				break;
			}
			system.add(Json.obj("uid", u.uid, "avatar", u.avatar, "nick", u.nickname));
		}
		return ok("info", Json.obj("referrals", mine, "system_referrals", system));
	}

	/** type 1: phone contacts who have bound their phone; type 2: stores the location, returns who is near. */
	private Object find(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		int type = req.integer("type", 0);
		if (type == 1) {
			List<Object> info = new ArrayList<Object>();
			Map<String, String> mine = store.contacts.get(me.uid);
			Map<String, Long> ids = store.contactIds.get(me.uid);
			if (mine != null) {
				for (Map.Entry<String, String> c : mine.entrySet()) {
					Store.LinkUser u = store.linkByPhone(c.getKey());
					if (u == null || u.uid == me.uid) {
						continue;
					}
					String name = c.getValue();
					// tag as the contact list reads it: 1 a user to greet, 2 a friend already
					info.add(Json.obj("phoneid", ids.get(c.getKey()), "tag", store.areFriends(me.uid, u.uid) ? 2 : 1, "uid", u.uid,
							"name", name, "phone", c.getKey(), "first_char",
							name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(), "nickname", u.nickname, "avatar",
							u.avatar));
				}
			}
			return ok("info", info);
		}
		if (type == 2) {
			me.lat = Json.dbl(req.str("gps-x"), 0);
			me.lng = Json.dbl(req.str("gps-y"), 0);
			me.hasLocation = true;
			final Map<Long, Long> distance = new LinkedHashMap<Long, Long>();
			List<Store.LinkUser> near = new ArrayList<Store.LinkUser>();
			for (Store.LinkUser u : store.linkUsers.values()) {
				if (u.uid == me.uid || !u.hasLocation) {
					continue;
				}
				long d = Math.round(meters(me.lat, me.lng, u.lat, u.lng));
				if (d <= 50000) {
					distance.put(u.uid, d);
					near.add(u);
				}
			}
			Collections.sort(near, new Comparator<Store.LinkUser>() {
				public int compare(Store.LinkUser a, Store.LinkUser b) {
					return Long.compare(distance.get(a.uid), distance.get(b.uid));
				}
			});
			List<Object> info = new ArrayList<Object>();
			for (Store.LinkUser u : near) {
				info.add(Json.obj("uid", u.uid, "gameid", u.gameid, "guid", u.guid, "gamenick", u.nickname,
						"gameavatar", u.avatar, "memter", distance.get(u.uid), "tag",
						store.areFriends(me.uid, u.uid) ? 1 : 0, "nick", u.nickname, "avatar", u.avatar, "gender",
						u.gender));
			}
			return ok("info", info);
		}
		return fail(-1, "unknown find type");
	}

	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** act 1 sends a code to the phone (see /admin/codes); act 2 binds the phone with that code. */
	private Object bindPhone(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		String phone = req.str("phone");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		if (phone.isEmpty()) {
			return fail(-1, "missing phone");
		}
		Store.LinkUser owner = store.linkByPhone(phone);
		if (owner != null && owner.uid != me.uid) {
			return fail(-1, "phone bound to another account");
		}
		int act = req.integer("act", 0);
		if (act == 1) {
			store.newCode("bindphone", phone, 1);
			return ok();
		}
		if (act == 2) {
			if (!store.useCode("bindphone", phone, 1, req.str("code"))) {
				return fail(-1, "验证码错误");
			}
			me.phone = phone;
			return ok("phone", phone);
		}
		return fail(-1, "unknown act");
	}

	private Object unbindPhone(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		if (me.phone.isEmpty()) {
			return fail(-1, "no phone bound");
		}
		me.phone = "";
		return ok();
	}

	private Object gameFriendDetail(SignedRequest req) {
		Store.LinkUser u = store.linkByGuid(req.integer("gameid", 0), req.lng("gameuserid", -1));
		if (u == null) {
			return fail(-1, "unknown gameuserid");
		}
		return ok("info", Json.obj("avatar", u.avatar, "nick", u.nickname, "gender", u.gender, "win", u.win, "lose",
				u.lose, "draw", u.draw, "money", u.money, "boyaacoin", u.coin, "coin", u.coinName));
	}

	/** ret 1 when the user's hall relations have not been imported yet. */
	private Object isUcImport(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		return me.ucImported ? Json.obj("ret", 0, "msg", "already imported") : ok();
	}

	/** Keeps the uploaded phone-book rows ({phoneid, name, phone}) that friend.find type 1 matches. */
	private Object uploadContacts(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		Object list = Json.parse(req.str("contacts").startsWith("[") ? req.str("contacts") : "[]");
		Map<String, String> mine = store.contacts.get(me.uid);
		Map<String, Long> ids = store.contactIds.get(me.uid);
		if (mine == null) {
			mine = new LinkedHashMap<String, String>();
			ids = new HashMap<String, Long>();
			store.contacts.put(me.uid, mine);
			store.contactIds.put(me.uid, ids);
		}
		for (Map<String, Object> c : Store.listOf(list)) {
			mine.put(Json.str(c.get("phone")), Json.str(c.get("name")));
			ids.put(Json.str(c.get("phone")), (long) Json.dbl(c.get("phoneid"), 0));
		}
		return ok("num", mine.size());
	}

	/**
	 * Imports the user-centre relations: link users whose hall account was registered with a phone
	 * in this user's uploaded contacts become friends.
	 */
	private Object ucImport(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		int added = 0;
		Map<String, String> mine = store.contacts.get(me.uid);
		if (mine != null) {
			for (String phone : mine.keySet()) {
				Store.HallUser h = store.hallByPhone(phone);
				Store.LinkUser u = h == null ? null : store.linkByGuid(0, h.userdtid);
				if (u != null && u.uid != me.uid && !store.areFriends(me.uid, u.uid)) {
					store.makeFriends(me.uid, u.uid);
					event(u, 2, me.uid);
					added++;
				}
			}
		}
		me.ucImported = true;
		return ok("num", added);
	}

	// ------------------------------------------------------------------ groups

	private List<Long> ids(SignedRequest req, String name) {
		List<Long> out = new ArrayList<Long>();
		Object v = req.params.get(name);
		if (v instanceof String) {
			String s = ((String) v).trim();
			if (s.startsWith("[")) {
				try {
					v = Json.parse(s);
				} catch (RuntimeException e) {
					v = s;
				}
			} else {
				for (String p : s.split(",")) {
					long id = Json.lng(p.trim(), -1);
					if (id > 0) {
						out.add(id);
					}
				}
				return out;
			}
		}
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				long id = Json.lng(o, -1);
				if (id > 0) {
					out.add(id);
				}
			}
		} else if (v != null) {
			long id = Json.lng(v, -1);
			if (id > 0) {
				out.add(id);
			}
		}
		return out;
	}

	private Object createGroup(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		Store.Group g = store.newGroup(me.uid);
		StringBuilder name = new StringBuilder(me.nickname);
		for (Long id : ids(req, "fids")) {
			Store.LinkUser u = store.linkUsers.get(id);
			if (u != null) {
				g.members.add(id);
				if (name.length() < 20) {
					name.append("、").append(u.nickname);
				}
			}
		}
		g.name = name.toString();
		return ok("groupid", g.id);
	}

	private Object groupUsers(SignedRequest req) {
		Store.Group g = store.groups.get((int) req.lng("groupid", -1));
		if (g == null) {
			return fail(-1, "unknown group");
		}
		if (req.integer("type", 1) == 1) {
			return ok("num", g.members.size());
		}
		List<Object> info = new ArrayList<Object>();
		for (Long id : g.members) {
			Store.LinkUser u = store.linkUsers.get(id);
			if (u != null) {
				info.add(Json.obj("uid", u.uid, "nick", u.nickname, "nickname", u.nickname, "avatar", u.avatar,
						"gender", u.gender, "online", store.isOnline(u) ? 1 : 0, "owner", u.uid == g.owner ? 1 : 0));
			}
		}
		return ok("info", info, "gname", g.name);
	}

	private Object groupInvite(SignedRequest req) {
		Store.Group g = store.groups.get((int) req.lng("groupid", -1));
		if (g == null || !g.members.contains(req.lng("uid", -1))) {
			return fail(-1, "not a member of this group");
		}
		for (Long id : ids(req, "fids")) {
			if (store.linkUsers.containsKey(id)) {
				g.members.add(id);
			}
		}
		return ok("groupid", g.id);
	}

	private Object groupKick(SignedRequest req) {
		Store.Group g = store.groups.get((int) req.lng("groupid", -1));
		if (g == null || g.owner != req.lng("uid", -1)) {
			return fail(-1, "only the owner can remove members");
		}
		for (Long id : ids(req, "fids")) {
			if (id != g.owner) {
				g.members.remove(id);
			}
		}
		return ok("groupid", g.id);
	}

	private Object groupLeave(SignedRequest req) {
		Store.Group g = store.groups.get((int) req.lng("groupid", -1));
		long uid = req.lng("uid", -1);
		if (g == null || !g.members.remove(uid)) {
			return fail(-1, "not a member of this group");
		}
		if (g.members.isEmpty()) {
			store.groups.remove(g.id);
		} else if (g.owner == uid) {
			g.owner = g.members.iterator().next();
		}
		return ok("groupid", g.id);
	}

	// ------------------------------------------------------------------ invites

	private Object createInvite(Http http, SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		String key = store.inviteKeyOf(me.uid);
		String files = http.base() + "/files/";
		return ok("info", Json.obj("cd-key", key, "content",
				me.nickname + " 邀请你一起玩，输入邀请码 " + key + " 即可成为好友。", "image_url",
				files + "invite/" + key + ".png", "image_tiny_url", files + "invite/" + key + "_tiny.png",
				"share_url", files + "invite/" + key + ".html", "type", req.integer("type", 0)));
	}

	private Object authInvite(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		if (me == null) {
			return fail(-1, "unknown uid");
		}
		Long inviterId = store.invites.get(req.str("cd-key").toUpperCase());
		Store.LinkUser inviter = inviterId == null ? null : store.linkUsers.get(inviterId);
		if (inviter == null) {
			return fail(-1, "邀请码无效");
		}
		if (inviter.uid == me.uid) {
			return fail(-1, "不能使用自己的邀请码");
		}
		if (me.inviter == 0) {
			me.inviter = inviter.uid;
		}
		if (!store.areFriends(me.uid, inviter.uid)) {
			store.makeFriends(me.uid, inviter.uid);
			event(inviter, 2, me.uid);
		}
		return ok("info", Json.obj("uid", inviter.uid, "nickname", inviter.nickname, "avatar", inviter.avatar));
	}

	private Object adminChat(SignedRequest req) {
		Store.LinkUser me = user(req, "uid");
		return me == null ? fail(-1, "unknown uid") : ok("cuid", req.lng("cuid", 0));
	}
}
