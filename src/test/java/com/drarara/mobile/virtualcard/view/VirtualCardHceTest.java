package com.drarara.mobile.virtualcard.view;

import static com.belvaza.LocalServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.rest.entities.ecard.BindEcardResponseData;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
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

/** The virtual campus card of a user with a bound card: its pay code, and the card emulation a reader talks to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCapecHceCoreUtil.class)
public class VirtualCardHceTest extends WithLocalServer {

    private RemoteAccessor accessor;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers at the first school (it offers the virtual card) and keeps the user as the login screens do. */
    @Before
    public void signUp() throws Exception {
        accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        LocalServer.signUp(server, "13900000141", "1001");
    }

    private static void keep(LoginUserResult user) {
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
        BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).setUserInfo(user);
    }

    private static String session() {
        return BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getSession();
    }

    /** The next activity started of the given type (the virtual card may open its password screen meanwhile). */
    private Activity openNext(Class<? extends Activity> type) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return open(intent);
    }

    /** Accepts the agreement the virtual card shows on its first start. */
    private static VirtualCardActivity agree(VirtualCardActivity card) {
        ShadowDialog.getLatestDialog().findViewById(card.res.getIdId("btn_dialog_go_sdk_virtual_card")).performClick();
        return card;
    }

    @Test
    public void boundCardUserReachesMainScreenAndStartedServiceAnswersReader() throws Exception {
        BindEcardReqData bind = new BindEcardReqData();
        bind.setOutid("20160001");
        bind.setPassword(MD5.encode("123456"));
        keep(accessor.request(bind.getRequestMethod(), null, bind.toJsonString(), new BindEcardResponseData()).getUser());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertNotNull(index.findViewById(R.id.Activity_index_main_content));
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!CapecHostApduService.class.getName().equals(start.getComponent().getClassName()));
        JSONObject cardInfo = JSON.parseObject(start.getStringExtra(CapecHostApduService.CARD_INFO));
        assertEquals(1000001L, cardInfo.getLongValue("asn"));
        assertEquals("20160001", cardInfo.getString("outId"));
        assertEquals("1001", cardInfo.getString("customerCode"));
        assertEquals(session(), cardInfo.getString("sessionId"));

        CapecHostApduService service = Robolectric.buildService(CapecHostApduService.class, start).create().startCommand(0, 1).get();
        // the card serial and key are fetched as the service starts
        LocalServer.waitFor(() -> new CardCache(app).getHceKey("1001", "1000001") != null);
        byte[] select = service.processCommandApdu(ApduCommands.selectCardAppDdf, null);
        assertTrue(Hex.encodeHexString(select), ApduStatus.isSuccess(select));
        byte[] read = service.processCommandApdu(ApduCommands.readBinary, null);
        assertTrue(Hex.encodeHexString(read), ApduStatus.isSuccess(read));
        assertEquals("20160001", new String(read, 0, 8, "UTF-8"));
        byte[] challenge = service.processCommandApdu(Hex.decodeHexString("0084000008"), null);
        assertTrue(Hex.encodeHexString(challenge), ApduStatus.isSuccess(challenge));
        assertEquals(10, challenge.length);
    }

    @Test
    public void serviceRestartedBySystemWithNullIntentStillAnswersReaderFromCache() throws Exception {
        BindEcardReqData bind = new BindEcardReqData();
        bind.setOutid("20160001");
        bind.setPassword(MD5.encode("123456"));
        keep(accessor.request(bind.getRequestMethod(), null, bind.toJsonString(), new BindEcardResponseData()).getUser());

        Robolectric.buildActivity(IndexActivity.class).setup();
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!CapecHostApduService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(CapecHostApduService.class, start).create().startCommand(0, 1);
        LocalServer.waitFor(() -> new CardCache(app).getHceKey("1001", "1000001") != null);

        // the system kills the sticky service and restarts it: a new instance, started with no intent
        CapecHostApduService restarted = Robolectric.buildService(CapecHostApduService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        byte[] select = restarted.processCommandApdu(ApduCommands.selectCardAppDdf, null);
        assertTrue(Hex.encodeHexString(select), ApduStatus.isSuccess(select));
    }

    @Test
    public void bindForVirtualCardShowsPayCodeAndRefreshShowsAnother() throws Exception {
        // the card's virtual card switched on, as the password screen does (S06002)
        HashMap<String, String> on = new HashMap<>();
        on.put("customerid", "500001");
        on.put("status", "1");
        boolean[] done = new boolean[1];
        HttpManger.requestPostHttp(app, session(), "S06002", on, new CallbackTaskHandler() {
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

        // from the main screen (it loads the school), the bind screen as the home menu opens it for the virtual card
        Robolectric.buildActivity(IndexActivity.class).setup();
        LocalServer.waitFor(() -> BeanFactoryHelper.getBeanFactory().getBean(SchoolInfo.class) != null);
        Activity bindScreen = Robolectric.buildActivity(EcardBindActivity.class,
                new Intent(app, EcardBindActivity.class).putExtra("arg_target_pager", "data_target_virtual_card")).setup().get();
        ((EditText) bindScreen.findViewById(R.id.etCardNO)).setText("20160001");
        ((EditText) bindScreen.findViewById(R.id.etLoginPwd)).setText("123456");
        bindScreen.findViewById(R.id.btnSubmit).performClick();
        VirtualCardActivity card = agree((VirtualCardActivity) open(LocalServer.nextStarted(bindScreen)));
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
    public void noPayCodeForCardNotBoundOrSessionServerDoesNotKnow() throws Exception {
        VirtualCardLauncher.startVirtualCard(app, session(), "D1001", "500001", "13900000141", "张三", "20160001", 1000001L, "1001", "", "");
        VirtualCardActivity card = agree((VirtualCardActivity) openNext(VirtualCardActivity.class));
        LocalServer.waitFor(() -> card.lineErrorContent.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.lineErrorContent.getVisibility());
        assertEquals(View.GONE, card.lineBarQrContent.getVisibility());

        VirtualCardLauncher.startVirtualCard(app, "forgotten", "D1001", "500001", "13900000141", "张三", "20160001", 1000001L, "1001", "", "");
        VirtualCardActivity stale = (VirtualCardActivity) openNext(VirtualCardActivity.class);
        LocalServer.waitFor(() -> stale.lineErrorContent.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stale.lineBarQrContent.getVisibility());
    }
}
