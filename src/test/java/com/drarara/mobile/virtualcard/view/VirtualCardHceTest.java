package com.drarara.mobile.virtualcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.hcedoor.HceDoorManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.belvaza.virtualcard.VirtualCardLauncher;
import com.drarara.jinmifeng.ncp.R;
import com.drarara.mobile.virtualcard.util.http.CallbackTaskHandler;
import com.drarara.mobile.virtualcard.util.http.HttpManger;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.CardCache;
import cn.drarara.hce.util.ShadowCapecHceCoreUtil;
import cn.drarara.hce.util.apdu.ApduCommands;
import cn.drarara.hce.util.se.ApduStatus;
import cn.drarara.hce.util.se.Hex;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.HashMap;

/** The virtual campus card: its pay code, and the card emulation service a reader talks to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCapecHceCoreUtil.class)
public class VirtualCardHceTest {

    private CampusServer server;
    private LoginUserResult user;

    @Before
    public void registerUser() throws Exception {
        server = LocalServer.start();
        System.setProperty("baidu.location.latitude", "34.7466");
        System.setProperty("baidu.location.longitude", "113.6253");
        Register_SelectSchool1Activity school = Robolectric.buildActivity(Register_SelectSchool1Activity.class).setup().get();
        ListView schools = school.findViewById(R.id.listView_schoollist);
        LocalServer.waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > 0);
        shadowOf(schools).performItemClick(0);
        Activity phone = open(LocalServer.nextStarted(school));
        ((EditText) phone.findViewById(R.id.Activity_login_edit_account)).setText("13900000141");
        ((EditText) phone.findViewById(R.id.Activity_login_edit_password)).setText("secret");
        phone.findViewById(R.id.Activity_login_btn_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Activity code = open(LocalServer.nextStarted(phone));
        ((EditText) code.findViewById(R.id.regist_message_edittext)).setText(server.getCaptcha("13900000141"));
        code.findViewById(R.id.regist_message_login).performClick();
        LocalServer.nextStarted(code);
        user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String session() {
        return BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getSession();
    }

    /** Opens the virtual card as the home menu does, and accepts the agreement shown on the first start. */
    private VirtualCardActivity openCard(String session) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VirtualCardLauncher.startVirtualCard(app, session, user.getDpcode(), user.getEcardCustomerid(), user.getMobile(),
                user.getName(), "20140001", 12345678L, String.valueOf(user.getCustomId()), "测试大学", "");
        VirtualCardActivity card = (VirtualCardActivity) open(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(card.res.getIdId("btn_dialog_go_sdk_virtual_card")).performClick();
        return card;
    }

    @Test
    public void screenShowsPayCodeAndRefreshShowsAnother() throws Exception {
        // switched on, as the password screen does (S06002)
        HashMap<String, String> on = new HashMap<>();
        on.put("status", "1");
        boolean[] done = new boolean[1];
        HttpManger.requestPostHttp(RuntimeEnvironment.getApplication(), session(), "S06002", on, new CallbackTaskHandler() {
            @Override
            public void success(JSONObject obj, String jsonStr) {
                done[0] = obj.getIntValue("_code") == 100;
            }

            @Override
            public void fail(String msg) {
            }
        });
        LocalServer.waitFor(() -> done[0]);
        assertTrue(done[0]);

        VirtualCardActivity card = openCard(session());
        LocalServer.waitFor(() -> !"".equals(card.code18Str));
        String first = card.code18Str;
        assertEquals(6, first.length());
        assertEquals(View.VISIBLE, card.lineBarQrContent.getVisibility());
        assertEquals(View.GONE, card.lineErrorContent.getVisibility());

        // a minute on, the tip refreshes the code
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        card.tvQrcodeTip.performClick();
        LocalServer.waitFor(() -> !first.equals(card.code18Str));
        assertEquals(6, card.code18Str.length());
        assertFalse(first.equals(card.code18Str));
    }

    @Test
    public void sessionServerDoesNotKnowGetsNoPayCode() throws Exception {
        VirtualCardActivity card = openCard("forgotten");
        LocalServer.waitFor(() -> card.lineErrorContent.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.lineErrorContent.getVisibility());
        assertEquals(View.GONE, card.lineBarQrContent.getVisibility());
    }

    @Test
    public void readerGetsAnswersFromServiceStartedWithCardInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HceDoorManager.start(app, 12345678L, String.valueOf(user.getCustomId()), user.getMobile(), "20140001", session(), user.getName());
        Intent start = shadowOf(app).getNextStartedService();
        CapecHostApduService service = Robolectric.buildService(CapecHostApduService.class, start).create().startCommand(0, 1).get();
        // the card serial and key are fetched as the service starts
        CardCache cache = new CardCache(app);
        LocalServer.waitFor(() -> cache.getHceKey(String.valueOf(user.getCustomId()), "12345678") != null);

        byte[] select = service.processCommandApdu(ApduCommands.selectCardAppDdf, null);
        assertTrue(Hex.encodeHexString(select), ApduStatus.isSuccess(select));
        byte[] read = service.processCommandApdu(ApduCommands.readBinary, null);
        assertTrue(Hex.encodeHexString(read), ApduStatus.isSuccess(read));
        assertEquals(32, read.length);
        assertEquals("20140001", new String(read, 0, 8, "UTF-8"));
        byte[] challenge = service.processCommandApdu(Hex.decodeHexString("0084000008"), null);
        assertTrue(Hex.encodeHexString(challenge), ApduStatus.isSuccess(challenge));
        assertEquals(10, challenge.length);
    }
}
