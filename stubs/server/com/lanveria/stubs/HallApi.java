package com.lanveria.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the hall server (php.ApiRequest.hallBaseUrl): the signed "api" requests app.* and
 * usercenter.* that the hall's callers make, answered from the {@link Store}. JSON replies are
 * {"ret":1,"msg":..,"dat":{"code":200,"result":..}}; app.gethallversion answers the XML that
 * xmlparser.UpdateParser reads. The codes are those the callers tell apart: 200 ok, 205 bad
 * account format, 212 wrong verification code, 213 e-mail taken, 214 phone taken, 216 wrong
 * password, 217 unknown e-mail, 218 unknown phone.
 */
final class HallApi {

	private final Store store;
	private final Assets assets;

	HallApi(Store store, Assets assets) {
		this.store = store;
		this.assets = assets;
	}

	void handle(Http http) throws IOException {
		SignedRequest req = SignedRequest.read(http);
		if (req.error != null) {
			StubServers.log("hall " + req.method + " refused: " + req.error);
			http.json(Json.obj("ret", 0, "msg", req.error));
			return;
		}
		StubServers.log("hall " + req.method + " " + Json.write(req.params));
		if ("app.gethallversion".equals(req.method)) {
			byte[] xml;
			synchronized (store) {
				xml = hallVersionXml(http, req).getBytes("UTF-8");
			}
			http.send(200, "text/xml; charset=utf-8", xml);
			return;
		}
		Object reply;
		synchronized (store) {
			reply = dispatch(http, req);
		}
		http.json(reply);
	}

	private Object dispatch(Http http, SignedRequest req) {
		String m = req.method;
		if ("usercenter.userlogin".equals(m)) {
			return userLogin(req);
		} else if ("usercenter.token".equals(m)) {
			return token(req);
		} else if ("usercenter.register".equals(m)) {
			return register(req);
		} else if ("usercenter.resetpwd".equals(m)) {
			return resetPassword(req);
		} else if ("usercenter.chgpwd".equals(m)) {
			return changePassword(req);
		} else if ("usercenter.avatar".equals(m)) {
			return avatar(http, req);
		} else if ("usercenter.updtuserinfo".equals(m)) {
			return updateUserInfo(req);
		} else if ("app.getuseroplog".equals(m)) {
			return opLog(req);
		} else if ("app.getgamelist".equals(m)) {
			return list(gameList(http));
		} else if ("app.gethallgamelist".equals(m)) {
			return list(hallGameList());
		} else if ("app.getactivitylist".equals(m)) {
			return list(activityList(http));
		}
		return Json.obj("ret", 0, "msg", "unknown method " + m);
	}

	private static Object ok(Object result) {
		return Json.obj("ret", 1, "msg", "", "dat", Json.obj("code", 200, "result", result));
	}

	private static Object code(int code, String msg) {
		return Json.obj("ret", 1, "msg", msg, "dat", Json.obj("code", code, "result", ""));
	}

	// ------------------------------------------------------------------ user centre

	private Object userLogin(SignedRequest req) {
		String type = req.str("logintype");
		String devno = req.str("devno");
		Store.HallUser u;
		if ("TOURIST".equals(type)) {
			if (devno.isEmpty()) {
				return code(205, "missing devno");
			}
			u = store.hallTourist(devno);
			if (u == null) {
				u = store.newHallUser("TOURIST");
				u.devno = devno;
			}
		} else if ("LANVERIA".equals(type)) {
			boolean phone = "PHONE".equals(req.str("type"));
			String account = phone ? req.str("phone") : req.str("email");
			if (account.isEmpty()) {
				return code(205, "missing account");
			}
			u = phone ? store.hallByPhone(account) : store.hallByEmail(account);
			if (u == null) {
				return code(phone ? 218 : 217, phone ? "phone not registered" : "email not registered");
			}
			if (!u.pwd.equals(req.str("pwd"))) {
				return code(216, "wrong password");
			}
		} else if ("SINA".equals(type) || "QQWEIBO".equals(type)) {
			String id = "SINA".equals(type) ? req.str("uid") : req.str("openid");
			if (id.isEmpty() || req.str("accesstoken").isEmpty()) {
				return code(205, "missing third-party id or token");
			}
			u = store.hallThird(type, id);
			if (u == null) {
				u = store.newHallUser(type);
				u.thirdId = id;
			}
		} else {
			return code(205, "unknown logintype " + type);
		}
		if (!devno.isEmpty()) {
			u.devno = devno;
		}
		u.lastLogin = Store.now();
		String thirdmark = "LANVERIA".equals(u.type) ? String.valueOf(u.bid) : u.thirdId;
		return ok(Json.obj("userdtid", String.valueOf(u.userdtid), "thirdmark", thirdmark, "nickname", u.nickname,
				"avatar_url", u.avatarUrl, "bid", u.bid));
	}

