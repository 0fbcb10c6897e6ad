package com.belvaza.ui.activity.ecard;

import static com.belvaza.LocalServer.open;
import static com.belvaza.LocalServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.rest.entities.ecard.BindEcardResponseData;
import com.belvaza.rest.entities.ecard.EcardReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;
import com.belvaza.ui.activity.SchemeTransferActivity;
import com.belvaza.web.api.JsMethodWebViewActivity;
import com.drarara.jinmifeng.ncp.R;

import net.drarara.pay.DraraRaPayActivity;
import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayMainActivity;
import net.drarara.pay.PayNoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The campus card and its top-up against the backend replacement and its pay cloud. */
@RunWith(RobolectricTestRunner.class)
public class CampusCardTest extends WithLocalServer {

    private RemoteAccessor accessor;

    @Before
    public void startServer() throws Exception {
        accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        Field engine = SchemeHelper.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
    }

    @After
    public void resetPayAnswer() {
        PayTask.setAnswer(null);
    }

    /** Registers at the first school (it has the card services) and keeps the user as the login screens do. */
    private LoginUserResult signUp(String mobile) {
        return LocalServer.signUp(server, mobile, "1001");
    }

    private static LoginUserResult keep(LoginUserResult user) {
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
        BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).setUserInfo(user);
        return user;
    }

    private LoginUserResult bind(String outid, String password) {
        BindEcardReqData bind = new BindEcardReqData();
        bind.setOutid(outid);
        bind.setPassword(MD5.encode(password));
        return keep(accessor.request(bind.getRequestMethod(), null, bind.toJsonString(), new BindEcardResponseData()).getUser());
    }

    private String balance() {
        LoginEcardInfoRequest request = new LoginEcardInfoRequest();
        return accessor.request(request.getRequestMethod(), null, request.toJsonString(), new LoginEcardInfoResponse()).getMainFare();
    }

    /** The balance of the user's card with the userappcfg_id, asked as the pay-way screens name a card. */
    private String balance(long userappcfgId) {
        EcardReqData request = new EcardReqData("S01004", null);
        request.setUserappcfg_id(userappcfgId);
        return accessor.request(request.getRequestMethod(), null, request.toJsonString(), new LoginEcardInfoResponse()).getMainFare();
    }

    /** The link's transfer screen, started as the system would. */
    private static SchemeTransferActivity link(String page) {
        return Robolectric.buildActivity(SchemeTransferActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("belvaza://campus.example?page=" + page))).setup().get();
    }

    /** The screen that the link opens. */
    private Activity openLink(String page) throws Exception {
        link(page);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void waitForToast(String text) {
        LocalServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindLinkBindsTheCardAndItsBalanceIsServed() throws Exception {
        LoginUserResult user = signUp("13900001001");
        assertTrue(user.getIsLineCard());
        assertFalse(user.getBindCard());

        Activity bindScreen = openLink("bindEcard");
        assertEquals(EcardBindActivity.class, bindScreen.getClass());
        type(bindScreen, R.id.etCardNO, "20160001");
        type(bindScreen, R.id.etLoginPwd, "000000");
        bindScreen.findViewById(R.id.btnSubmit).performClick();
        waitForToast("学工号或查询密码错误");
        assertFalse(bindScreen.isFinishing());

        type(bindScreen, R.id.etLoginPwd, "123456");
        bindScreen.findViewById(R.id.btnSubmit).performClick();
        LocalServer.waitFor(bindScreen::isFinishing);
        LoginUserResult bound = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        assertTrue(bound.getBindCard());
        assertEquals("20160001", bound.getEcardOutid());
        assertEquals("86.50", balance());

        // a bound user opening the link again is told so
        openLinkExpectingNothing("bindEcard");
        assertEquals("亲，你已经绑定过校园卡了~", ShadowToast.getTextOfLatestToast());
    }

    private void openLinkExpectingNothing(String page) {
        link(page);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the cashier for the order the amount screen started it with, choosing Alipay; hands its result back. */
    private void payAtCashier(EcardChargePayJineActivity amount, Intent cashier) {
        PayMainActivity pay = Robolectric.buildActivity(PayMainActivity.class, cashier).setup().get();
        ListView ways = pay.findViewById(pay.getResources().getIdentifier("xq_payway_lv_thirdpayway", "id", pay.getPackageName()));
        LocalServer.waitFor(() -> ways.getOnItemClickListener() != null || pay.isFinishing());
        assertEquals(3, ways.getAdapter().getCount());
        shadowOf(ways).performItemClick(0);
        LocalServer.waitFor(pay::isFinishing);
        amount.onActivityResult(7701, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void cashierOfASchoolWithoutPayWaysSaysSoInsteadOfLoading() throws Exception {
        server = LocalServer.restart(server,
                seed -> seed.getJSONObject("ecard").getJSONObject("schools").getJSONObject("1001").put("gateways", new JSONArray()));
        signUp("13900001009");
        bind("20160001", "123456");

        EcardChargePayJineActivity amount = (EcardChargePayJineActivity) openLink("chargeMoney");
        ((CheckBox) amount.findViewById(R.id.ckbEcardPayWay)).setChecked(true);
        shadowOf((GridView) amount.findViewById(R.id.gvAmount)).performItemClick(1);
        PayMainActivity pay = Robolectric.buildActivity(PayMainActivity.class, LocalServer.nextStarted(amount)).setup().get();
        TextView error = pay.findViewById(pay.getResources().getIdentifier("xq_payway_tv_errortext", "id", pay.getPackageName()));
        LocalServer.waitFor(() -> error.getText().length() > 0);
        assertEquals("获取支付方式失败", error.getText().toString());
    }

    @Test
    public void topUpGoesToTheCashierAndSucceedsOnlyOnceTheOrderIsPaid() throws Exception {
        signUp("13900001002");
        bind("20160001", "123456");

        EcardChargePayJineActivity amount = (EcardChargePayJineActivity) openLink("chargeMoney");
        assertEquals("20160001", ((TextView) amount.findViewById(R.id.tv_ecard_charge_stuno)).getText().toString());
        assertEquals("13900001002(20160001)", ((TextView) amount.findViewById(R.id.item_chooseEcardNumber)).getText().toString());
        ((CheckBox) amount.findViewById(R.id.ckbEcardPayWay)).setChecked(true);
        shadowOf((GridView) amount.findViewById(R.id.gvAmount)).performItemClick(1);
        Intent cashier = LocalServer.nextStarted(amount);
        assertEquals(PayMainActivity.class.getName(), cashier.getComponent().getClassName());
        JSONObject order = JSONObject.parseObject(cashier.getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam));
        assertEquals("5000", order.getString("total_fee"));

        // the Alipay stand-in answers cancelled
        payAtCashier(amount, cashier);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());

        // Alipay says paid, but the pay cloud has not been paid: no success page
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        payAtCashier(amount, cashier);
        assertEquals("查询订单失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(amount).getNextStartedActivity());
        assertEquals("86.50", balance());

        // the test pays the same order: the success page opens and the card has the amount
        assertTrue(server.getPayCloud().payOrder(order.getString("order_no")));
        payAtCashier(amount, cashier);
        Intent success = shadowOf(amount).getNextStartedActivity();
        assertEquals(EcardChargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("50", success.getStringExtra("money"));
        assertEquals("136.50", balance());
    }

    @Test
    public void cashDeskSchoolPaysThroughTheWayChosenOnThePayWayScreen() throws Exception {
        signUp("13900001005");
        bind("20160002", "654321");

        EcardChargePayJineActivity amount = (EcardChargePayJineActivity) openLink("chargeMoney");
        ((CheckBox) amount.findViewById(R.id.ckbEcardPayWay)).setChecked(false);
        shadowOf((GridView) amount.findViewById(R.id.gvAmount)).performItemClick(2);
        Intent wayIntent = LocalServer.nextStarted(amount);
        assertEquals(EcardChargePayWayActivity.class.getName(), wayIntent.getComponent().getClassName());
        EcardChargePayWayActivity ways = (EcardChargePayWayActivity) open(wayIntent);
        ListView thirdWays = ways.findViewById(R.id.lv_chargeway_thirdway);
        LocalServer.waitFor(() -> thirdWays.getAdapter().getCount() > 0 && EcardDesManager.publicKey != null);
        assertEquals(3, thirdWays.getAdapter().getCount());
        assertEquals(18, EcardDesManager.publicKey.length());

        shadowOf(thirdWays).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion).performClick();
        Intent cashier = LocalServer.nextStarted(ways);
        // the way is chosen already, so the cashier without a list pays it
        assertEquals(PayNoViewActivity.class.getName(), cashier.getComponent().getClassName());
        PayNoViewActivity pay = Robolectric.buildActivity(PayNoViewActivity.class, cashier).setup().get();
        LocalServer.waitFor(pay::isFinishing);
        ways.onActivityResult(7701, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ways).getNextStartedActivity());
    }

    @Test
    public void orderDetailShowsTheStepsAndRefreshesOnceTheOrderIsPaid() throws Exception {
        signUp("13900001006");
        bind("20160001", "123456");
        EcardChargePayJineActivity amount = (EcardChargePayJineActivity) openLink("chargeMoney");
        shadowOf((GridView) amount.findViewById(R.id.gvAmount)).performItemClick(3);
        String order = LocalServer.nextStarted(amount).getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam);

        ThirdOrderDetailActivity detail = Robolectric.buildActivity(ThirdOrderDetailActivity.class,
                new Intent().putExtra("orderInfo", order)).setup().get();
        TextView status = detail.findViewById(R.id.tvOrderStatus);
        ListView steps = detail.findViewById(R.id.news_list);
        LocalServer.waitFor(() -> steps.getAdapter() != null);
        assertEquals("处理中", status.getText().toString());
        assertEquals(3, steps.getAdapter().getCount());

        assertTrue(server.getPayCloud().payOrder(JSONObject.parseObject(order).getString("order_no")));
        detail.findViewById(R.id.imgRefresh).performClick();
        LocalServer.waitFor(() -> "处理完成".equals(status.getText().toString()));
        assertEquals("处理完成", status.getText().toString());
        // the refresh's progress closes with its answer
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unbindWithTheSmsCode() throws Exception {
        signUp("13900001003");
        bind("20160001", "123456");

        EcardUnbindActivity unbind = Robolectric.buildActivity(EcardUnbindActivity.class).setup().get();
        type(unbind, R.id.etLoginPwd, "wrong1");
        unbind.findViewById(R.id.btnSubmit).performClick();
        waitForToast("登录密码错误");

        unbind.findViewById(R.id.btnYzmUnbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Intent verify = LocalServer.nextStarted(unbind);
        assertEquals(MessageLoginAndRegistActivity.class.getName(), verify.getComponent().getClassName());
        Activity code = open(verify);
        type(code, R.id.regist_message_edittext, server.getCaptcha("13900001003"));
        code.findViewById(R.id.regist_message_login).performClick();
        LocalServer.waitFor(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        unbind.onActivityResult(1, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(unbind.isFinishing());

        // the card is free again: the balance is refused, and another account may bind it
        LoginEcardInfoRequest request = new LoginEcardInfoRequest();
        LoginEcardInfoResponse response = new LoginEcardInfoResponse();
        accessor.request(request.getRequestMethod(), null, request.toJsonString(), response);
        assertEquals("请先绑定校园卡", response.getResultMessage());

        // the app knows it too: the bind link opens the bind screen again, without a new login
        Activity bindScreen = openLink("bindEcard");
        assertEquals(EcardBindActivity.class, bindScreen.getClass());
        type(bindScreen, R.id.etCardNO, "20160001");
        type(bindScreen, R.id.etLoginPwd, "123456");
        bindScreen.findViewById(R.id.btnSubmit).performClick();
        LocalServer.waitFor(bindScreen::isFinishing);
        assertEquals("86.50", balance());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pays as the page's script does through belvaza_pay; returns what the page is called back with. */
    private static String payFromPage(JsMethodWebViewActivity page, String payment) throws Exception {
        WebView webView = findWebView(page.getWindow().getDecorView());
        Object bridge = shadowOf(webView).getJavascriptInterface("belvaza_pay");
        bridge.getClass().getMethod("pay", String.class, String.class).invoke(bridge, payment, "onPaid");
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        DraraRaPayActivity pay = Robolectric.buildActivity(DraraRaPayActivity.class, started).setup().get();
        LocalServer.waitFor(pay::isFinishing);
        shadowOf(page).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        LocalServer.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onPaid("));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void bridgePaymentsAnswerThePage() throws Exception {
        signUp("13900001004");
        JsMethodWebViewActivity page = Robolectric.buildActivity(JsMethodWebViewActivity.class,
                JsMethodWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "充值", server.getBaseUrl() + "~/h5/news.html"))
                .setup().get();
        // WeChat is not installed: the page gets the failed check (1701)
        String answer = payFromPage(page, "{\"gateway_type\":\"wxpay\",\"pay_params\":\"{}\"}");
        assertTrue(answer, answer.contains("1701"));
        // the BestPay app answers cancelled (result code 0), handed on to the page
        answer = payFromPage(page, "{\"gateway_type\":\"bestpay\",\"pay_params\":\"ORDERSEQ=1\"}");
        assertEquals("javascript:onPaid('0')", answer);

        // the card bridge tells the page the pay cloud's address from the pay module's setting
        WebView webView = findWebView(page.getWindow().getDecorView());
        Object ecardBridge = shadowOf(webView).getJavascriptInterface("belvaza_ecard_pay");
        ecardBridge.getClass().getMethod("getSdkInfo", String.class).invoke(ecardBridge, "onInfo");
        LocalServer.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:onInfo("));
        JSONObject info = JSONObject.parseObject(shadowOf(webView).getLastLoadedUrl().replaceAll("^javascript:onInfo\\('|'\\)$", ""));
        assertEquals(server.getPayUrl(), info.getString("service_url"));
    }

    /** Types the card password into the load's password dialog. */
    private static void typeCardPassword(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etpassword)).setText(password);
    }

    /** Picks the second amount, not through the card's own pay way; answers the app pay-way screen that opens. */
    private static EcardChargePayWayAppActivity appPayWay(EcardChargePayJineActivity amount) throws Exception {
        ((CheckBox) amount.findViewById(R.id.ckbEcardPayWay)).setChecked(false);
        shadowOf((GridView) amount.findViewById(R.id.gvAmount)).performItemClick(1);
        return (EcardChargePayWayAppActivity) open(LocalServer.nextStarted(amount));
    }

    @Test
    public void loadAfterBindingFromTheTopUpLinkUsesTheKeyOfTheNewCardsInfo() throws Exception {
        LocalServer.signUp(server, "13900001007", "1004");
        Robolectric.buildActivity(IndexActivity.class).setup();
        // the top-up link of a user without a card asks to bind one first; the bind goes on to the amount screen
        SchemeTransferActivity link = link("chargeMoney");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Activity bindScreen = open(shadowOf(link).getNextStartedActivity());
        type(bindScreen, R.id.etCardNO, "B2018001");
        type(bindScreen, R.id.etLoginPwd, "888888");
        bindScreen.findViewById(R.id.btnSubmit).performClick();
        Intent amountIntent = LocalServer.nextStarted(bindScreen);
        assertEquals(EcardChargePayJineActivity.class.getName(), amountIntent.getComponent().getClassName());
        // the main screen, told of the new binding, gets the card's info
        LocalServer.waitFor(() -> BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class) != null);
        assertEquals("700001", BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class).getCustomerid());

        EcardChargePayWayAppActivity ways = appPayWay((EcardChargePayJineActivity) open(amountIntent));
        ListView banks = ways.findViewById(R.id.lv_chargeway_quancun);
        LocalServer.waitFor(() -> banks.getAdapter().getCount() > 0);
        shadowOf(banks).performItemClick(0);

        typeCardPassword("000000");
        LocalServer.waitFor(() -> ways.retryDialog != null && ways.retryDialog.isShowing());
        assertEquals("校园卡密码错误", ((TextView) ways.retryDialog.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals("60.00", balance());

        ways.retryDialog.findViewById(R.id.dialog_nagetivebutton).performClick();
        typeCardPassword("888888");
        Intent success = LocalServer.nextStarted(ways);
        assertEquals(EcardChargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("圈存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("110.00", balance());
    }

    @Test
    public void secondCardChosenAtAMoreCardSchoolGetsTheTopUp() throws Exception {
        LocalServer.signUp(server, "13900001008", "1002");
        bind("S2017001", "111111");
        bind("S2017002", "222222");

        EcardChargePayJineActivity amount = (EcardChargePayJineActivity) openLink("chargeMoney");
        LocalServer.waitFor(() -> amount.cardList.size() == 2);
        amount.findViewById(R.id.item_chooseEcardMainContent).performClick();
        Intent chooser = LocalServer.nextStarted(amount);
        ChooseEcardActivity choose = (ChooseEcardActivity) open(chooser);
        shadowOf((ListView) choose.findViewById(R.id.lvChooseEcard)).performItemClick(2);
        assertTrue(choose.isFinishing());
        shadowOf(amount).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("王五(S2017002)", ((TextView) amount.findViewById(R.id.item_chooseEcardNumber)).getText().toString());

        EcardChargePayWayAppActivity ways = appPayWay(amount);
        ListView thirdWays = ways.findViewById(R.id.lv_chargeway_thirdway);
        LocalServer.waitFor(() -> thirdWays.getAdapter().getCount() > 0);
        shadowOf(thirdWays).performItemClick(0);
        LocalServer.waitFor(() -> ways.thirdOrderInfo != null);
        assertTrue(server.getPayCloud().payOrder(ways.thirdOrderInfo.getOrder_no()));
        assertEquals("150.00", balance());
        assertEquals("90.00", balance(600002));

        // the card's own pay way (box ticked) tops up the chosen card too
        ((CheckBox) amount.findViewById(R.id.ckbEcardPayWay)).setChecked(true);
        shadowOf((GridView) amount.findViewById(R.id.gvAmount)).performItemClick(3);
        Intent cashier = LocalServer.nextStarted(amount);
        assertEquals(PayMainActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(server.getPayCloud().payOrder(JSONObject.parseObject(cashier.getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam)).getString("order_no")));
        assertEquals("150.00", balance());
        assertEquals("100.00", balance(600002));
    }
}
