/*
 * Feedback conversation screen: it shows a list of messages between the user and customer service,
 * an input box, and a panel for choosing which game or area the feedback is about. onCreate runs
 * init, which loads the user, the saved feedback and the area lists and starts the remote history
 * request; then initViews, setupThreadAdapter and bindListeners, in that order, because each step
 * uses objects the one before it created. sendFeedback appends a message in the sending state,
 * posts it and lets FeedbackSendCallback update it, while FeedbackLoadCallback feeds the server
 * history to parseThreadList. messages is the one list shared with UserFeedBackThreadAdapter, so
 * changes show after notifyDataSetChanged.
 */
package com.lanveria.hall.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.ImageFileCache;
import com.lanveria.data.Feedback;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.db.FeedbackDao;
import com.lanveria.hall.R;
import com.lanveria.hall.usercenter.AreaAdapter;
import com.lanveria.link.api.data.ItemInfo;
import com.lanveria.php.Digests;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;
import com.lanveria.utils.DeviceUtils;
import com.lanveria.utils.JsonUtil;
import com.lanveria.widget.KeyboardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈消息Actity
 */
public class UserFeedBackThreadActivity extends LanveriaActivity {

    private static final int DEFAULT_APP_ID = 7002;
    /**
     * Sent as appid in both requests; a negative value makes sendFeedback refuse to send and open
     * the area panel.
     */
    int appId = DEFAULT_APP_ID;

    String gameCode = "bydt";

    private Bitmap userHead;
    private String userName;
    List messages;
    private EditText contentInput;
    UserFeedBackThreadAdapter threadAdapter;
    private TextView submitButton;
    private KeyboardLayout keyboardLayout;

    /**
     * Starts true, matching a panel that is visible at first; toggleArea and collapseArea keep it
     * and the panel's visibility in step.
     */
    boolean areaExpanded = true;
    private int userType;
    private View selectAreaPanel;
    private ImageView arrowImage;
    private View rightButton;
    ListView threadList;
    ListView parentAreaList;
    private ListView childAreaList;
    AreaAdapter parentAdapter;
    AreaAdapter childAdapter;
    List parentAreas;
    List childAreas;

    TextView selectHint;

    FeedbackDao feedbackDao;
    ItemInfo currentArea;
    com.lanveria.common.DialogHelper loadingDialog3;

    private UserInfo userInfo;

    /**
     * A null text means the input box is read, so callers can send the typed text or a given
     * string.
     */
    final void sendFeedback(String text) {
        String content = text == null ? contentInput.getText().toString() : text;
        content = content.trim();
        // After trim, whitespace-only input has length 0 and gets the content-required message.
        if (null != content && content.length() >= 1) {
            // With no area chosen, the panel is expanded if it was collapsed and a hint is shown;
            // nothing is added or sent.
            if (appId < 0) {
                if (!areaExpanded) {
                    toggleArea();
                }
                showMessage(getString(R.string.feedback_type_info));
                return;
            }
            // The message is added in the sending state before the request, and
            // FeedbackSendCallback gets this same object so it can change its state once the
            // result is in.
            final com.lanveria.data.Feedback newFeedback = new Feedback();
            newFeedback.setContent(content);
            newFeedback.setDate(System.currentTimeMillis());
            newFeedback.setName(userName);
            newFeedback.setState(UserFeedBackThreadAdapter.STATE_SENDING);
            newFeedback.setType(UserFeedBackThreadAdapter.TYPE_CLIENT);

            messages.add(newFeedback);
            threadAdapter.notifyDataSetChanged();

            String userId = userInfo.phone;
            String params = buildSendParams(userId,
                    UserFeedBackThreadAdapter.TYPE_CLIENT, content);

            TaskPool.getInstance().submit(new HttpApiTask(
                    "http://feedback.service.example/api/api.php", params,
                    new FeedbackSendCallback(this, newFeedback)));
            // The input is cleared as soon as the task is queued, without waiting for the send
            // result.
            contentInput.setText("");
        } else {
            showMessage(getString(R.string.user_feed_back_content_not_null));
        }
    }

