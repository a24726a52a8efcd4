/*
 * Plain holder for one game entry: two numeric identifiers, a version code and version string,
 * name, icon, install address and package name; UserProfile fills it from the "gameinfo" array of
 * a profile.
 */
package com.lanveria.link.api.data;

public class GameInfo {

	/** 游戏Id **/
	private long gmid;

	/** 游戏id **/
	private int gid;

	/** 版本码 **/
	private int versionCode;

	/** 游戏名称 **/
	private String gameName;

	/** 游戏图标 **/
	private String gameIcon;

	/** 安装地址 **/
	private String installUrl;

	/** 包名 **/
	private String packageName;

	/** 版本号 **/
	private String version;

	/**
	 * No-argument constructor; every field starts at 0 or null until a setter runs.
	 */
	public GameInfo() {
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}

	public int getGid() {
		return gid;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public String getGameName() {
		return gameName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getInstallUrl() {
		return installUrl;
	}

	public long getGmid() {
		return gmid;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * 
	 * @param gmid
	 *            the gmid to set
	 */
	public void setGmid(long gmid) {
		this.gmid = gmid;
	}

	@Override
	public String toString() {
		// Values are joined without separators, so gid 12, name "Go" and gmid 345 print as
		// "12Go345"; a null name prints as "null".
		StringBuilder sb = new StringBuilder().append(gid).append(gameName)
				.append(gmid);
		return sb.toString();
	}
}
