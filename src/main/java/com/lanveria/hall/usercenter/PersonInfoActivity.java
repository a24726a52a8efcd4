/*
 * Profile screen of the user centre. onCreate runs four steps in order: init registers the screen,
 * picks a default head by sex and creates the loading dialog, the AvatarPicker and a shared
 * head-click listener; initViews finds the views and shows nickname, lastLoginTime and head;
 * bindListeners wires them; refreshInfo fills area, signature, sex and age. onResumeAgain re-reads
 * the UserInfo singleton to refresh the display, and picked images come back through
 * onActivityResult to the AvatarPicker.
 */
package com.lanveria.hall.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.AppDirs;
import com.lanveria.common.DialogHelper;
import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.api.data.ItemInfo;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.user.UserApi;

public class PersonInfoActivity extends LanveriaActivity {
	/**
	 * Sex value 0; init and onResume use it to choose between the two default head drawables.
	 */
	public static final int NO_SEX = 0;

	public static final int PICK_HEAD_REQUEST = 0x10;
	public static final String TAG = PersonInfoActivity.class.getSimpleName();

	/**
	 * Lets the listeners below receive the activity as a plain reference.
	 */
	PersonInfoActivity self = this;
	DialogHelper loading;

	// 用户头像
	RoundHead headView;

	// 头像按钮
	private ImageView pickButton;

	private TextView userNameText;
	private TextView bindAccountText;
	private TextView areaText;
	private TextView sexText;
	private TextView ageText;
	private TextView signText;
	Bitmap headBitmap;

	AvatarPicker photoPicker;
	View.OnClickListener headClickListener;

	/**
	 * Drawable id shown when no head image loads. It is 0 until init picks one.
	 */
	private int defaultHead = 0;
	Button saveButton;

	/**
	 * When set, onResumeAgain leaves the current head image as it is instead of reloading it.
	 */
	boolean headUpdated;
	boolean headEdited;

	View sexBlock;
	View areaBlock;
	View ageBlock;
	View signBlock;
	View nickBlock;

	/**
	 * 初始化View对象
	 * 
	 */
	private void initViews() {
		setTitle(getString(R.string.user_center));
		saveButton = (Button) findViewById(R.id.head_right_button);

		// The save button starts hidden. onBackPressed asks for confirmation only while it is
		// shown.
		saveButton.setVisibility(View.GONE);
		saveButton.setText(getString(R.string.save));

		userNameText = (TextView) findViewById(R.id.user_name_text);
		sexBlock = findViewById(R.id.sex_block);
		areaBlock = findViewById(R.id.area_block);
		nickBlock = findViewById(R.id.nick_block);
		areaText = (TextView) findViewById(R.id.area);
		sexText = (TextView) findViewById(R.id.sex);
		ageText = (TextView) findViewById(R.id.age);
		signText = (TextView) findViewById(R.id.sign);
		ageBlock = findViewById(R.id.age_block);
		signBlock = findViewById(R.id.sign_block);
		UserInfo userInfo = UserInfo.getInstance();
		pickButton = (ImageView) findViewById(R.id.pick);
		bindAccountText = (TextView) findViewById(R.id.bind_account);

		headView = (RoundHead) findViewById(R.id.user_head_image);
		
		// The nickname is written only when it is non-empty; otherwise the layout's default text
		// stays.
		if (!TextUtils.isEmpty(userInfo.nickname)) {
			userNameText.setText(userInfo.nickname);
		}
		// lastLoginTime is shown as its decimal value. Zero or a negative value shows a blank.
		if (userInfo.lastLoginTime > 0) {
			bindAccountText.setText(String.valueOf(userInfo.lastLoginTime));
		} else {
			bindAccountText.setText("");
		}
		// Loads the head for userInfo.token, with defaultHead as the fallback image.
		headView.loadHead(userInfo.token, defaultHead);

	}

	/**
	 * 绑定监听器
	 * 
	 */
	private void bindListeners() {
		getContentView().setOnClickListener(new PersonInfoHideKeyboardListener(self));
		// The head image and the pick button share headClickListener, so tapping either does the
		// same thing.
		headView.setOnClickListener(headClickListener);
		pickButton.setOnClickListener(headClickListener);
		saveButton.setOnClickListener(new PersonInfoSubmitListener(this));
		// One listener serves all five field blocks and tells them apart by the clicked view.
		PersonInfoEditClickListener blockListener = new PersonInfoEditClickListener(self);
		sexBlock.setOnClickListener(blockListener);
		areaBlock.setOnClickListener(blockListener);
		ageBlock.setOnClickListener(blockListener);
		signBlock.setOnClickListener(blockListener);
		nickBlock.setOnClickListener(blockListener);
	}

