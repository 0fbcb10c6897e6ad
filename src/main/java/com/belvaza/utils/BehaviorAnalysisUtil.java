/*
 * Reports user actions to the Umeng analytics SDK through MobclickAgent, with one static method
 * per event and an info-level Logcat line under TAG after each call. Event ids are the string
 * constants at the top. A method either passes just the id, or builds a fresh HashMap and passes
 * the id with that map. The map holds one descriptive key, or two for recharges. Chat tracking
 * reads and clears per-type flags held in SystemApplication, so that state is shared with the
 * application class. The timing methods name a page by the simple class name of a Context or
 * Fragment class, so a begin call and an end call refer to the same page only when they are given
 * the same class.
 */
package com.belvaza.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.belvaza.support.SystemApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName BehaviorAnalysisUtil
 * @Description 用户行为统计，使用的是友盟统计工具包
 */
public class BehaviorAnalysisUtil {

    /**
     * 分享
     */
    public static final String EVENT_SHARE = "Share";

    /**
     * 聊天
     */
    public static final String EVENT_CHAT = "Chat";

    /**
     * 八宫格点击
     */
    public static final String EVENT_BA_GONG_GE_CLICK = "HomePageBaGongGeOnClick";

    /**
     * 底栏点击
     */
    public static final String EVENT_BAR_CLICK = "HomePagBarOnClick";

    /**
     * 签到
     */
    public static final String EVENT_QIANDAO = "QianDaoFunction";

    /**
     * 首页一卡通区域
     */
    public static final String EVENT_HOME_ECARD_AREA = "HomePageEcardArea";

    /**
     * 校园卡充值
     */
    public static final String EVENT_ECARD_RECHARGE = "SchoolEcardChongZhi";

    /**
     * 同学圈BBS/Feed切换
     */
    public static final String EVENT_BBS_FEED_SWITCH = "BbsFeedSwitch";

    /**
     * 消息界面，聊天tab页内的点击
     */
    public static final String EVENT_MESSAGE_CHAT_TAB = "MessageChatTabPage";

    /**
     * 消息界面，通知tab页内的点击
     */
    public static final String EVENT_MESSAGE_NOTICE_TAB = "MessageNoticeTabPage";

    /**
     * 消息界面，tab切换；
     */
    public static final String EVENT_MESSAGE_TAB_SWITCH = "MessageTabSwitch";

    /**
     * 我的 界面，设置页面
     */
    public static final String EVENT_MY_SETTING_PAGE = "MySettingPage";

    /**
     * 第三方登录
     */
    public static final String EVENT_THIRD_LOGIN = "ThirdLogin";

    /**
     * 注册
     */
    public static final String EVENT_REGIST = "Regist";

    /**
     * banner的点击
     */
    public static final String EVENT_BANNER = "Banner";

    /**
     * 闪屏
     */
    public static final String EVENT_SPLASH = "Splash";

    /**
     * 引导页
     */
    public static final String EVENT_SPLASH_GUIDE = "SplashGuide";

    /**
     * 发帖页
     */
    public static final String EVENT_BBS_TOPIC = "BBsTopic";

    /**
     * 添加好友
     */
    public static final String EVENT_FRIEND_ADD = "FriendAdd";

    /**
     * 点击了充值成功页面--
     */
    public static final String EVENT_ECARD_CHARGE_SUCCESS = "EcardChargeSuccess";

    /**
     * 点击了多校园卡选择
     */
    public static final String EVENT_ECARD_CHOOSE = "EcardChoose";

    /**
     * TAG
     */
    private static final String TAG = "BehaviorAnalysisUtil";

    //点击添加好友
    public static void trackFriendAdd(Context context) {
        // Events without details pass only the event id to MobclickAgent.b, while the calls that
        // carry a map use MobclickAgent.a.
        MobclickAgent.b(context, EVENT_FRIEND_ADD);
        Log.i(TAG, "点击了 - 好友界面添加好友按钮");
    }

    //点击banner
    public static void trackBanner(Context context, String schemeName) {
        // A new map is built on every call and holds the banner scheme name under the key
        // "scheme".
        Map<String, String> param = new HashMap<String, String>();
        param.put("scheme", schemeName);
        MobclickAgent.a(context, EVENT_BANNER, param);
        Log.i(TAG, schemeName);
    }