    /**
     * Builds the JSON body for Feedback.sendFeedback: an inner param object with the feedback
     * fields, inside an envelope that carries the signature, a random mtkey token and device and
     * version data.
     */
    private String buildSendParams(String phone, int type, String content) {
        Map params = new HashMap();
        params.put("appid", appId);
        params.put("game", gameCode);
        params.put("title", "游戏大厅反馈");
        params.put("ftype", type);
        // The user id and text are joined with "@#@"; parseThreadList splits msgtitle on the same
        // separator, so "id@#@hi" comes back as "hi".
        params.put("fwords", phone + "@#@" + content);
        params.put("fcontact", "客户版本号：" + DeviceUtils.getVersionName(this));
        params.put("pfile", content);

        JSONObject parm = JsonUtil.toJson(params);
        params.clear();
        params.put("mid", userInfo.deviceId);
        params.put("method", "Feedback.sendFeedback");
        String token = TokenUtil.randomToken();
        // sig is the MD5 of TokenUtil.sortedKey over the characters of the inner JSON and the
        // token, and that same token goes out as mtkey.
        params.put("sig", Digests.md5(TokenUtil.sortedKey(parm
                .toString().toCharArray(), token)));
        params.put("username", "游客");
        params.put("param", parm);
        params.put("time", System.currentTimeMillis());
        params.put("mtkey", token);
        params.put("deviceToken", DeviceUtils
                .getDeviceToken(this));
        params.put("version", DeviceUtils.getVersionName(this));
        params.put("sid", 208);

        JSONObject obj = JsonUtil.toJson(params);
        return obj.toString();
    }

    /**
     * Rebuilds messages from the server reply: a welcome message from customer service first, then
     * for each row a user message and, when rptitle is non-empty, a reply. The list is cleared
     * first, so the local messages added in init are replaced.
     */
    void parseThreadList(JSONObject result) {
        try {
            messages.clear();
            com.lanveria.data.Feedback welcome = new com.lanveria.data.Feedback();
            welcome.setContent(getString(R.string.feedback_welcome));
            welcome.setDate(System.currentTimeMillis());
            // 1: 已发送
            welcome.setState(1);
            welcome.setType(UserFeedBackThreadAdapter.TYPE_SERVER);

            messages.add(welcome);
            JSONArray array = result.getJSONArray("ret");
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                String userTitle = row.getString("msgtitle");
                String userTime = row.getString("msgtime");
                // Keeps the part after the first "@#@" and before any second one, the text that
                // buildSendParams placed after the user id.
                String userMessage = userTitle.split("@#@")[1];
                com.lanveria.data.Feedback user = new com.lanveria.data.Feedback();
                user.setContent(userMessage);
                // Server times are seconds, so "1000" becomes 1000000 milliseconds for the
                // adapter.
                user.setDate(Long.parseLong(userTime) * 1000);
                user.setName(userName);
                user.setState(1);
                user.setType(UserFeedBackThreadAdapter.TYPE_CLIENT);

                messages.add(user);

                String serverTitle = row.getString("rptitle");
                if (null == serverTitle || serverTitle.length() < 1) {
                    continue;
                }
                String serverTime = row.getString("rptime");
                com.lanveria.data.Feedback server = new com.lanveria.data.Feedback();
                server.setContent(serverTitle);

                // A reply with an empty rptime has no date set here.
                if (serverTime != null && serverTime.length() > 0) {
                    server.setDate(Long.parseLong(serverTime) * 1000);
                }
                server.setState(1);
                server.setType(UserFeedBackThreadAdapter.TYPE_SERVER);
                messages.add(server);
            }
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * 初始化ui
     */
    private void initViews() {
        setTitle(getString(R.string.settings_user_back));
        submitButton = (TextView) findViewById(R.id.submit);
        contentInput = (EditText) findViewById(R.id.user_feedback_content);
        contentInput.clearFocus();
        threadList = (ListView) findViewById(R.id.listThread);

        selectAreaPanel = findViewById(R.id.select_area);
        parentAreaList = (ListView) findViewById(R.id.parent);
        childAreaList = (ListView) findViewById(R.id.childdren);
        rightButton = findViewById(R.id.rightButton);
        arrowImage = (ImageView) findViewById(R.id.image_arrow);
        parentAdapter = new AreaAdapter(this, parentAreas);
        childAdapter = new AreaAdapter(this, childAreas);
        selectHint = (TextView) findViewById(R.id.select_hint);

        // Both area adapters start with -1 as their selected position.
        parentAdapter.setSelectedPosition(-1);
        childAdapter.setSelectedPosition(-1);
        parentAreaList.setAdapter(parentAdapter);
        childAreaList.setAdapter(childAdapter);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.conversation_layout);
    }

    private void bindListeners(){

        // Resizes of the conversation layout, such as the keyboard opening, go to
        // ScrollToLatestListener.
        keyboardLayout.setOnResizeListener(new ScrollToLatestListener(this));
        threadList.setOnScrollListener(new HideKeyboardOnScrollListener(this));


        getContentView().setOnClickListener(new HideKeyboardOnClickListener(this));
        submitButton.setOnClickListener(new ClearInputOnClickListener(this));
        contentInput.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        ChatItemClickListener chatItemClickListener = new ChatItemClickListener(this);
        parentAreaList.setOnItemClickListener(chatItemClickListener);
        childAreaList.setOnItemClickListener(chatItemClickListener);
        // The right button sends through FeedbackSendClickListener, while the submit view uses
        // ClearInputOnClickListener.
        rightButton.setOnClickListener(new FeedbackSendClickListener(this));
    }