	/**
	 * 更新头像
	 * 
	 * 
	 */
	final void uploadHead() {
		UserInfo userInfo = UserInfo.getInstance();
		// Uploads the file head.jpg from AppDirs.PIC_DIR, so that file must already be written.
		// The result goes to AvatarModifyCallback.
		UserApi.uploadAvatar(self, userInfo.lastLoginTime, AppDirs.PIC_DIR
				+ "head.jpg", true, new AvatarModifyCallback(this));
	}

	/**
	 * 刷新用户资料显示
	 * 
	 * 
	 */
	private void refreshInfo() {
		UserInfo userInfo = UserInfo.getInstance();
		// Makes the pick button visible and re-attaches the head listeners on every refresh.
		pickButton.setVisibility(View.VISIBLE);
		headView.setOnClickListener(headClickListener);
		pickButton.setOnClickListener(headClickListener);

		// realName is expected to hold "provinceId,cityId". For example, "11,1101" splits into two
		// parts, and each id is looked up in AreaDao. Non-numeric parts make parseInt throw
		// NumberFormatException.
		String areas = userInfo.realName;
		String split[] = areas.split(",");
		if (split != null && split.length == 2) {
			AreaDao areaDatabase = AreaDao.getInstance(this);
			ItemInfo province = areaDatabase.getById(Integer
					.parseInt(split[0]));
			ItemInfo city = areaDatabase.getById(Integer.parseInt(split[1]));
			// Ids the area table does not hold (e.g. "0,0", no area chosen) show nothing.
			if (province != null && city != null) {
				// The province and city names are joined with U+3000, the full-width ideographic
				// space.
				areaText.setText(province.name + "\u3000" + city.name);
			}
		}
		// The city field is shown as the signature. An empty value or the literal "null" shows the
		// modify-signature prompt instead.
		if (!TextUtils.isEmpty(userInfo.city)
				&& !userInfo.city.equals("null")) {
			signText.setText(userInfo.city);
		} else {
			signText.setText(getString(R.string.modify_sign_info));
		}
		String[] sex = this.getResources().getStringArray(R.array.sex);
		// sex indexes R.array.sex directly, so 0 selects the first entry. A value past the array's
		// end throws.
		sexText.setText(sex[userInfo.sex]);
		if (userInfo.age == 0) {
			// An age of 0 is replaced with 25 in the shared UserInfo itself, not only in this
			// text.
			userInfo.age = 25;
		}
		ageText.setText(String.valueOf(userInfo.age));
	}

	private void init() {
		// The activity is pushed onto the shared ActivityStack.
		ActivityStack.getInstance().push(self);
		if (UserInfo.getInstance().sex == NO_SEX) {
			defaultHead = R.drawable.head;
		} else {
			defaultHead = R.drawable.head_girl;
		}
		loading = new DialogHelper(self);
		photoPicker = new AvatarPicker(self);
		// Built here, before bindListeners and refreshInfo read it.
		headClickListener = new PersonInfoPanelClickListener(self);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_myinfo);
		com.flurry.android.g.bT("Activity-进入用户中心页");
		init();
		initViews();
		bindListeners();
		// Runs last because it uses the views from initViews and headClickListener from init.
		refreshInfo();
	}

	@Override
	protected void onResume() {
		// Recomputed on every resume so the fallback head follows the current sex.
		if (UserInfo.getInstance().sex == NO_SEX) {
			defaultHead = R.drawable.head;
		} else {
			defaultHead = R.drawable.head_girl;
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResumeAgain() {
		UserInfo userInfo = UserInfo.getInstance();
		// Refreshes area, signature, sex and age first, then nickname and lastLoginTime, which
		// refreshInfo does not set.
		refreshInfo();
		userNameText.setText(userInfo.nickname);
		bindAccountText.setText(userInfo.lastLoginTime > 0 ? String.valueOf(userInfo.lastLoginTime) : "");

		if (!headUpdated) {
			// An empty token loads only the default head; otherwise the head is loaded for that
			// token.
			if (TextUtils.isEmpty(userInfo.token)) {
				if (!headUpdated) {
					headView.loadHead(null, defaultHead);
				}
			} else {
				headView.loadHead(userInfo.token, defaultHead);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The AvatarPicker decides from the request and result codes what to do. HeadImageCallback
		// also receives the result intent.
		photoPicker.handleActivityResult(requestCode, resultCode, data,
				new HeadImageCallback(this, data));
	}

	@Override
	public void onBackPressed() {
		// While the save button is visible, back opens a yes/no dialog: ExitDialogListener handles
		// yes and EmptyDialogClickListener handles no. Otherwise the screen finishes with the
		// slide-right transition.
		if (saveButton.isShown()) {
			new AlertDialog.Builder(self)
					.setTitle(getString(R.string.info))
					.setMessage(getString(R.string.modify_exit_info))
					.setPositiveButton(getString(R.string.btn_yes),
							new ExitDialogListener(self))
					.setNegativeButton(getString(R.string.btn_no),
							new EmptyDialogClickListener(self)).show();
		} else {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

}
