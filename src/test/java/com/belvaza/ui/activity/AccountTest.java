package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belvaza.LocalServer.login;
import static com.belvaza.LocalServer.open;
import static com.belvaza.LocalServer.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.UserPreference;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.guide.SplashGuideActivity;
import com.belvaza.ui.activity.mysetting.ModifyPwdActivity;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.drarara.jinmifeng.ncp.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The my tab, settings and the session: logging in again in the same run (after a password change,
 * after the server forgot the session), the my tab's counts, binding a mobile, portal sign-on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithLocalServer {


    @Test
    public void newPasswordLogsInOnTheLoginScreenThatOpensAndTheOldOneIsRefused() throws Exception {
        open(login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13600000002", "qing2020"));
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.etOldPwd, "qing2020");
        type(modify, R.id.etNewPwd, "qing2021");
        type(modify, R.id.etNewPwdConfirm, "qing2021");
        modify.findViewById(R.id.btnConfirm).performClick();
        Activity relogin = open(LocalServer.nextStarted(modify));
        assertEquals(LoginActivityNew.class, relogin.getClass());

        type(relogin, R.id.Activity_login_edit_account, "13600000002");
        type(relogin, R.id.Activity_login_edit_password, "qing2020");
        relogin.findViewById(R.id.Activity_login_btn_login).performClick();
        LocalServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(IndexActivity.class.getName(), login(relogin, "13600000002", "qing2021").getComponent().getClassName());
    }

    @Test
    public void sessionTheServerForgotLeadsToTheLoginScreenWhereLoginWorks() throws Exception {
        Intent index = login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13600000001", "lin2020");
        // the server no longer knows the session the app holds: the main screen's requests are refused
        server.forgetSessions();
        Activity relogin = open(LocalServer.nextStarted(open(index)));
        assertEquals(LoginActivityNew.class, relogin.getClass());
        assertEquals(IndexActivity.class.getName(), login(relogin, "13600000001", "lin2020").getComponent().getClassName());
    }

    @Test
    public void homePopupDueAfterALogoutSendsNothing() throws Exception {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class,
                login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13600000001", "lin2020")).setup();
        // the main screen's answers are in, the unread poller's first count too (it asks on its own thread)
        LocalServer.waitFor(() -> BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class).getNoReadNumberBody().length() > 0);
        LocalServer.waitForRequests();
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.btnQuitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        assertTrue(index.get().isFinishing());
        // the system destroys the closed main screen; an answer still running then changes the
        // unread count, with nobody signed in
        index.pause().stop().destroy();
        UnreadPoller.updateUnreadCount(new ContentValues());
        // the main screen loads its popup 300 ms after it opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(savedUser());
    }

    @Test
    public void myTabShowsThePostAndLikeCounts() throws Exception {
        // the seeded 13600000001 has two posts and likes one
        Activity index = open(login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13600000001", "lin2020"));
        ViewGroup tabs = index.findViewById(R.id.Activity_index_Buttom_Indicator);
        tabs.getChildAt(IndexActivity.TAB_MY).performClick();
        LocalServer.waitFor(() -> index.findViewById(R.id.fragment_my_notes_num) != null
                && ((TextView) index.findViewById(R.id.fragment_my_notes_num)).getText().length() > 0);
        assertEquals("2", ((TextView) index.findViewById(R.id.fragment_my_notes_num)).getText().toString());
        assertEquals("(1)", ((TextView) index.findViewById(R.id.fragment_my_notes_like_num)).getText().toString());
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** Starts the app from the launcher with the portal's sign-on extras; answers what the splash opens. */
    private static Intent launchFromPortal(String... extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            launch.putExtra(extras[i], extras[i + 1]);
        }
        return LocalServer.nextStarted(Robolectric.buildActivity(SplashNewActivity.class, launch).setup().get());
    }

    private static LoginUserResult savedUser() {
        return BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
    }

    @Test
    public void portalLinkSignsTheSeededUserIn() throws Exception {
        Intent next = launchFromPortal("m_sign", "2020001." + md5("2020001k1001-portal"), "m_schoolcode", "10001",
                "url", "https://portal.school1001.example/");
        assertEquals(SplashGuideActivity.GOTO_INDEX, next.getIntExtra(SplashGuideActivity.EXTRA_GOTO, -1));
        assertEquals(90001L, (long) savedUser().getId());
    }

    @Test
    public void badPortalLinkShowsTheServerMessageAndGoesOnToTheLandPage() throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        Intent next = launchFromPortal("userName", "2020001", "flag", "10001", "time", time,
                "key", md5("2020001" + "10001" + time + "wrong-key"));
        assertEquals(SplashGuideActivity.GOTO_LAND, next.getIntExtra(SplashGuideActivity.EXTRA_GOTO, -1));
        assertEquals("门户登录验证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portalUserBindsAMobileWithTheSmsCode() throws Exception {
        launchFromPortal("m_sign", "2019003." + md5("2019003k1002-portal"), "m_schoolcode", "10002");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.my_profile_mobile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Activity phone = open(LocalServer.nextStarted(profile));
        type(phone, R.id.Activity_login_edit_account, "13600000009");
        type(phone, R.id.Activity_login_edit_password, "zhou2020");
        phone.findViewById(R.id.Activity_login_btn_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Activity code = open(LocalServer.nextStarted(phone));
        type(code, R.id.regist_message_edittext, server.getCaptcha("13600000009"));
        code.findViewById(R.id.regist_message_login).performClick();
        LocalServer.waitFor(() -> savedUser().isBindMobile());
        assertTrue(savedUser().isBindMobile());
        assertEquals("13600000009", savedUser().getMobile());
        // the bound mobile and password log in from then on
        assertEquals(IndexActivity.class.getName(), login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(),
                "13600000009", "zhou2020").getComponent().getClassName());
    }
}
