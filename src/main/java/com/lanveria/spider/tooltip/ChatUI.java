/*
 * A chat panel that inflates its own layout and shows a horizontal strip of message groups above
 * the selected group's message list. Input controls sit below the list: a text box, an emoji
 * panel, and a hold-to-record audio button with a mic overlay. The constructor's init finds the
 * strip, message area, mic and emoji views, then calls loadMessages, which binds the first group
 * through bindSession. The bound group is stored as the message area's tag, and sendText and
 * sendAudio read it back from there. Every listener is built with a reference to this panel, and
 * initSpeech runs only after the first bind.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanveria.link.AnimRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.speech.SpeechRecorder;
import com.lanveria.link.ui.emoji.EmojiEditView;
import com.lanveria.link.ui.emoji.EmojiMainView;

public class ChatUI extends ExRelativeLayout {

    ExLinearLayout parentLayout;
    ExListView messageListView;
    LinearLayout msgArea;
    RelativeLayout editArea;
    AudioRecordViewRight recordView;
    AudioPlayViewLeft playView;
    private View audioBtn;
    View sendBtn;
    EmojiEditView inputEditText;
    Handler mHandler = new Handler();
    ExRelativeLayout rootView;
    private HorImageListView horListView;
    ScrollAnimator2 chatCallback = null;
    AudioRecordMicView micView;
    EmojiMainView emojiView;
    SpeechRecorder speechRecognizer;
    View keyboardBtn;
    private ImageView emojiBtn;

    /**
     * Built when the instance is created, before the constructor body runs; bindSession attaches
     * it to the audio button on the first bind.
     */
    private View.OnTouchListener audioTouchListener = new InputTouchListener(
            this);

    /**
     * Field initializers run before init(), so this listener already exists when init hands it to
     * the group strip.
     */
    public OnPositionChangedListener horListListener = new ItemSelectListener(
            this);

    public ChatUI(Context context) {
        super(context);
        init(context);
    }

    public ChatUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Binds a group in two stages. The first call finds the views and attaches the listeners.
     * Every call then resets the controls, stores the group as msgArea's tag for the send methods,
     * and replaces the list adapter.
     */
    void bindSession(TooltipGroup session) {
        // parentLayout doubles as the done flag, so later binds skip the lookups and do not attach
        // a second set of listeners.
        if (parentLayout == null) {
            parentLayout = (ExLinearLayout) findViewById(ViewIds.parent);
            messageListView = (ExListView) msgArea
                    .findViewById(ViewIds.listview);

            editArea = (RelativeLayout) msgArea
                    .findViewById(ViewIds.areaEditText);
            recordView = (AudioRecordViewRight) msgArea
                    .findViewById(ViewIds.recordingProgressBar);

            audioBtn = msgArea.findViewById(ViewIds.audioBtn);
            inputEditText = (EmojiEditView) msgArea
                    .findViewById(ViewIds.inputEditText);
            inputEditText
                    .setOnTouchListener(new PanelDismissTouchListener(this));
            messageListView
                    .setTouchListener(new ScrollRestoreListener(this));

            keyboardBtn = msgArea.findViewById(ViewIds.keyBroadBtn);
            keyboardBtn.setOnClickListener(new ExpandClickListener(this));

            sendBtn = msgArea.findViewById(ViewIds.sendBtn);
            sendBtn.setOnClickListener(new SendClickListener(this));

            emojiBtn = (ImageView) msgArea.findViewById(ViewIds.emBtn);
            emojiBtn.setOnClickListener(new ToggleClickListener(this));

            // emojiView and msgArea are already set by init(), which runs before the first
            // bindSession.
            emojiView.setListener(new EmojiListener(this));
            audioBtn.setOnTouchListener(audioTouchListener);
        }
        // Each bind returns the controls to their starting state: keyboard button shown, send
        // button hidden and record progress at zero.
        keyboardBtn.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.GONE);
        recordView.setProgress(0);

        // 加载数据，进行适配
        msgArea.setTag(session);
        parentLayout.setPadding(0, 0, 0, 0);
        // A new adapter is built per bind over the group's own items list, so the list shows
        // exactly that group's messages.
        messageListView.setAdapter(new TooltipMessageAdapter(this, getContext(),
                session.items));
    }

    /**
     * The mic overlay starts hidden (GONE) in init and is shown by the first level update of a
     * recording; sendAudio hides it again.
     */
    final void updateMicLevel(final int level) {
        if (micView.getVisibility() == View.GONE) {
            micView.setVisibility(View.VISIBLE);
        }
        micView.setLevel(level);
    }

    final void setRecordProgress(int i) {
        if (recordView != null) {
            recordView.setProgress(i);
        }
    }

    /**
     * The group comes from the msgArea tag set by bindSession. Its last item, cast to
     * AudioMessage, goes on the message as data, so the group needs at least one item.
     */
    final void sendText(String text) {
        TooltipGroup session = (TooltipGroup) msgArea.getTag();
        TooltipMessage i = new TooltipMessage();
        i.pkgName = session.pkgName;
        i.data = (AudioMessage) session.items.get(session.items.size() - 1);
        i.payload = new TextContent(text);
        TooltipManager.getInstance().sendMessage(i);
    }

    /**
     * Nothing is sent while the mic view is cancelling. Otherwise the length must be greater than
     * 1: a length of 1 only shows the too-short toast, while 2 builds a CachedImage payload and
     * sends it like sendText does.
     */
    final void sendAudio(String url, int length, int rate) {
        if (micView.isCancelling() == false) {
            if (length > 1) {
                TooltipGroup session = (TooltipGroup) msgArea.getTag();
                TooltipMessage msg = new TooltipMessage();
                msg.pkgName = session.pkgName;
                msg.data = (AudioMessage) session.items.get(session.items.size() - 1);
                msg.payload = new CachedImage(url, length, rate);
                TooltipManager.getInstance().sendMessage(msg);
                Toast.makeText(getContext(), "发送中", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "发送失败(录音时长太短)",
                        Toast.LENGTH_LONG).show();
            }
        }
        // These lines run whether or not anything was sent, so each recording ends with the
        // overlay hidden and the cancel flag cleared for the next one.
        micView.setVisibility(View.GONE);
        micView.setCancelling(false);
    }

    final void setPlayProgress(String url, int i) {
        if (playView != null) {
            playView.setPlaySeconds(i);
        }

    }

    private void init(Context context) {

        // With this view as root and attachment on, inflate returns this view itself. rootView is
        // therefore the panel, and its state follows the panel's own height changes.
        rootView = (ExRelativeLayout) LayoutInflater.from(context).inflate(
                LayoutIds.tooltip_chatwindow, this);

        horListView = (HorImageListView) rootView
                .findViewById(ViewIds.horListview);
        horListView.setListener(horListListener);
        // msgArea, micView and emojiView must be found before loadMessages, because bindSession
        // reads them.
        msgArea = ((LinearLayout) findViewById(ViewIds.msgAreaLayout));
        micView = (AudioRecordMicView) findViewById(ViewIds.mic);
        micView.setVisibility(GONE);
        emojiView = (EmojiMainView) findViewById(ViewIds.mEmojiMainView);
        setStateListener(new PanelVisibilityListener(this));
        setOnTouchListener(new PanelTouchListener(this));
        // When there are no groups, loadMessages returns before bindSession. In that case the
        // message-area views stay unfound and no listeners are attached.
        loadMessages();
        initSpeech();
    }

    @Override
    protected void onDetachedFromWindow() {
        speechRecognizer.resumeRecording();
        super.onDetachedFromWindow();
    }

    final void stopPlaying(String url, int length) {
        if (playView != null) {
            playView.showFullLength();
        }
    }

    private void initSpeech() {
        speechRecognizer = SpeechRecorder.getInstance();
        speechRecognizer.setContext(getContext());
        speechRecognizer.setListener(new VoiceRecordListener(this));
    }

    final int TYPE_TEXT = 1;

    final int TYPE_MENU = 7;

    final int TYPE_AUDIO = 2;

    final int TYPE_EMOJI = 4;

    final int TYPE_IMAGE = 5;

    /**
     * BACK closes the innermost layer first. An open emoji panel is animated out and the event is
     * consumed. A shrunken layout gets its keyboard hidden and its state reset, and the event is
     * also consumed. Otherwise panel and keyboard are hidden, command 8 is sent and the event
     * still reaches super. Only the key-up of BACK is handled here; key-down goes straight to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (emojiView.getVisibility() == VISIBLE) {
                Animation mHiddenAction = AnimationUtils
                        .loadAnimation(getContext(), AnimRes.anim_bottom_out);
                mHiddenAction.setAnimationListener(new HideAnimationListener(
                        this));
                emojiView.startAnimation(mHiddenAction);
                return true;
            } else if(rootView.getState() == STATE_SHRUNK){
            	emojiView.hideKeyboard(inputEditText);
            	rootView.resetState();
            	return true;
            }else {
                emojiView.setVisibility(GONE);
                emojiView.hideKeyboard(emojiView);
                TooltipManager.getInstance().performAction(getContext(), 8, null);
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * An empty group list sends command 10 and leaves the panel unbound. Otherwise the strip gets
     * every group and the first one is bound, which meets setItems' need for a non-empty list.
     */
    public void loadMessages() {
        if (TooltipManager.getInstance().getGroups().size() <= 0) {
            TooltipManager.getInstance().performAction(getContext(), 10, null);
            return;
        }
        horListView.setItems(TooltipManager.getInstance().getGroups());
        bindSession((TooltipGroup) TooltipManager.getInstance().getGroups().get(0));
    }

    public void refreshList() {
        horListView.invalidate();
    }

    final Handler updateHandler = new UiHandler(this);

    public void resetEmoji() {
        emojiView.refresh();
    }
}