	private Object token(SignedRequest req) {
		int flag = req.integer("flag", 0);
		String email = req.str("email");
		String phone = req.str("phone");
		boolean byEmail = !email.isEmpty();
		String account = byEmail ? email : phone;
		if (account.isEmpty()) {
			return code(205, "missing account");
		}
		Store.HallUser u = byEmail ? store.hallByEmail(account) : store.hallByPhone(account);
		if (flag == 1 && u != null) {
			return code(byEmail ? 213 : 214, "account exists");
		}
		if (flag == 2 && u == null) {
			return code(byEmail ? 217 : 218, "account not registered");
		}
		if (flag != 1 && flag != 2) {
			return code(205, "unknown flag");
		}
		store.newCode("hall", account, flag);
		return Json.obj("ret", 1, "msg", "", "dat", Json.obj("code", 200, "result", 100));
	}

	private Object register(SignedRequest req) {
		String email = req.str("email");
		String phone = req.str("phone");
		boolean byEmail = !email.isEmpty();
		String account = byEmail ? email : phone;
		if (account.isEmpty() || req.str("pwd").isEmpty()) {
			return code(205, "missing account or password");
		}
		if ((byEmail ? store.hallByEmail(account) : store.hallByPhone(account)) != null) {
			return code(byEmail ? 213 : 214, "account exists");
		}
		if (!store.useCode("hall", account, 1, req.str("token"))) {
			return code(212, "wrong verification code");
		}
		Store.HallUser u = store.newHallUser("LANVERIA");
		if (byEmail) {
			u.email = account;
		} else {
			u.phone = account;
		}
		u.pwd = req.str("pwd");
		u.nickname = req.str("nickname");
		u.devno = req.str("devno");
		return ok(Json.obj("bid", u.bid, "userdtid", u.userdtid));
	}

	private Object resetPassword(SignedRequest req) {
		boolean phone = "PHONE".equals(req.str("type"));
		String account = phone ? req.str("phone") : req.str("email");
		Store.HallUser u = phone ? store.hallByPhone(account) : store.hallByEmail(account);
		if (u == null) {
			return code(phone ? 218 : 217, "account not registered");
		}
		if (!store.useCode("hall", account, 2, req.str("token"))) {
			return code(212, "wrong verification code");
		}
		if (req.str("pwd").isEmpty()) {
			return code(205, "missing password");
		}
		u.pwd = req.str("pwd");
		return ok(Json.obj("bid", u.bid));
	}

	private Object changePassword(SignedRequest req) {
		Store.HallUser u = store.hallByBid(req.lng("bid", -1));
		if (u == null) {
			boolean phone = "PHONE".equals(req.str("type"));
			u = phone ? store.hallByPhone(req.str("phone")) : store.hallByEmail(req.str("email"));
		}
		if (u == null) {
			return code("PHONE".equals(req.str("type")) ? 218 : 217, "account not registered");
		}
		if (!u.pwd.equals(req.str("opwd"))) {
			return code(216, "wrong password");
		}
		if (req.str("npwd").isEmpty()) {
			return code(205, "missing password");
		}
		u.pwd = req.str("npwd");
		return ok(Json.obj("bid", u.bid));
	}

	private Object avatar(Http http, SignedRequest req) {
		Http.Upload file = http.files.get("avatar");
		if (file == null || file.data.length == 0) {
			return code(205, "missing avatar file");
		}
		Store.HallUser u = store.hallByBid(req.lng("bid", -1));
		String name = store.keepUpload(file.fileName, file.data);
		String url = http.base() + "/files/upload/" + name;
		if (u != null) {
			u.avatarUrl = url;
		}
		return ok(url);
	}

	private Object updateUserInfo(SignedRequest req) {
		Store.HallUser u = store.hallUsers.get(req.lng("userdtid", -1));
		if (u == null) {
			return Json.obj("ret", 0, "status", 101, "msg", "unknown userdtid");
		}
		if (req.has("nickname")) {
			u.nickname = req.str("nickname");
		}
		if (req.has("umail") && !"LANVERIA".equals(u.type)) {
			u.email = req.str("umail");
		}
		if (req.has("uphone") && !"LANVERIA".equals(u.type)) {
			u.phone = req.str("uphone");
		}
		if (req.has("ugender")) {
			u.gender = req.str("ugender");
		}
		if (req.has("ulocation")) {
			u.location = req.str("ulocation");
		}
		if (req.has("getuicid")) {
			u.getuiId = req.str("getuicid");
		}
		return Json.obj("ret", 1, "status", 100, "msg", "ok", "userdtid", u.userdtid);
	}

