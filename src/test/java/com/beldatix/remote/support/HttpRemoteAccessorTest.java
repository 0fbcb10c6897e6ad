package com.beldatix.remote.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.message.XXSY001ReqData;
import com.belvaza.rest.entities.message.XXSY001Result;
import com.belvaza.rest.entities.regist.RegistSendSMSReqData;
import com.belvaza.rest.entities.regist.RegistUserReqData;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.LandPageActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own request classes go through the RemoteAccessor the Application made, to the
 * backend replacement, after the key exchange the app performs.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRemoteAccessorTest extends WithLocalServer {

    private ApplicationPreference preference;
    private RemoteAccessor accessor;

    @Before
    public void pointAppAtServer() throws Exception {
        preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
    }

    private LoginUserResult register(String mobile, String password) {
        RegistSendSMSReqData sms = new RegistSendSMSReqData();
        sms.setMobile(mobile);
        sms.setType("jinmifeng");
        accessor.request(sms.getRequestMethod(), null, sms.toJsonString(), new DefaultResponseData());
        RegistUserReqData regist = new RegistUserReqData();
        regist.setMobile(mobile);
        regist.setPassword(password);
        regist.setCustomId("1001");
        regist.setSms(server.getCaptcha(mobile));
        return accessor.request(regist.getRequestMethod(), null, regist.toJsonString(), new LoginResponseData());
    }

    private LoginReqData login(String mobile, String password) {
        LoginReqData login = new LoginReqData();
        login.setType(LoginReqData.login_type_password);
        login.setUserName(mobile);
        login.setPassword(password);
        return login;
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordGetsServerMessage() throws Exception {
        assertNotNull(register("13800000001", "secret1"));

        LoginReqData right = login("13800000001", "secret1");
        LoginUserResult user = accessor.request(right.getRequestMethod(), null, right.toJsonString(),
                new LoginResponseData());
        assertEquals("13800000001", user.getMobile());

        // the asynchronous form the screens use
        final String[] failure = new String[1];
        TextTaskCallback<LoginUserResult> callback = new TextTaskCallback<LoginUserResult>() {
            @Override
            protected ResponseData<LoginUserResult> createResponseData(String content) {
                return new LoginResponseData();
            }

            @Override
            protected void success(LoginUserResult result) {
                failure[0] = "logged in";
            }

            @Override
            protected void failed(String errorMsg) {
                failure[0] = errorMsg;
            }
        };
        callback.setContext(RuntimeEnvironment.getApplication());
        LoginReqData wrong = login("13800000001", "secret2");
        accessor.request(wrong.getRequestMethod(), null, wrong.toJsonString(), callback);
        LocalServer.waitFor(() -> failure[0] != null);
        assertEquals("用户名或密码错误", failure[0]);
    }

    @Test
    public void serviceNewDataIsDecryptedAndUnknownSessionForcesRelogin() {
        preference.setUserInfo(register("13800000002", "secret"));
        XXSY001ReqData unread = new XXSY001ReqData();
        XXSY001Result counts = accessor.request(unread.getRequestMethod(), null, unread.toJsonString(),
                new AbstractResponseData<XXSY001Result>() {
                    @Override
                    protected XXSY001Result translateToObject(String json) {
                        return XXSY001Result.fromJson(json);
                    }
                });
        // 3 card, 2 school and 1 app notices unread at the first school
        assertEquals(6, counts.getSumCount());

        preference.setSession("unknown");
        DefaultResponseData refused = new DefaultResponseData();
        accessor.request(unread.getRequestMethod(), null, unread.toJsonString(), refused);
        assertEquals("登录已失效，请重新登录", refused.getResultMessage());
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("belvaza.security.relogin", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void refusedTokenAfterDisconnectAnswersAndOpensLandingPageEachTime() {
        LocalServer.signUp(server, "13811110001", "1001");
        preference.setToken("stale");
        Application app = (Application) RuntimeEnvironment.getApplication();
        // twice: the request tasks' worker thread is reused for the second re-login
        for (int round = 1; round <= 2; round++) {
            SystemApplication.setWasDisconnected(true);
            final String[] answer = new String[1];
            TextTaskCallback<DefaultResResult> callback = new TextTaskCallback<DefaultResResult>() {
                @Override
                protected ResponseData<DefaultResResult> createResponseData(String content) {
                    return new DefaultResponseData();
                }

                @Override
                protected void success(DefaultResResult result) {
                    answer[0] = "unread counts";
                }

                @Override
                protected void failed(String errorMsg) {
                    answer[0] = errorMsg;
                }
            };
            XXSY001ReqData unread = new XXSY001ReqData();
            accessor.request(unread.getRequestMethod(), null, unread.toJsonString(), callback);
            LocalServer.waitFor(() -> answer[0] != null);
            // the re-login was refused, so the new session has no user
            assertEquals("round " + round + " answered", "登录已失效，请重新登录", answer[0]);
            final Intent[] next = new Intent[1];
            LocalServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertNotNull("round " + round + " opened no landing page", next[0]);
            assertEquals(LandPageActivity.class.getName(), next[0].getComponent().getClassName());
        }
    }
}
