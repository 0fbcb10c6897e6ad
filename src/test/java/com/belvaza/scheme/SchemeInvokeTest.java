package com.belvaza.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.schema.core.SchemeAppReceivor;
import com.belvaza.LocalServer;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LoginActivityNew;
import com.belvaza.ui.activity.SplashNewActivity;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The INVOKE broadcast that other apps send: page and data open the registered screen, through the
 * splash's login when nobody is signed in; without data nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeInvokeTest {

    /** As in a fresh process: the engine is built once per process, by the application this test starts. */
    @BeforeClass
    public static void freshProcess() throws Exception {
        Field engine = SchemeHelper.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
    }

    @After
    public void endProcess() throws Exception {
        freshProcess();
    }

    /** Sends the INVOKE broadcast for the page with its data; answers what it started. */
    private static Intent invoke(Application app, String page) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("page", page);
        datas.put("data", "{\"id\":3}");
        app.sendBroadcast(new Intent(SchemeAppReceivor.ACTION_INVOKE).putExtra("datas", datas));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void signedIn() {
        LoginUserResult user = new LoginUserResult();
        user.setId(7L);
        BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).setUserInfo(user);
    }

    @Test
    public void invokeBroadcastOpensTheRegisteredScreenWithTheData() {
        Application app = RuntimeEnvironment.getApplication();
        signedIn();
        Intent started = invoke(app, "schoolNoticeCenter");
        assertEquals(SchoolNoticeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"id\":3}", started.getStringExtra("data"));
    }

    @Test
    public void invokeOfAPageWhoseScreenThisAppLacksOpensNothingAndTheAppGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        signedIn();
        assertNull(invoke(app, "bbsboard"));
        assertNull(invoke(app, "chatRoom"));
        assertEquals(SchoolNoticeActivity.class.getName(), invoke(app, "schoolNoticeCenter").getComponent().getClassName());
    }

    @Test
    public void invokeBroadcastWithoutAMapOfDatasOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(SchemeAppReceivor.ACTION_INVOKE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(SchemeAppReceivor.ACTION_INVOKE).putExtra("datas", "page=schoolNoticeCenter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void invokeBroadcastWhileNobodyIsSignedInGoesThroughSplashAndLoginToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CampusServer server = LocalServer.start();
        try {
            LocalServer.login(Robolectric.buildActivity(LoginActivityNew.class).setup().get(), "13600000001", "lin2020");
            // a new process: no user is loaded yet, the splash logs in with the saved token
            BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).setUserInfo(null);
            Intent started = invoke(app, "schoolNoticeCenter");
            assertEquals(SplashNewActivity.class.getName(), started.getComponent().getClassName());

            SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class, started).setup().get();
            // the page over the main screen
            Intent page = LocalServer.nextStarted(splash);
            assertEquals(SchoolNoticeActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("{\"id\":3}", page.getStringExtra("data"));
            assertEquals(IndexActivity.class.getName(), LocalServer.nextStarted(splash).getComponent().getClassName());
        } finally {
            LocalServer.stop(server);
        }
    }
}
