/*
 * Hosts the friend-related pages in one container and switches between them. Each show method
 * opens a transaction that detaches the current page under exitAnim, then adds or re-attaches the
 * next page under enterAnim, commits, and records the result as currentFragment. Listeners set the
 * two animation fields just before calling a show method. A few pages are cached and re-attached,
 * while the rest are built on every call. Pages saved with pushFragment can be returned to through
 * popBackStack, and going to the main panel or opening a chat drops both the cache and that stack.
 */
package com.lanveria.link.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanveria.link.AnimRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.chat.ChatFragment;
import com.lanveria.link.ui.find.BindPhoneFragment;
import com.lanveria.link.ui.find.ContactFriendsFragment;
import com.lanveria.link.ui.find.KnowerFriendsFragment;
import com.lanveria.link.ui.find.NearPeopleFragment;
import com.lanveria.link.ui.find.SearchFriendFragment;
import com.lanveria.link.ui.find.TencentWeiboShareFragment;
import com.lanveria.link.ui.find.UnbindPhoneFragment;
import com.lanveria.link.ui.find.VerifyCodeFragment;
import com.lanveria.link.ui.find.WechatShareFragment;
import com.lanveria.link.ui.find.WeiboFriendFragment;
import com.lanveria.link.ui.find.WeiboShareFragment;
import com.lanveria.link.ui.friends.FriendDetailFragment;
import com.lanveria.link.ui.friends.FriendDetailFragment2;
import com.lanveria.link.ui.friends.MessageListFragment;
import com.lanveria.link.ui.infoeditable.InfoEditFragment;
import com.lanveria.link.ui.main.FriendsMainFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

import java.util.Stack;

public class SpiderMainActivity extends BaseActivity
{
    /*
     * 代码组织思路:
     * FriendsMainFragment用于展示主面板
     * 用户点击一级item跳转到对应的二级页面.
     */

    private FragmentManager mFragmentManager;

    /**
     * Shared by all the show methods. Each one starts a fresh transaction, so the field holds only
     * the most recent one.
     */
    private FragmentTransaction transaction;

    /**
     * The page now in the container; it is package-visible so listeners can push it before
     * navigating. It stays null until the first page opens, and while it is null, back handling
     * finishes the activity.
     */
    BaseFragment currentFragment;

    /**
     * A raw stack of BaseFragment entries, created on the first push.
     */
    private Stack fragmentStack;

    /**
     * mainFragment and myDetailFragment stay cached for the activity's lifetime, unlike the four
     * refs that clearFragmentRefs drops.
     */
    private FriendsMainFragment mainFragment;

    private ContactFriendsFragment contactFragment;

    private KnowerFriendsFragment knowerFriendFragment;

    private SearchFriendFragment searchFriendFragment;

    private NearPeopleFragment nearFriendFragment;

    private FriendDetailFragment2 myDetailFragment;

    /**
     * Holds the come extra of the latest intent and may be null when that extra is missing. Only
     * finishOrLaunchGame reads it.
     */
    private String comeFrom = "";

    /**
     * Both fields start at 0, which setCustomAnimations treats as no animation. So a page opened
     * from onCreate for EVENT_CODE_12, 10 or 15 appears without a transition.
     */
    int enterAnim, exitAnim;

    /**
     * 初始化个人详情页面
     */
    final void showMyDetail(int comeFrom)
    {
        // setCustomAnimations affects only the operations added after it. That is why the detach
        // runs under exitAnim and the replace or attach runs under enterAnim, the same pattern
        // every show method follows.
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        transaction.setCustomAnimations(enterAnim, enterAnim);
        // The comeFrom argument shadows the field and is stored only when the page is first built.
        // Later calls re-attach the cached page and ignore a different value.
        if (myDetailFragment == null)
        {
            myDetailFragment = new FriendDetailFragment2();
            Bundle bundle = new Bundle();
            bundle.putInt("come_from", comeFrom);
            myDetailFragment.setArguments(bundle);
            myDetailFragment.setListener(new ReturnEventHandler(this));
            transaction.replace(ViewIds.main_contaier, myDetailFragment, "my_detail");
        }
        else
        {
            transaction.attach(myDetailFragment);
        }
        transaction.commit();
        // Assigned right after commit, which only schedules the transaction. So currentFragment
        // can name a page whose transaction has not run yet.
        currentFragment = myDetailFragment;
    }

