package com.lanveria.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lanveria.utils.DeviceUtils;

/**
 * <pre>
 * 用户信息封装类
 * </pre>
 */
public class UserInfo {
	/** 未知 */
	public static final int TYPE_UNKNOWN = 0;
	/** 游客 */
	public static final int TYPE_TOURIST = 1;
	/** 已注册用户 */
	public static final int TYPE_REGISTERED = 2;

	/** True once the link session has expired, until the offline notice shows. */
	public static boolean sessionExpired = false;

	/**
	 * Created when the class loads and never replaced. resetToTourist changes this same object in
	 * place, so every holder of getInstance sees the reset.
	 */
	private static UserInfo instance = new UserInfo();

	/** 用户id */
	public String uid;
	/** 用户账号 */
	public String account;
	/** 用户密码 */
	public String password;
	/** 用户昵称 */
	public String nickname;
	/** 用户头像大图连接 */
	public String avatarUrl;
	/** 用户类型 */
	public int type;
	/** 设备id */
	public String deviceId = DeviceUtils.getDeviceId();
	/** 金币数 */
	public String balance;
	/** 登录时间 */
	public long lastLoginTime;
	/** token值 */
	public String token;
	/** 性别 */
	public int sex;
	/** 邮箱 */
	public String email;
	/** 真实姓名 */
	public String realName;
	/** 年龄 */
	public int age;
	/** 城市 */
	public String city;
	/** 个性签名 */
	public String signature;
	/** 状态 */
	public int state;
	/** 手机号码 */
	public String phone;
	/** 用户是否自动登录标识 */
	public boolean autoLogin;
	
	public int touristHallId;

	private UserInfo() {
		super();

		uid = "";
		nickname = "";
		avatarUrl = "";
		balance = "0";
		email = "";
		// area ("province,city") and signature, as resetToTourist leaves them
		realName = "";
		city = "";
		autoLogin = false;
		state = 0;
		deviceId = DeviceUtils.getDeviceId();
	}
	
	public static UserInfo getInstance() {
		return instance;
	}
	
	/**
	 * Resets the identity fields only. password, phone, sex, signature, state and lastLoginTime
	 * keep their old values. touristHallId is read from the "lanveria_hall" preferences and is 0 if
	 * it was never stored.
	 */
	public static void resetToTourist(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("lanveria_hall", Context.MODE_PRIVATE);
		
		instance.balance = "0";
		instance.uid = "";
		instance.deviceId = DeviceUtils.getDeviceId();
		instance.type = TYPE_UNKNOWN;
		instance.touristHallId = preferences.getInt("tourist_hall_id", 0);
		instance.account = "";
		instance.token = "";
		instance.nickname = "游客" + Build.MODEL;
		instance.avatarUrl = "";
		instance.email = "";
		instance.realName = "";
		instance.age = 25;
		instance.city = "";
		instance.autoLogin = false;
	}
}