    /**
     * 校园卡充值事件
     *
     * @param context  上下文对象
     * @param chongzhi 充值方式
     * @param sum      充值金额
     */
    public static void trackEcardRecharge(Context context, String chongzhi, int sum) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("chongzhiway", chongzhi);
        // The amount is also stored as text because the map takes only String values; for example,
        // a sum of 50 becomes "50".
        param.put("chongzhimoneysum", sum + "");
        // This four-argument call also receives the raw int sum alongside the map.
        MobclickAgent.a(context, EVENT_ECARD_RECHARGE, param, sum);
        Log.i(TAG, "UM TongJi 正在统计充值，充值方式：" + chongzhi + ",充值金额：" + sum);
    }

    /**
     * 聊天事件注册
     *
     * @param context  上下文对象
     * @param isInGroup 是否群聊
     */
    public static void trackChat(Context context,boolean isInGroup) {
        // The map stays empty and nothing is sent when the matching flag is false.
        Map<String, String> param = new HashMap<String, String>();
        // Group chats and single chats have separate flags in SystemApplication, so each kind is
        // counted independently.
        if (isInGroup && SystemApplication.shouldTrackGroupChat()){
            //群聊
            param.put("chattype", "群聊");
            MobclickAgent.a(context, EVENT_CHAT, param);
            // Clearing the flag right after reporting means later group chats are skipped for as
            // long as it stays false.
            SystemApplication.setShouldTrackGroupChat(false);
            Log.i(TAG, "发生了一次群聊");
        } else if (!isInGroup && SystemApplication.shouldTrackSingleChat()){
            //单聊
            param.put("chattype", "单聊");
            MobclickAgent.a(context, EVENT_CHAT, param);
            // The same one-shot rule applies to single chats: after this point they are not
            // reported until the flag reads true again.
            SystemApplication.setShouldTrackSingleChat(false);
            Log.i(TAG, "发生了一次单聊");
        }
    }

    /**
     * 签到标记(手动统计标记)
     *
     * @see BehaviorAnalysisUtil#EVENT_QIANDAO
     */
    public static void trackQianDao(Context context) {
        // Check-in is sent with the event id alone and no parameters.
        MobclickAgent.b(context, EVENT_QIANDAO);
        Log.i(TAG, "发生了一次-签到");
    }

    /**
     * 八宫格点击
     *
     * @param functionName 点击的九宫格名称
     */
    public static void trackBaGongGeClick(Context context, String functionName) {
        Map<String, String> param = new HashMap<String, String>();
        // The name of the tapped grid entry is the only detail sent. The bottom bar, e-card
        // success and e-card choose events also use the "functionName" key.
        param.put("functionName", functionName);
        MobclickAgent.a(context, EVENT_BA_GONG_GE_CLICK, param);
        Log.i(TAG, "UM TongJi 点击了一次九宫格：" + functionName);
    }

    /**
     * 消息界面，聊天tab页内的点击
     *
     * @param BtnName 点击的按钮名字
     */
    public static void trackMessageChatTab(Context context, String BtnName) {
        Map<String, String> param = new HashMap<String, String>();
        // The key "BtnName" is shared with the notice-tab, tab-switch and settings methods, so
        // only the button name varies between them.
        param.put("BtnName", BtnName);
        MobclickAgent.a(context, EVENT_MESSAGE_CHAT_TAB, param);
        Log.i(TAG, "UM TongJi 消息界面，聊天tab页内的点击：" + BtnName);
    }

    /**
     * 消息界面，通知tab页内的点击
     *
     * @param BtnName 点击的按钮名字
     */
    public static void trackMessageNoticeTab(Context context, String BtnName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("BtnName", BtnName);
        // Differs from trackMessageChatTab only in its event id and log text.
        MobclickAgent.a(context, EVENT_MESSAGE_NOTICE_TAB, param);
        Log.i(TAG, "UM TongJi 消息界面，通知tab页内的点击：" + BtnName);
    }

    /**
     * 消息界面，tab切换
     *
     * @param BtnName 点击的按钮名字
     */
    public static void trackMessageTabSwitch(Context context, String BtnName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("BtnName", BtnName);
        // Tab switches reuse the BtnName key and carry the name of the tapped tab button.
        MobclickAgent.a(context, EVENT_MESSAGE_TAB_SWITCH, param);
        Log.i(TAG, "UM TongJi 消息界面，tab切换：" + BtnName);
    }

    /**
     * 我的 界面，设置页面
     *
     * @param BtnName 点击的按钮名字
     */
    public static void trackMySettingClick(Context context, String BtnName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("BtnName", BtnName);
        MobclickAgent.a(context, EVENT_MY_SETTING_PAGE, param);
        Log.i(TAG, "UM TongJi 我的 界面，设置页面：" + BtnName);
    }

    /**
     * 点击充值成功页面
     *
     * @param functionName 点击的按钮名字
     */
    public static void trackEcardChargeSuccess(Context context, String functionName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("functionName", functionName);
        MobclickAgent.a(context, EVENT_ECARD_CHARGE_SUCCESS, param);
        Log.i(TAG, "UM TongJi 点击了充值成功页面---：" + functionName);
    }

    /**
     * 点击了多校园卡选择
     *
     * @param functionName 点击的按钮名字
     */
    public static void trackEcardChoose(Context context, String functionName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("functionName", functionName);
        MobclickAgent.a(context, EVENT_ECARD_CHOOSE, param);
        Log.i(TAG, "UM TongJi 点击了校园卡多卡选择---：" + functionName);
    }

    //注册
    public static void trackRegist(Context context) {
        // Registration carries no details, so only the event id is sent.
        MobclickAgent.b(context, EVENT_REGIST);
        Log.i(TAG, "点击了 - 注册");
    }

    //第三方登录
    public static void trackThirdLogin(Context context, String type) {
        Map<String, String> param = new HashMap<String, String>();
        // The login type string is stored under "thirdLogin" exactly as the caller gives it, and
        // the log line prints it without a prefix.
        param.put("thirdLogin", type);
        MobclickAgent.a(context, EVENT_THIRD_LOGIN, param);
        Log.i(TAG, type);
    }

    //分享
    public static void trackShare(Context context, String target) {
        Map<String, String> param = new HashMap<String, String>();
        // The target platform name is stored under "shareTargetPlatform".
        param.put("shareTargetPlatform", target);
        MobclickAgent.a(context, EVENT_SHARE, param);
        Log.i(TAG, "UM TongJi 分享到：" + target);
    }

    /**
     * 同学圈BBS/Feed切换
     * 事件key:FeedName
     *
     * @param FeedName 点击的按钮名字
     */
    public static void trackBbsFeedSwitch(Context context, String FeedName) {
        Map<String, String> param = new HashMap<String, String>();
        // Here the key name is the same as the parameter name, "FeedName".
        param.put("FeedName", FeedName);
        MobclickAgent.a(context, EVENT_BBS_FEED_SWITCH, param);
        Log.i(TAG, "UM TongJi 同学圈bbs切换事件：" + FeedName);
    }

    //点击发帖页话题按钮
    public static void trackTopicClick(Context context) {
        // The topic button click is sent by event id only.
        MobclickAgent.b(context, EVENT_BBS_TOPIC);
        Log.i(TAG, "点击了 - 发帖页话题按钮");
    }

    /**
     * 首页一卡通区域
     *
     * @param clickbtnname 点击的按钮名字
     */
    public static void trackHomeEcardAreaClick(Context context, String clickbtnname) {
        Map<String, String> param = new HashMap<String, String>();
        // The key is "clickbtnname", all in lower case, unlike the BtnName key used by the message
        // methods.
        param.put("clickbtnname", clickbtnname);
        MobclickAgent.a(context, EVENT_HOME_ECARD_AREA, param);
        Log.i(TAG, "UM TongJi 点击了首页一卡通区域：" + clickbtnname);
    }

    /**
     * 点击底部bar触发此事件
     *
     * @param functionName 点击的底部功能的名称
     */
    public static void trackBarClick(Context context, String functionName) {
        // Bottom bar taps report the tab name under "functionName".
        Map<String, String> param = new HashMap<String, String>();
        param.put("functionName", functionName);
        MobclickAgent.a(context, EVENT_BAR_CLICK, param);
        Log.i(TAG, "UM TongJi 点击了底栏Bar：" + functionName);
    }

    /**
     * 进入闪屏页，执行此方法
     */
    public static void trackSplash(Context context) {
        // The splash screen and guide screen events send their ids with no parameters.
        MobclickAgent.b(context, EVENT_SPLASH);
        Log.i(TAG, "进入闪屏页");
    }

    /**
     * 进入引导页，执行此方法
     */
    public static void trackSplashGuide(Context context) {
        MobclickAgent.b(context, EVENT_SPLASH_GUIDE);
        Log.i(TAG, "进入引导页");
    }

    public static void beginActivityTiming(Context context){
        // The page name is the simple class name of the context; for example, a MainActivity
        // instance gives "MainActivity". endActivityTiming derives the name the same way, so both
        // calls refer to the same page.
        MobclickAgent.a(context.getClass().getSimpleName());
        // After the name is passed, the context itself is passed to MobclickAgent.b.
        MobclickAgent.b(context);
        Log.i(TAG, "UM TongJi 开始对Activity计时：" + context.getClass().getSimpleName());
    }
    public static void endActivityTiming(Context context){
        // End mirrors begin in reverse: the name goes to b first, and then the context goes to a.
        MobclickAgent.b(context.getClass().getSimpleName());
        MobclickAgent.a(context);
        Log.i(TAG, "    UM TongJi 结束对Activity计时："+ context.getClass().getSimpleName());
    }
    public static void beginFragmentTiming(Class<?> fragmentNameClass){
        // Fragments are named from a Class object rather than a Context, so only the name-based
        // call is made and no context is passed.
        MobclickAgent.a(fragmentNameClass.getSimpleName());
        Log.i(TAG,"UM TongJi 开始对Fragment计时："+fragmentNameClass.getSimpleName());
    }
    public static void endFragmentTiming(Class<?> fragmentNameClass){
        // Pass the same class that was given to beginFragmentTiming, since the name string is the
        // only link between the two calls.
        MobclickAgent.b(fragmentNameClass.getSimpleName());
        Log.i(TAG, "    UM TongJi 结束对Fragment计时："+ fragmentNameClass.getSimpleName());
    }
}