    /**
     * 初始化查找好友页面
     */
    final void showSearchFriend()
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        transaction.setCustomAnimations(enterAnim, enterAnim);

        // Built once and reused until clearFragmentRefs drops it; a rebuilt page gets a fresh
        // SearchFriendListener.
        if (searchFriendFragment == null)
        {
            searchFriendFragment = new SearchFriendFragment();
            searchFriendFragment.setListener(new SearchFriendListener(this));
            transaction.replace(ViewIds.main_contaier, searchFriendFragment, "search_friend");
        }
        else
        {
            transaction.attach(searchFriendFragment);
        }
        transaction.commit();
        currentFragment = searchFriendFragment;
    }

    /**
     * 初始化联系人
     */
    final void showContact()
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        transaction.setCustomAnimations(enterAnim, enterAnim);

        // The same instance is re-attached on later calls until showMain or showConversation
        // clears the ref, so its firstResume flag stays false on re-attach.
        if (contactFragment == null)
        {
            contactFragment = new ContactFriendsFragment();
            contactFragment.setListener(new ContactListener(this));
            transaction.replace(ViewIds.main_contaier, contactFragment, "contact");
        }
        else
        {
            transaction.attach(contactFragment);
        }

        transaction.commit();
        currentFragment = contactFragment;
    }

    /**
     * Opens the known-people page. It is built once with a KnowerFriendListener and re-attached on
     * later calls until clearFragmentRefs runs.
     */
    final void showKnowerFriend()
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        transaction.setCustomAnimations(enterAnim, enterAnim);

        if (knowerFriendFragment == null)
        {
            knowerFriendFragment = new KnowerFriendsFragment();
            knowerFriendFragment.setListener(new KnowerFriendListener(this));
            transaction.replace(ViewIds.main_contaier, knowerFriendFragment, "knower_friend");
        }
        else
        {
            transaction.attach(knowerFriendFragment);
        }

        transaction.commit();
        currentFragment = knowerFriendFragment;
    }

    /**
     * Opens the nearby page, cached the same way and listened to by a ResumeEventHandler.
     * ContactListener calls this without setting animations first.
     */
    final void showNearFriend()
    {
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }
        transaction.setCustomAnimations(enterAnim, enterAnim);
        if (nearFriendFragment == null)
        {
            nearFriendFragment = new NearPeopleFragment();
            nearFriendFragment.setListener(new ResumeEventHandler(this));
            transaction.replace(ViewIds.main_contaier, nearFriendFragment, "near_friend");
        }
        else
        {
            transaction.attach(nearFriendFragment);
        }
        transaction.commit();
        currentFragment = nearFriendFragment;
    }

    /**
     * Builds a new friend-list page on every call, with the bundle as its arguments. The host
     * keeps no reference to it once another page takes its place.
     */
    void showWeiboFriend(Bundle bundle)
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        WeiboFriendFragment friendFragment = new WeiboFriendFragment();
        friendFragment.setArguments(bundle);
        friendFragment.setListener(new ExitEventHandler(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, friendFragment, "weibo_friend");
        transaction.commit();
        currentFragment = friendFragment;
    }

    /**
     * 初始化智能绑定验证码页面
     */
    final void showBindVerify(Bundle bundle)
    {
        // A new verify page is built each time, using the bundle that BindPhoneListener received
        // as its payload.
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        VerifyCodeFragment friendFragment = new VerifyCodeFragment();
        friendFragment.setArguments(bundle);
        friendFragment.setListener(new BindVerifyListener(this));

        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, friendFragment, "bind_verify");
        transaction.commit();
        currentFragment = friendFragment;
    }

    /**
     * 初始化微信分享页面
     */
    final void openWechat()
    {
        // Tracks whether the external share activity started; only then is the in-container
        // fallback skipped.
        boolean openWechat = false;
        try
        {
            // startActivity throws ActivityNotFoundException when nothing handles the action. The
            // catch turns that, or any other exception, into the fallback below.
            startActivity(new Intent("action.spider.to.wechat.activity"));
            // This animates the switch between activities and leaves enterAnim and exitAnim
            // untouched.
            overridePendingTransition(AnimRes.slide_in_from_right, AnimRes.slide_out_from_left);
            openWechat = true;
        }
        catch (Exception e)
        {
            // Ingore Exception
        }

        // Fallback: show the share fragment in this container, using the current animation fields.
        if (!openWechat)
        {
            transaction = mFragmentManager.beginTransaction();
            if (currentFragment != null)
            {
                transaction.setCustomAnimations(exitAnim, exitAnim);
                transaction.detach(currentFragment);
            }

            WechatShareFragment shareFragment = new WechatShareFragment();
            shareFragment.setListener(new BackEventHandler(this));
            transaction.setCustomAnimations(enterAnim, enterAnim);
            transaction.replace(ViewIds.main_contaier, shareFragment, "wechat");
            transaction.commit();
            currentFragment = shareFragment;
        }
    }

    /**
     * 初始化分享到腾讯微博界面
     */
    protected void showTencentWeiboLogin()
    {
        // Builds a new share-login page on every call, listened to by a ShareEventHandler.
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        TencentWeiboShareFragment weiboFragment = new TencentWeiboShareFragment();
        weiboFragment.setListener(new ShareEventHandler(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, weiboFragment, "tencent_weibo");
        transaction.commit();
        currentFragment = weiboFragment;
    }

    /**
     * 初始化编辑腾讯微博界面
     */
    final void showTencentWeiboEditor(Bundle bundle)
    {
        // Opens a new editor page with the given bundle and an ExitCheckHandler listener.
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        InfoEditFragment weiboFragment = new InfoEditFragment();
        weiboFragment.setArguments(bundle);
        weiboFragment.setListener(new ExitCheckHandler(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, weiboFragment, "tencent_weibo");
        transaction.commit();
        currentFragment = weiboFragment;
    }

    /**
     * 初始化分享到新浪微博
     */
    final void showSinaWeibo()
    {
        // Builds a new share page on every call, listened to by a ShareResumeHandler.
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        WeiboShareFragment weiboFragment = new WeiboShareFragment();
        weiboFragment.setListener(new ShareResumeHandler(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, weiboFragment, "sina_weibo");
        transaction.commit();
        currentFragment = weiboFragment;
    }

    /**
     * 初始化智能绑定
     */
    final void showBindPhone(String phoneNum)
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        BindPhoneFragment bindFragment = new BindPhoneFragment();
        // The phone number goes under the key phone and may be null. ContactListener passes null,
        // while BindVerifyListener passes the payload's string.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNum);
        bindFragment.setArguments(bundle);
        bindFragment.setListener(new BindPhoneListener(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, bindFragment, "bind_phone");
        transaction.commit();
        currentFragment = bindFragment;
    }

    /**
     * 联系人二级页面点击某个用户,跳转到聊天详情页面
     *
     * @param bundle 用户详情{@link BaseFragment#EVENT_CODE_3}
     */
    final void showConversation(Bundle bundle)
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        // A new chat page is built each call. Its bundle keys come from the caller;
        // dispatchIntent, for example, sets uid, name and avator.
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        chatFragment.setListener(new DetailEventHandler(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, chatFragment, "conversation");
        transaction.commit();
        currentFragment = chatFragment;

        // Opening a chat resets navigation: the four cached second-level pages are dropped and the
        // stack is emptied. After that, popBackStack returns false until something is pushed
        // again.
        clearFragmentRefs();
        clearFragmentStack();
    }

    /**
     * 初始化智能绑定解绑页面
     *
     * @param phoneNum 绑定的手机号
     */
    final void showUnbindPhone(String phoneNum)
    {
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        UnbindPhoneFragment bindFragment = new UnbindPhoneFragment();
        Bundle bundle = new Bundle();
        // Stored under phoneno, not the phone key that the binding page uses.
        bundle.putString("phoneno", phoneNum);
        bindFragment.setArguments(bundle);
        bindFragment.setListener(new UnbindPhoneListener(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, bindFragment, "unbind_phone");
        transaction.commit();
        currentFragment = bindFragment;
    }

    /**
     * 初始化查看好友信息页面
     *
     * @param bundle setArguments(data) 需要传入用户详情{@link BaseFragment#EVENT_CODE_9}
     */
    final void showFriendDetail(Bundle bundle)
    {
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        // A new detail page is built each call with an UpdateEventHandler listener. The listeners
        // in this package push the current page first, which leaves it on the stack for
        // popBackStack.
        FriendDetailFragment friendFragment = new FriendDetailFragment();
        friendFragment.setArguments(bundle);
        friendFragment.setListener(new UpdateEventHandler(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, friendFragment, "friend_detail");
        transaction.commit();
        currentFragment = friendFragment;
    }

    /**
     * 分发外部传入的跳转事件
     */
    private void dispatchIntent(int eventCode, Intent data)
    {
        // Codes 12 and 10 both open the main panel, and 12 is also the default when the intent has
        // no type. Any code not listed here changes nothing; when called from onCreate, that
        // leaves the container empty and currentFragment null.
        if (eventCode == BaseFragment.EVENT_CODE_12)
        {
            showMain();
        }
        else if (eventCode == BaseFragment.EVENT_CODE_15)
        {
            // The value 2 goes into the detail page's come_from argument, but only if that page is
            // not cached yet.
            showMyDetail(2);
        }
        else if (eventCode == BaseFragment.EVENT_CODE_10)
        {
            showMain();
        }
        else if (eventCode == BaseFragment.EVENT_CODE_3)
        {
            setForwardAnimation();
            Bundle bundle = new Bundle();
            // A missing friend_id becomes 0, and missing name or avatar extras are stored as null.
            bundle.putLong("uid", data.getLongExtra("friend_id", 0L));
            bundle.putString("name", data.getStringExtra("friend_name"));
            bundle.putString("avator", data.getStringExtra("friend_avator"));
            showConversation(bundle);
        }
        else if (eventCode == BaseFragment.EVENT_CODE_18)
        { // 主面板一级消息点击跳转到消息列表页面
            setForwardAnimation();
            showMsgList();
        }
    }

    /**
     * 修改动画
     */
    final void setForwardAnimation()
    {
        // Forward means the new page slides in from the right while the old one slides out to the
        // left. Only the fields change; the next show call applies them.
        enterAnim = AnimRes.slide_in_from_right;
        exitAnim = AnimRes.slide_out_from_left;
    }

    /**
     * 修改动画
     */
    final void setBackAnimation()
    {
        // This is the mirror of the forward pair: the new page enters from the left and the old
        // one leaves to the right.
        enterAnim = AnimRes.slide_in_from_left;
        exitAnim = AnimRes.slide_out_from_right;
    }

    /**
     * 展示主页面
     */
    final void showMain()
    {
        transaction = mFragmentManager.beginTransaction();

        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        transaction.setCustomAnimations(enterAnim, enterAnim);
        // The main panel is built once with a FullEventHandler and never dropped, so returning
        // here re-attaches the same instance.
        if (mainFragment == null)
        {
            mainFragment = new FriendsMainFragment();
            mainFragment.setListener(new FullEventHandler(this));
            transaction.replace(ViewIds.main_contaier, mainFragment, "spider_main");
        }
        else
        {
            transaction.attach(mainFragment);
        }

        transaction.commit();
        currentFragment = mainFragment;

        // At the main panel every second-level ref and every stacked page is dropped, so later
        // visits build new pages. Example: main to contact to unbind to main leaves an empty stack
        // and a null contactFragment.
        clearFragmentRefs();
        clearFragmentStack();
    }

    /**
     * Opens a new message list page on every call. Nothing caches it, so only the stack can bring
     * an earlier instance back.
     */
    final void showMsgList()
    {
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }

        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.setListener(new MsgListListener(this));
        transaction.setCustomAnimations(enterAnim, enterAnim);
        transaction.replace(ViewIds.main_contaier, messageListFragment, "msg_list");
        transaction.commit();
        currentFragment = messageListFragment;
    }

    /**
     * 清除所有Fragment引用
     */
    private void clearFragmentRefs()
    {
        // Setting a ref to null makes the matching show method build a new page and listener on
        // its next call.
        searchFriendFragment = null;
        contactFragment = null;
        knowerFriendFragment = null;
        nearFriendFragment = null;
    }

    /**
     * Adds a page, usually currentFragment, to the stack. The same page may be pushed more than
     * once, and there is no size limit.
     */
    void pushFragment(BaseFragment fragment)
    {
        if (fragmentStack == null)
        {
            fragmentStack = new Stack();
        }
        fragmentStack.push(fragment);
    }

    private BaseFragment popFragment()
    {
        // Both a never-created stack and an empty one give null, so callers treat them the same
        // way.
        if (fragmentStack == null || fragmentStack.isEmpty())
        {
            return null;
        }
        else
        {
            return (BaseFragment) fragmentStack.pop();
        }
    }

    final boolean popBackStack()
    {
        // When nothing is stacked, this returns false without touching the container, and the
        // caller picks another page.
        BaseFragment fragment = popFragment();
        if (fragment == null)
        {
            return false;
        }

        // Always switches to the back animations, overriding whatever the caller set.
        setBackAnimation();
        transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null)
        {
            transaction.setCustomAnimations(exitAnim, exitAnim);
            transaction.detach(currentFragment);
        }
        transaction.setCustomAnimations(enterAnim, enterAnim);
        // The popped page was detached earlier, so the same instance is re-attached rather than
        // built again.
        transaction.attach(fragment);
        transaction.commit();
        currentFragment = fragment;
        return true;
    }

    private void clearFragmentStack()
    {
        // A never-created stack is left null.
        if (fragmentStack != null && !fragmentStack.isEmpty())
            fragmentStack.clear();
    }

    @Override
    public void onBackPressed()
    {
        /* 未开启通知提醒时结束页面(从通知进入时先尝试启动游戏),
         * 否则交给当前页面处理返回键
         */
        if (!UserInfo.getInstance().isLinkLoggedIn())
        {
            finishOrLaunchGame();
        }
        else
        {
            if (currentFragment != null)
            {
                // By default, BaseFragment sends EVENT_BACK to the page's listener, which chooses
                // the next page.
                currentFragment.onBackPressed();
            }
            else
            {
                finishOrLaunchGame();
            }
        }
    }

    final void finishOrLaunchGame()
    {
        // Reads the field set from the latest intent. A null or different come value, or a
        // logged-in user, skips the launch.
        if (comeFrom != null && comeFrom.equals("notification") && !UserInfo.getInstance().isLinkLoggedIn())
        {
            try
            {
                Intent intent = new Intent();
                intent.setAction("action.spider.to.game.launcher.activity");
                // A failure to start, such as no handler for the action, is ignored.
                startActivity(intent);
            }
            catch (Exception e)
            {
                // Ingore Exception
            }
        }
        // The activity finishes whether or not the launch happened.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The page stack and the pages' listeners live in fields that a recreated activity has
        // lost, so the old pages are not restored: the intent's page below opens anew.
        super.onCreate(null);
        setContentView(LayoutIds.spider_main_layout);
        ActivityStack.getInstance().addActivity(this);
        mFragmentManager = getSupportFragmentManager();
        // Without a type extra, the main panel opens.
        int type = getIntent().getIntExtra("type", BaseFragment.EVENT_CODE_12);
        // Stored for later back handling; it may be null.
        comeFrom = getIntent().getStringExtra("come");
        dispatchIntent(type, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A new intent navigates away from the current page using the animations set last, except
        // for codes 3 and 18, where dispatchIntent sets the forward pair itself.
        int type = intent.getIntExtra("type", BaseFragment.EVENT_CODE_12);
        // Overwrites the value from the earlier intent, possibly with null.
        comeFrom = intent.getStringExtra("come");
        dispatchIntent(type, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null)
        {
            // Only the current page receives results; a page that was detached in the meantime
            // does not.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
