package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.belvaza.LocalServer.open;
import static com.belvaza.LocalServer.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.ui.activity.guide.SplashGuideActivity;
import com.drarara.jinmifeng.ncp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start path, from the launcher intent, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends WithLocalServer {


    private static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static void assertOpens(Class<?> expected, Activity from) {
        assertEquals(expected.getName(), LocalServer.nextStarted(from).getComponent().getClassName());
    }

    /** Confirms the open MessageDialog2 with its "确定" button. */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
    }

    private Activity loginScreen() throws Exception {
        LandPageActivity land = Robolectric.buildActivity(LandPageActivity.class).setup().get();
        land.onButtonClick(land.findViewById(R.id.btn_login));
        return open(LocalServer.nextStarted(land));
    }

    @Test
    public void firstStartGoesThroughGuideToLandPage() throws Exception {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class, launcher()).setup().get();
        SplashGuideActivity guide = (SplashGuideActivity) open(LocalServer.nextStarted(splash));
        ViewGroup pages = guide.findViewById(R.id.viewflow);
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.btnEnter).performClick();
        assertOpens(LandPageActivity.class, guide);
    }

    @Test
    public void updateOfferedAtStartThatCannotBeDownloadedSaysSo() throws Exception {
        server = LocalServer.restart(server, seed -> seed.getJSONObject("app").put("versionCode", 2));
        Robolectric.buildActivity(SplashNewActivity.class, launcher()).setup();
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion).performClick();
        // the server has no package to download
        LocalServer.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringReachesMainScreen() throws Exception {
        Activity index = open(LocalServer.nextStarted(LocalServer.register(server, "13900000001", "secret1")));
        assertEquals(IndexActivity.class, index.getClass());
        assertNotNull(index.findViewById(R.id.Activity_index_main_content));
    }

    @Test
    public void passwordLoginReachesMainScreenAndWrongPasswordShowsServerMessage() throws Exception {
        assertOpens(IndexActivity.class, LocalServer.register(server, "13900000002", "secret2"));
        Activity login = loginScreen();
        type(login, R.id.Activity_login_edit_account, "13900000002");
        type(login, R.id.Activity_login_edit_password, "wrong");
        login.findViewById(R.id.Activity_login_btn_login).performClick();
        LocalServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.Activity_login_edit_password, "secret2");
        login.findViewById(R.id.Activity_login_btn_login).performClick();
        assertOpens(IndexActivity.class, login);
    }

    @Test
    public void smsCodeLoginReachesMainScreen() throws Exception {
        assertOpens(IndexActivity.class, LocalServer.register(server, "13900000003", "secret3"));
        Activity login = loginScreen();
        login.findViewById(R.id.Activity_login_message_login).performClick();
        Activity phone = open(LocalServer.nextStarted(login));
        type(phone, R.id.message_login_editext_phoneNumber, "13900000003");
        phone.findViewById(R.id.message_login_next).performClick();
        confirmDialog();
        Activity code = open(LocalServer.nextStarted(phone));
        type(code, R.id.regist_message_edittext, server.getCaptcha("13900000003"));
        code.findViewById(R.id.regist_message_login).performClick();
        assertOpens(IndexActivity.class, code);
    }

    @Test
    public void savedTokenLogsInAtStart() throws Exception {
        assertOpens(IndexActivity.class, LocalServer.register(server, "13900000004", "secret4"));

        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class, launcher()).setup().get();
        Intent next = LocalServer.nextStarted(splash);
        // the guide has not been shown yet, so it comes first and then goes to the main screen
        assertEquals(SplashGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SplashGuideActivity.GOTO_INDEX, next.getIntExtra(SplashGuideActivity.EXTRA_GOTO, -1));
    }
}