	private Object opLog(SignedRequest req) {
		Map<String, Object> entry = Json.obj("time", Store.now());
		entry.putAll(req.params);
		store.opLog.add(entry);
		int same = 0;
		for (Map<String, Object> e : store.opLog) {
			if (Json.str(e.get("optype")).equals(req.str("optype"))) {
				same++;
			}
		}
		return ok(Json.obj("optype", req.str("optype"), "count", same));
	}

	// ------------------------------------------------------------------ hall update

	private String hallVersionXml(Http http, SignedRequest req) {
		long latest = Json.lng(store.hallVersion.get("versioncode"), 0);
		long current = req.lng("versioncode", 0);
		boolean update = latest > current;
		String version = Json.str(store.hallVersion.get("version"));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
		sb.append("  <hasupdate>").append(update ? 1 : 0).append("</hasupdate>\n");
		sb.append("  <force>").append(update && Json.lng(store.hallVersion.get("force"), 0) == 1 ? 1 : 0)
				.append("</force>\n");
		sb.append("  <version>").append(escape(version)).append("</version>\n");
		if (update) {
			byte[] apk = assets.apk("com.lanveria.hall", version, latest);
			sb.append("  <size>").append(Assets.sizeMb(apk)).append("</size>\n");
			sb.append("  <url>").append(escape(http.base() + "/files/hall/hall-" + latest + ".apk"))
					.append("</url>\n");
		}
		sb.append("  <description><![CDATA[").append(Json.str(store.hallVersion.get("description")))
				.append("]]></description>\n");
		sb.append("</update>\n");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ------------------------------------------------------------------ lists

	private Object list(List<Map<String, Object>> list) {
		return ok(Json.obj("updatetime", store.catalogueTime, "list", list));
	}

	/** Players on the link server now in the game. */
	private int playersIn(long gameId) {
		int n = 0;
		for (Store.LinkUser u : store.linkUsers.values()) {
			if (u.gameid == gameId && store.isOnline(u)) {
				n++;
			}
		}
		return n;
	}

	List<Map<String, Object>> gameList(Http http) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String files = http.base() + "/files/";
		for (Map<String, Object> g : store.games()) {
			long id = Json.lng(g.get("id"), 0);
			String pkg = Json.str(g.get("packagename"));
			long shots = Json.lng(g.get("screenshots"), 1);
			StringBuilder big = new StringBuilder();
			for (int i = 1; i <= shots; i++) {
				if (big.length() > 0) {
					big.append(';');
				}
				big.append(files).append("shot/").append(id).append('_').append(i).append(".png");
			}
			byte[] apk = assets.apk(pkg, Json.str(g.get("version")), Json.lng(g.get("version_code"), 1));
			out.add(Json.obj("id", id, "name", g.get("name"), "image", files + "icon/" + id + ".png", "big_image",
					big.toString(), "packagename", pkg,
					"onlinecount", Json.lng(g.get("onlinecount"), 0) + playersIn(id), "size", Assets.sizeMb(apk),
					"url", files + "apk/" + pkg + ".apk", "version", g.get("version"), "version_code",
					g.get("version_code"), "type", g.get("type"), "desc", g.get("desc"), "state", g.get("state"),
					"feedback_id", g.get("feedback_id"), "feedback_game", g.get("feedback_game")));
		}
		return out;
	}

	private List<Map<String, Object>> hallGameList() {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : Store.listOf(store.catalogue.get("hallgames"))) {
			if (store.game(Json.lng(h.get("game_id"), -1)) != null) {
				out.add(Json.obj("game_id", h.get("game_id"), "type", h.get("type")));
			}
		}
		return out;
	}

	private List<Map<String, Object>> activityList(Http http) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String files = http.base() + "/files/";
		for (Map<String, Object> a : Store.listOf(store.catalogue.get("activities"))) {
			long id = Json.lng(a.get("id"), 0);
			out.add(Json.obj("url", files + "banner/" + id + ".png", "type", a.get("type"), "order", a.get("order"),
					"title", a.get("title"), "detail", a.get("detail"), "gameid", a.get("gameid"), "deadtime",
					a.get("deadtime"), "recommend", a.get("recommend"), "redirect_uri",
					files + "activity/" + id + ".html"));
		}
		return out;
	}
}
