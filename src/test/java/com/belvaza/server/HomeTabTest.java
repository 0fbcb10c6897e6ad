package com.belvaza.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.web.JsExecutable;
import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.db.PayLogDao;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.service.ClickLogHelper;
import com.belvaza.service.LogService;
import com.belvaza.ui.activity.ScanBracodeActivity;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.ScanBracodeResultActivity;
import com.belvaza.ui.activity.SchemeTransferActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.web.api.JsMethodWebViewActivity;
import com.drarara.jinmifeng.ncp.R;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's jobs against the backend replacement: scan, log upload, credits, push taps and web links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends WithLocalServer {

    private Application app;
    private LoginUserResult user;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the engine is built once per process and keeps that process's application
        Field engine = SchemeHelper.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
        user = LocalServer.signUp(server, "13700000001", "1001");
    }

    private Intent scan(String text) {
        ScanBracodeActivity scan = Robolectric.buildActivity(ScanBracodeActivity.class).setup().get();
        scan.handleDecode(text);
        return LocalServer.nextStarted(scan);
    }

    @Test
    public void scannedServerPageOpensAndOtherSiteIsWarned() {
        String page = server.getBaseUrl() + "~/h5/news.html";
        Intent web = scan(page);
        assertEquals(JsMethodWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("webpath"));

        Intent warning = scan("http://www.example.org/prize");
        assertEquals(ScanBracodeResultActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals(ScanBracodeResultActivity.TYPE_WARNING, warning.getIntExtra(ScanBracodeResultActivity.ARG_TYPE_KEY, -1));

        // a code stands for a sub-app and opens its page
        Intent code = scan(".s:app_102");
        assertEquals(page, code.getStringExtra("webpath"));
    }

    @Test
    public void failedCheckShowsServerMessage() {
        ScanBracodeActivity scan = Robolectric.buildActivity(ScanBracodeActivity.class).setup().get();
        scan.handleDecode("http://%zz/");
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法识别的网址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void logServiceUploadsRowsAndDropsThem() {
        ClickLogHelper clicks = new ClickLogHelper();
        clicks.logHomeRecommendClick("1");
        clicks.logTalentGrowthClick("1");
        PayLogDao logs = new PayLogDao();
        String userId = String.valueOf(user.getId());
        int rows = logs.queryLogs(System.currentTimeMillis(), userId).size();
        assertTrue(rows >= 2);

        Robolectric.buildService(LogService.class).create().startCommand(0, 1);
        LocalServer.waitFor(() -> logs.queryLogs(System.currentTimeMillis(), userId).isEmpty());
        assertTrue(logs.queryLogs(System.currentTimeMillis(), userId).isEmpty());
        HomeServices home = (HomeServices) server.areas.stream().filter(a -> a instanceof HomeServices).findFirst().get();
        assertEquals(rows, home.getUploadedLogs(user.getId()).size());
        assertEquals(13, home.getUploadedLogs(user.getId()).get(rows - 1).getIntValue("type"));
    }

    @Test
    public void creditsBridgeAddsAndReadsBack() {
        Intent intent = JsMethodWebViewActivity.newIntent(app, "积分", server.getBaseUrl() + "~/h5/news.html");
        Activity web = Robolectric.buildActivity(JsMethodWebViewActivity.class, intent).setup().get();
        JsExecutable credits = (JsExecutable) shadowOf(findWebView(web)).getJavascriptInterface("belvaza_credits");
        JSONObject added = JSON.parseObject(credits.executeBindMethod("addCredits", "{\"grade\":\"5\",\"desc\":\"签到\"}"));
        assertTrue(added.getBooleanValue("result_"));
        JSONObject read = JSON.parseObject(credits.executeBindMethod("getCredits", "{}"));
        assertEquals(5, JSON.parseObject(read.getString("data")).getIntValue("credits"));
        JSONObject refused = JSON.parseObject(credits.executeBindMethod("reduceCredits", "{\"grade\":\"9\"}"));
        assertEquals("积分不足", refused.getString("message_"));
    }

    @Test
    public void chatBridgeOpensChatOnlyForAPluginWithItsSign() {
        Intent intent = JsMethodWebViewActivity.newIntent(app, "图书馆", server.getBaseUrl() + "~/h5/library.html");
        Activity web = Robolectric.buildActivity(JsMethodWebViewActivity.class, intent).setup().get();
        JsExecutable chat = (JsExecutable) shadowOf(findWebView(web)).getJavascriptInterface("belvaza_chat");
        JSONObject refused = JSON.parseObject(chat.executeBindMethod("getChat",
                "{\"toId\":90001,\"fromId\":" + user.getId() + ",\"flag\":\"105\",\"sign\":\"forged\"}"));
        assertEquals("插件校验失败", refused.getString("message_"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getNextStartedActivity());

        chat.executeBindMethod("getChat", "{\"toId\":90001,\"fromId\":" + user.getId() + ",\"flag\":\"105\",\"sign\":\"lib-5a1c\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(BbsHomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(90001L, opened.getLongExtra("user_id", 0));
    }

    @Test
    public void paymentBoxShowsTheUnpaidBillsOfTheUsersSchool() {
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView unpaid = index.findViewById(R.id.tv_home_jiaofei);
        LocalServer.waitFor(() -> "2".contentEquals(unpaid.getText()));
        assertEquals("2", unpaid.getText().toString());
    }

    private static WebView findWebView(Activity activity) {
        return findWebView(activity.getWindow().getDecorView());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webBrowserLinkOpensPageInWebContainer() {
        String page = server.getBaseUrl() + "~/h5/news.html";
        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("campusapp://app.example?page=webBrowser&data={\"url\":\"" + page + "\"}"))).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JsMethodWebViewActivity.class.getName(), started.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(JsMethodWebViewActivity.class, started).setup().get();
        assertTrue(shadowOf(findWebView(web)).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void notificationTapInFreshProcessOpensItsTarget() {
        // a fresh process: IndexActivity has not set up the push component yet
        PushUtils.setPush(null);
        JSONObject extra = new JSONObject();
        extra.put("type", "7");
        extra.put("uri", "belvaza://campus?page=noticeCenter");
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        tap.putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString());
        tap.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent link = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(SchemeTransferActivity.class, link).setup();
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(2, target.getIntExtra("arg_tab_index", -1));
    }
}
