/*
 * A single screen that edits one profile field, chosen by the fromType read from the arguments:
 * area, sex, name, age, signature or a friend's remark. onCreate runs init, which reads that
 * mode's arguments and, in area mode, loads province and city lists from AreaDao. onCreateView
 * then builds the views from those values, so the reads must come first. The listener classes
 * write user input back into the package-private fields. submit and onSexClicked then send the
 * change through UserApi or FriendApi behind a progress dialog.
 */
package com.lanveria.link.ui.infoeditable;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.ItemInfo;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.DialogHelper;
import com.lanveria.link.user.UserApi;
import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoEditFragment extends BaseFragment {

    /**
     * The MODIFY_ values are matched against the "FROM_TAG_KEY" argument; any other value,
     * including the default 0, selects no mode.
     */
    public static final int MODIFY_AREA = 1;

    public static final int MODIFY_SEX = 2;

    public static final int MODIFY_NAME = 3;

    public static final int MODIFY_AGE = 4;

    public static final String EXTRA_FROM_TAG = "FROM_TAG_KEY";

    public static final int MODIFY_SIGN = 5;

    public static final int MODIFY_REMARK = 6;

    Handler mHandler;

    private View rootView;

    private Button saveButton;

    EditText editText;
    EditText ageEdit;

    private View sexBlock;
    private View areaBlock;
    ListView provinceList;
    ListView cityList;
    AreaAdapter cityAdapter;
    List provinces;
    List cities;
    AreaAdapter provinceAdapter;
    private int provinceId;
    private int cityId;
    /**
     * Zero until init reads the arguments; the switches here and in SaveClickListener dispatch on
     * it.
     */
    int fromType = 0;
    AreaDao cityDatabase;
    View clearIcon;
    int sex;
    /**
     * Bundle.getString returns null for a missing key, so these may become null after init;
     * TextUtils.isEmpty in initViews treats null as empty.
     */
    String nick = "";
    String remark = "";
    String sign = "";
    int age;

    private long uid = 0;
    private long mid = 0;
    /**
     * The character limit enforced by LimitTextWatcher; initViews sets it to 10 for names and 50
     * for signatures, and remark mode keeps the initial 10.
     */
    int maxLength = 10;

    /**
     * submit builds an area string only when both names are non-empty.
     */
    String provinceName;
    String cityName;
    /**
     * Rows of the stored province and city in their lists; they stay 0 when no match is found, so
     * the first row is highlighted.
     */
    private int cityIndex;

    private int provinceIndex;

    private View manView;
    private View womenView;
    ImageView manCheck;
    ImageView womenCheck;
    DialogHelper dialogHelper;

    @Override
    public void onBackPressed() {
        activity.hideKeyboard(editText);
        super.onBackPressed();
    }

    /**
     * Builds the request from the stored profile and overrides only the field for the given mode.
     * For example, in age mode with the age field at 30, the stored nickname and signature are
     * sent with age 30 and an empty area string. Remark mode calls a different API and returns
     * before modifyUser.
     */
    final void submit(int from) {
        dialogHelper.showProgress(getString(StringResourceIds.submit_loading));
        String areaStr = "";
        UserInfo userInfo = UserInfo.getInstance();
        // These locals shadow the fields of the same name; the edited values are read through this
        // only in their own cases.
        String sign =userInfo.getSignature();
        String nick = userInfo.getNickname();
        int age = userInfo.getAge();
        SpiderBroadcastCallback callback = new SpiderBroadcastCallback(InfoEditFragment.this);
        boolean needValidate = true;
        switch (from) {
            case 1:
                if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(provinceName)) {
                    ItemInfo item = ((ItemInfo) cityAdapter.getItem(cityAdapter.getSelectedPosition()));
                    // The area string is the selected city's parent id and its own id joined by a
                    // comma; for example, pid 3 and id 7 give "3,7".
                    areaStr = item.pid + "," + item.id;
                }
                break;
            case InfoEditFragment.MODIFY_SIGN:
                sign = this.sign;
                break;
            case InfoEditFragment.MODIFY_AGE:
                age = this.age;
                break;
            case InfoEditFragment.MODIFY_NAME:
                nick = this.nick;
                break;
            case InfoEditFragment.MODIFY_REMARK:
                FriendApi.remarkFriendAsync(activity, UserInfo.getInstance().getUserId(),
                        uid, remark ,needValidate,  callback);
                return;
        }

        // Gender and head URL always come from the stored profile, so this path never changes
        // them.
        UserApi.modifyUser(activity, UserInfo.getInstance().getUserId(),
                nick, UserInfo.getInstance().getHeadUrl(),
                UserInfo.getInstance().getGender(), age, areaStr,
                sign, needValidate, callback);
    }

    private void initViews() {
        dialogHelper = new DialogHelper(activity);
        areaBlock = rootView.findViewById(ViewIds.area_block);
        provinceList = (ListView) rootView.findViewById(ViewIds.parent);
        cityList = (ListView) rootView.findViewById(ViewIds.childdren);
        saveButton = (Button) rootView.findViewById(ViewIds.btn_top_right1);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(StringResourceIds.btn_save));
        editText = (EditText) rootView.findViewById(ViewIds.edit_text);
        ageEdit = (EditText) rootView.findViewById(ViewIds.edit_num);
        sexBlock = rootView.findViewById(ViewIds.sex_block);
        manView = rootView.findViewById(ViewIds.sex_man);
        womenView = rootView.findViewById(ViewIds.sex_wemen);
        manCheck = (ImageView) rootView.findViewById(ViewIds.man_check);
        womenCheck = (ImageView) rootView.findViewById(ViewIds.wemen_checked);
        clearIcon = rootView.findViewById(ViewIds.clear_icon);
        sexBlock = rootView.findViewById(ViewIds.sex_block);
        areaBlock = rootView.findViewById(ViewIds.area_block);

        // Every block starts hidden so that only the current mode's block is visible afterwards;
        // with no known mode, no input is shown.
        sexBlock.setVisibility(View.GONE);
        areaBlock.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        ageEdit.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);

        switch (fromType) {
            case MODIFY_AREA:
                areaBlock.setVisibility(View.VISIBLE);
                setTitleText(activity.getString(StringResourceIds.area_modify_title), rootView);
                // Both adapters take the lists prepared by readAreaArgs, so this branch relies on
                // init having run in area mode.
                provinceAdapter = new AreaAdapter(activity, provinces, AreaAdapter.TYPE_PARENT);
                cityAdapter = new AreaAdapter(activity, cities,
                        AreaAdapter.TYPE_CHILD);

                cityAdapter.setSelectedPosition(cityIndex);
                cityList.setAdapter(cityAdapter);
                cityList.setSelection(cityIndex);

                provinceAdapter.setSelectedPosition(provinceIndex);
                provinceList.setAdapter(provinceAdapter);
                provinceList.setSelection(provinceIndex);
                break;
            case MODIFY_SEX:
                // Sex is saved by tapping a choice, so the save button is hidden but keeps its
                // space.
                saveButton.setVisibility(View.INVISIBLE);
                setTitleText(activity.getString(StringResourceIds.sex_modify_title), rootView);
                sexBlock.setVisibility(View.VISIBLE);
                // A value of 0 marks man and any other value marks woman; readSexArgs defaults to
                // 1.
                if (sex == 0) {
                    manCheck.setBackgroundResource(DrawableIds.spider_checknox_pressed);
                    womenCheck.setBackgroundResource(DrawableIds.spider_checknox_normal);
                } else {
                    manCheck.setBackgroundResource(DrawableIds.spider_checknox_normal);
                    womenCheck.setBackgroundResource(DrawableIds.spider_checknox_pressed);
                }
                break;
            case MODIFY_NAME:
                setTitleText(activity.getString(StringResourceIds.name_modify_title), rootView);
                editText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(nick)) {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                editText.setText(nick);
                maxLength = 10;
                editText.addTextChangedListener(textWatcher);
                break;
            case MODIFY_AGE:
                setTitleText(activity.getString(StringResourceIds.age_head), rootView);
                ageEdit.setVisibility(View.VISIBLE);
                ageEdit.setText(String.valueOf(age));
                break;
            case MODIFY_SIGN:
                setTitleText(activity.getString(StringResourceIds.sign_title), rootView);
                editText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sign)) {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                editText.setText(sign);
                maxLength = 50;
                editText.addTextChangedListener(textWatcher);
                break;
            case MODIFY_REMARK:
                setTitleText(activity.getString
                        (StringResourceIds.remark_modify_title), rootView);
                editText.setVisibility(View.VISIBLE);
                // A missing remark shows the friend's name as a hint; a longer remark is cut to
                // maxLength, still 10 here, so 14 characters become the first 10.
                String text = remark;
                if (TextUtils.isEmpty(text)) {
                    editText.setHint(nick);
                } else {
                    if (text.length() > maxLength) {
                        text = text.substring(0, maxLength);
                    }
                    editText.setText(text);
                }
                editText.addTextChangedListener(textWatcher);
                break;
        }
        // Both cursors move to the end of whatever text was set, even in fields left hidden.
        editText.setSelection(editText.getText().toString().length());
        ageEdit.setSelection(ageEdit.getText().toString().length());
    }

    /**
     * One AreaItemClickListener serves both lists and one SaveClickListener serves the save button
     * and both sex views; each listener tells its sources apart itself.
     */
    private void bindListeners() {
        setBackButton(rootView.findViewById(ViewIds.btn_back));
        AreaItemClickListener areaItemClickListener = new AreaItemClickListener(this);
        provinceList.setOnItemClickListener(areaItemClickListener);
        cityList.setOnItemClickListener(areaItemClickListener);
        SaveClickListener saveClickListener = new SaveClickListener(this);
        saveButton.setOnClickListener(saveClickListener);
        manView.setOnClickListener(saveClickListener);
        womenView.setOnClickListener(saveClickListener);
        clearIcon.setOnClickListener(new ClearClickListener(this));
    }

    private void readNickArg() {
        nick = getArguments().getString("nick");
    }

    /**
     * "name" goes into nick and is used only as the remark hint; uid identifies the friend in
     * remarkFriendAsync.
     */
    private void readRemarkArgs() {
        Bundle intent = getArguments();

        remark = intent.getString("remark");
        uid = intent.getLong("uid", 0);
        mid = intent.getLong("mid", 0);
        nick = intent.getString("name");
    }

    private void readAreaArgs() {
        cityDatabase = AreaDao.getInstance(activity);
        Bundle intent = getArguments();
        provinceId = intent.getInt("province");
        cityId = intent.getInt("city");
        // Provinces are the children of area 86. The province matching the "province" argument
        // supplies the index, the name and the city list; with no match, cities stays an empty
        // list.
        provinces = cityDatabase.getChildren(86);
        cities = new ArrayList();
        for (int i = 0; i < provinces.size(); i++) {
            ItemInfo province = (ItemInfo) provinces.get(i);
            if (provinceId == province.id) {
                provinceIndex = i;
                provinceName = province.name;
                cities = cityDatabase.getChildren(province.id);
                break;
            }
        }

        // The city matching the "city" argument supplies the city index and name; with no match,
        // both keep their earlier values.
        for (int i = 0; i < cities.size(); i++) {
            ItemInfo city = (ItemInfo) cities.get(i);
            if (cityId == city.id) {
                cityIndex = i;
                cityName = city.name;
                break;
            }
        }
    }

    private void readSexArgs() {
        // With no "select" argument the woman entry is preselected; a missing "age" argument gives
        // 25.
        sex = getArguments().getInt("select", 1);
    }

    private void readAgeArgs() {
        age = getArguments().getInt("age", 25);
    }

    private void readSignArgs() {
        sign = getArguments().getString("sign");
    }

    /**
     * Marks the man check when sex is 0 and the woman check otherwise, as initViews does.
     */
    final void updateSexCheck() {
        if (sex == 0) {
            manCheck.setBackgroundResource(DrawableIds.spider_checknox_pressed);
            womenCheck.setBackgroundResource(DrawableIds.
                    spider_checknox_normal);
        } else {
            manCheck.setBackgroundResource(DrawableIds.
                    spider_checknox_normal);
            womenCheck.setBackgroundResource(DrawableIds.
                    spider_checknox_pressed);
        }
    }

    /**
     * An unchanged gender closes any progress dialog and shows a toast without sending a request.
     * Otherwise modifyUser gets the stored nickname and head URL with the new gender, age 0 and
     * empty area and signature, and ModifyUserInfoCallback gets the result.
     */
    final void onSexClicked(View data) {
        // 0 for the man entry, 1 for the woman entry
        if (data == manView) {
            sex = 0;
        } else {
            sex = 1;
        }
        UserInfo userInfo = UserInfo.getInstance();

        if (userInfo.getGender() == sex) {
            dialogHelper.dismissProgress();
            showToast(getString(StringResourceIds.sex_not_changed));
            return;
        }
        final int gender = sex;
        ModifyUserInfoCallback modifyUserInfoCallback = new
                ModifyUserInfoCallback(InfoEditFragment.this);
        UserInfo info = UserInfo.getInstance();

        dialogHelper.showProgress(getString(StringResourceIds.submit_loading));
        UserApi.modifyUser(activity, info.getUserId(),
                info.getNickname(), info.getHeadUrl(),
                gender, 0, "", "",
                true, modifyUserInfoCallback
        );
    }

    private void init() {
        // Only the readers for the chosen mode run, so the other modes' fields keep their initial
        // values.
        fromType = getArguments().getInt(EXTRA_FROM_TAG, 0);
        switch (fromType) {
            case MODIFY_AREA:
                readAreaArgs();
                break;
            case MODIFY_SEX:
                readSexArgs();
                break;
            case MODIFY_NAME:
                readNickArg();
                break;
            case MODIFY_AGE:
                readAgeArgs();
                break;
            case MODIFY_SIGN:
                readSignArgs();
                break;
            case MODIFY_REMARK:
                readRemarkArgs();
                break;
        }

        mHandler = new InfoEditHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built after onCreate has read the arguments, since initViews depends on those
        // values.
        rootView = inflater.inflate(LayoutIds.detail_info_fra_editable, null);
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * As a field initializer this runs at construction, so the watcher exists before initViews
     * attaches it.
     */
    private TextWatcher textWatcher = new LimitTextWatcher(this);

}