    /**
     * Appends the feedback saved by the DAO to messages; it relies on messages having been created
     * first in init.
     */
    final void loadLocalMessages() {
        List localMessages = feedbackDao.getFeedbacks();
        messages.addAll(localMessages);
    }

    /**
     * Flips the panel between shown and hidden, with arrow_down when shown and arrow_top when
     * hidden, and always hides the keyboard afterwards.
     */
    final void toggleArea() {
        if (areaExpanded) {
            areaExpanded = false;
            arrowImage.setBackgroundResource(R.drawable.arrow_top);
            selectAreaPanel.setVisibility(View.GONE);
        } else {
            areaExpanded = true;
            arrowImage.setBackgroundResource(R.drawable.arrow_down);
            selectAreaPanel.setVisibility(View.VISIBLE);
        }
        hideKeyboard(contentInput);
    }

    /**
     * Always collapses and leaves the keyboard alone, unlike toggleArea.
     */
    final void collapseArea() {
        areaExpanded = false;
        arrowImage.setBackgroundResource(R.drawable.arrow_top);
        selectAreaPanel.setVisibility(View.GONE);
    }

    /**
     * Builds the JSON body for Feedback.mGetFeedback, asking for at most 20 entries for the
     * current appid and game, signed the same way as buildSendParams.
     */
    private String buildQueryParams() {
        int limit = 20;
        Map params = new HashMap();
        params.put("appid", appId);
        params.put("game", gameCode);
        params.put("limit", String.valueOf(limit));
        JSONObject parm = JsonUtil.toJson(params);
        params.clear();

        params.put("mid", userInfo.deviceId);
        params.put("method", "Feedback.mGetFeedback");
        String token = TokenUtil.randomToken();
        params.put("sig", Digests.md5(TokenUtil.sortedKey(parm
                .toString().toCharArray(), token)));
        params.put("param", parm);
        params.put("mtkey", token);

        JSONObject obj = JsonUtil.toJson(params);
        return obj.toString();
    }

    private void setupThreadAdapter() {
        // The adapter shares the messages list itself, so adding to the list and calling
        // notifyDataSetChanged is enough to show a new message.
        threadAdapter = new UserFeedBackThreadAdapter(this, messages,
                userHead);
        threadList.setAdapter(threadAdapter);
        // Scrolls so the newest message, the last item, is at the top of the visible area.
        threadList.setSelectionFromTop(threadList.getCount() - 1, 0);
        threadAdapter.setResendListener(new DeleteItemListener(this));
        threadList.setOnTouchListener(new TapGestureListener(this));
    }

    /**
     * Loads the user and avatar, the saved messages and the area lists, and starts the remote
     * history request; it must finish before initViews, which builds the area adapters from
     * parentAreas and childAreas.
     */
    private void init() {
        loadingDialog3 = new com.lanveria.common.DialogHelper(this);
        userInfo = UserInfo.getInstance();

        userType = userInfo.type;
        if(userType == 0){
            // User type 0 is named by device id; other types use the account nickname.
            userName = DeviceUtils.getDeviceId();
        }else{
            userName = userInfo.nickname;
        }

        userHead = ImageFileCache.loadImage(userInfo.token);
        // With no cached image for the token, the bundled head drawable is the avatar.
        if (null == userHead) {
            userHead = BitmapFactory.decodeResource(getResources(),
                    R.drawable.head);
        }
        feedbackDao = DbHelper.getFeedbackDao();
        messages = new ArrayList();
        loadLocalMessages();
        String params = buildQueryParams();
        // The loading dialog is shown before the request is queued, so FeedbackLoadCallback hides
        // a dialog that is already visible.
        loadingDialog3.showLoading(getString(
                R.string.common_loading));
        TaskPool.getInstance().submit(
                new HttpApiTask("http://feedback.service.example/api/api.php", params,
                        new FeedbackLoadCallback(this)));
        parentAreas = new ArrayList();
        currentArea = new ItemInfo();
        // The default area reuses DEFAULT_APP_ID and gameCode, the same values appId and gameCode
        // hold at first.
        currentArea.category = DEFAULT_APP_ID;
        currentArea.description = gameCode;
        currentArea.name = getString(R.string.app_name);
        // The current app comes first in the parent list, ahead of the game types from the DAO;
        // the child list holds only the current app.
        parentAreas.add(currentArea);
        parentAreas.addAll(DbHelper.getGameDao().getGameTypes());
        childAreas = new ArrayList();
        childAreas.add(currentArea);
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userfeedback_conversation);
        // init must come before initViews, and initViews before setupThreadAdapter and
        // bindListeners, since each uses objects the step before creates.
        init();
        initViews();
        setupThreadAdapter();
        bindListeners();
    }

}
