/*
 * Lazily builds one shared SchemeEngine bound to the application instance and configured with a
 * table that maps scheme names to activity class names. On the first call, getEngine builds the
 * registry, creates the engine and hands it the config. Every later call returns that same
 * instance. buildRegistry is the only place names are mapped. Each register call pairs a key with
 * a fully qualified class name written as a string, so a renamed or moved activity class is not
 * caught at compile time.
 */
package com.belvaza.scheme;

import com.beldatix.schema.core.ActivityRegistry;
import com.beldatix.schema.sdk.SchemeConfig;
import com.beldatix.schema.sdk.SchemeEngine;
import com.belvaza.support.SystemApplication;

public class SchemeHelper
{
    /**
     * Cached single instance. It is null until the first getEngine call and is never reset in this
     * class.
     */
    private static SchemeEngine engine;

    public static SchemeEngine getEngine()
    {
        if (engine == null)
        {
            // The registry is built before the engine exists and is passed in through setConfig.
            // The engine is constructed with the application instance rather than an Activity.
            SchemeConfig registry = buildRegistry();
            engine = new SchemeEngine(SystemApplication.getInstance());
            engine.setConfig(registry);
        }
        return engine;
    }

    private static SchemeConfig buildRegistry()
    {
        // Several keys name the same class. friendCircleHome, noticeCenter, ActivityView,
        // bindingSchoolCard and homeView all map to IndexActivity, and webBrowser and settingView
        // both map to JsMethodWebViewActivity. Any difference between such entries must come from
        // the extras sent with them, for example arg_tab_index 1 from FriendCircleHomeDataTransfer
        // versus 2 from NoticeCenterDataTransfer.
        ActivityRegistry activityRegistry = new ActivityRegistry();
        activityRegistry.register("bbsboard", "com.beldatix.eden.ui.activity.board.BBSBoardsActivity");// 论坛版块界面
        activityRegistry.register("bbslist", "com.beldatix.eden.ui.activity.secretpost.BBSPostsActivity");// 校园外墙详情界面
        activityRegistry.register(
                "friendPostDetail", "com.belvaza.ui.activity.bbs.BbsNoteDetailActivity");// 好友圈笔记详情
        activityRegistry.register("friendCircleHome", "com.belvaza.ui.activity.IndexActivity");// 好友圈首页笔记列表
        activityRegistry.register("noticeCenter", "com.belvaza.ui.activity.IndexActivity");// 消息中心首页
        activityRegistry.register("chatRoom", "com.belvaza.im.activity.ChatOnlineActivity");// 聊天室

        activityRegistry.register(
                "schoolNoticeCenter", "com.belvaza.ui.activity.notice.SchoolNoticeActivity");// 学校通知
        activityRegistry.register(
                "publishFriendCirclePage",
                "com.belvaza.ui.activity.bbs.BbsPostNoteActivity");// 好友圈分享发笔记
        activityRegistry.register("webBrowser", "com.belvaza.web.api.JsMethodWebViewActivity");// 通用webview
        activityRegistry.register(
                "personalHome", "com.belvaza.ui.activity.bbs.BbsHomePageActivity");
        activityRegistry.register(
                "settingpage", "com.belvaza.ui.activity.mysetting.SettingAppActivity");
        activityRegistry.register(
                "integralShop", "com.belvaza.ui.activity.duiba.IntergralDuibaActivity");
        activityRegistry.register(
                "settingView", "com.belvaza.web.api.JsMethodWebViewActivity");
        activityRegistry.register(
                "chargeMoney",
                "com.belvaza.ui.activity.ecard.EcardChargePayJineActivity");
        activityRegistry.register(
                "ActivityView",
                "com.belvaza.ui.activity.IndexActivity");
        activityRegistry.register(
                "bindingSchoolCard",
                "com.belvaza.ui.activity.IndexActivity");
        activityRegistry.register(
                "homeView", "com.belvaza.ui.activity.IndexActivity");
        activityRegistry.register(
                "topicDetail",
                "com.belvaza.ui.activity.bbs.TopicDetailActivity");
        // This entry and fzinfolkBle point outside the com.belvaza packages, into
        // cn.drarara.nfc.ecard.
        activityRegistry.register(
                "fzinfolk",
                "cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity");// nfc蓝卡充值
        activityRegistry.register(
                "ecardNoticeCenter",
                "com.belvaza.ui.activity.notice.EcardNoticeActivityNew");// 卡片通知中心
        activityRegistry.register(
                "payway",
                "com.belvaza.ui.activity.ecard.PaywayTransferActivity");// 统一第三方支付方式接口
        activityRegistry.register(
                "share", "com.belvaza.ui.activity.share.ShareActivity");// 通用分享界面
        activityRegistry.register("bindEcard", "com.belvaza.ui.activity.ecard.EcardBindActivity");// 卡片管理
        activityRegistry.register(
                "bindStudent", "com.belvaza.ui.activity.ecard.StudentBindActivity");// 绑定学校
        activityRegistry.register(
                "bindMobile", "com.belvaza.ui.activity.Register_InputPhoneNumActivity");// 绑定手机号界面
        activityRegistry.register(
                "appNoticeCenter", "com.belvaza.ui.activity.notice.AppNoticeActivity");
        activityRegistry.register("scanCheckUrl", "com.belvaza.ui.activity.ScanBracodeActivity");
        activityRegistry.register(
                "fzinfolkBle",
                "cn.drarara.nfc.ecard.fzinfolk.ble.FZinfoLKActivityBLE");   //蓝牙蓝卡
        activityRegistry.register("fzinfolkBleWq", "");
        // ActivityRegistry is returned as the SchemeConfig, and getEngine passes it straight to
        // setConfig.
        return activityRegistry;
    }

}
