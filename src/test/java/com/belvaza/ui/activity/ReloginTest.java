package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.mysetting.ModifyPwdActivity;
import com.drarara.jinmifeng.ncp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in again in the same run: after a password change, and after the server forgot the session. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    private CampusServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs a seeded user in on the login screen and returns what it starts next, past the login
     * screens that other refused requests of the old session asked for meanwhile.
     */
    private static Intent login(Activity login, String account, String password) {
        type(login, R.id.Activity_login_edit_account, account);
        type(login, R.id.Activity_login_edit_password, password);
        login.findViewById(R.id.Activity_login_btn_login).performClick();
        Intent next = LocalServer.nextStarted(login);
        while (next != null && LoginActivityNew.class.getName().equals(next.getComponent().getClassName())) {
            next = LocalServer.nextStarted(login);
        }
        return next;
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newPasswordLogsInOnTheLoginScreenThatOpensAndTheOldOneIsRefused() throws Exception {
        open(login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13800000002", "qing2020"));
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.etOldPwd, "qing2020");
        type(modify, R.id.etNewPwd, "qing2021");
        type(modify, R.id.etNewPwdConfirm, "qing2021");
        modify.findViewById(R.id.btnConfirm).performClick();
        Activity relogin = open(LocalServer.nextStarted(modify));
        assertEquals(LoginActivityNew.class, relogin.getClass());

        type(relogin, R.id.Activity_login_edit_account, "13800000002");
        type(relogin, R.id.Activity_login_edit_password, "qing2020");
        relogin.findViewById(R.id.Activity_login_btn_login).performClick();
        LocalServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(IndexActivity.class.getName(), login(relogin, "13800000002", "qing2021").getComponent().getClassName());
    }

    @Test
    public void sessionTheServerForgotLeadsToTheLoginScreenWhereLoginWorks() throws Exception {
        Intent index = login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13800000001", "lin2020");
        // the server no longer knows the session the app holds: the main screen's requests are refused
        BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).setSession("forgotten");
        Activity relogin = open(LocalServer.nextStarted(open(index)));
        assertEquals(LoginActivityNew.class, relogin.getClass());
        assertEquals(IndexActivity.class.getName(), login(relogin, "13800000001", "lin2020").getComponent().getClassName());
    }
}
