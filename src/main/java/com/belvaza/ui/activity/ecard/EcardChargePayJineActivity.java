/*
 * Lets the user pick a campus card and a top-up amount, then pays either through a separate
 * pay-way screen or straight through the payment SDK. onCreate reads the logged-in user and e-card
 * info from the bean factory and fills the amount grid. It then either fetches the user's cards
 * remotely, for multi-card users, or shows a default card. onMoneySelected takes a chosen amount
 * and, depending on the pay-way checkbox, posts a third-party order handled by
 * ChargePayOrderCallback or opens one of two pay-way activities. onActivityResult handles what
 * comes back from the card chooser, the pay-way screens, the SDK payment and the success screen,
 * and finishes this screen once a charge completes.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.ecard.GetMyCardsReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.MyCardInfo;
import com.belvaza.rest.entities.ecard.ThirdChargeReqData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.KeyboardUtils;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 校园卡充值----充值金额界面
 */
public class EcardChargePayJineActivity extends AppBaseActivity implements
        View.OnClickListener {
    /**
     * Request code for ChooseEcardActivity; a RESULT_OK under this code carries the picked card
     * and its index.
     */
    private static int REQUEST_CODE_CHOOSE_CARD = 4;
    /**
     * Request code for both pay-way activities; onActivityResult tells "paid" from "done" by the
     * result code returned under it.
     */
    private static int REQUEST_CODE_PAY_WAY = 5;
    /**
     * Request code for EcardChargeSuccessActivity; when it returns RESULT_OK, this screen also
     * sets RESULT_OK and finishes.
     */
    private static final int REQUEST_CODE_CHARGE_SUCCESS = 7702;
    /**
     * Result code a pay-way screen returns to mean the charge went through without closing this
     * screen; it is checked before RESULT_OK and makes onActivityResult reload the amount grid.
     */
    protected static int RESULT_CODE_PAID = 5;// 已支付

    /**
     * Toast text shown when the payment SDK activity (request code 7701) comes back with any
     * result other than RESULT_OK.
     */
    private static String PAY_FAIL_MESSAGE = "\u652f\u4ed8\u672a\u5b8c\u6210\uff0c\u6216\u60a8\u53d6\u6d88\u4e86\u652f\u4ed8";

    /**
     * 卡名称
     */
    private TextView cardNameText;
    /**
     * 卡号
     */
    private TextView numberText;
    /**
     * 默认图片
     */
    private ImageView defaultImage;
    /**
     * 展开图片
     */
    private ImageView stretchImage;
    /**
     * 学工号
     */
    private TextView stuNoText;

    /**
     * Held so the payment SDK call and the soft-keyboard helper get this activity as their
     * Context.
     */
    Context context = this;

    /**
     * 充值金额选择框
     */
    private GridView amountGrid;
    /**
     * 充值金额选择适配器
     */
    MoneyAmountAdapter moneyAdapter;

    /**
     * 寻找机器
     */
    private TextView findMachineText;
    /**
     * 选择校园卡
     */
    private LinearLayout cardLayout;
    /**
     * 对话框
     */
    MessageDialog2 otherJineDialog;
    /**
     * 卡图片
     */
    private ImageView cardImage;

    /**
     * Passed as-is to the card chooser in openChooseCard.
     */
    ArrayList<MyCardInfo> cardList = new ArrayList<MyCardInfo>();

    /**
     * Position of the picked card in the chooser, -1 until the chooser returns one; it is sent
     * back to the chooser on each later open.
     */
    private int selectedIndex = -1;
    /**
     * 卡id
     */
    private String cardId;
    /**
     * 我的登录用户信息
     */
    private LoginUserResult loginUser;
    /**
     * 我的学工号信息
     */
    private LoginEcardInfoResult ecardInfo;
    /**
     * Card sent to the pay-way screen for multi-card users; set only through selectCard.
     */
    private MyCardInfo selectedCard;

    /**
     * Amount of the pending third-party order, stored in requestThirdCharge so openChargeSuccess
     * can pass it on after the SDK reports success.
     */
    private String selectedMoney;

    /**
     * When checked, an amount goes straight to a third-party order instead of to a pay-way screen.
     */
    private CheckBox payWayCheckBox;

    /**
     * Makes cardInfo the current card and shows it, e.g. a card named A with outid 123 displays
     * "A(123)". The second argument has no effect on the result.
     */
    private void selectCard(MyCardInfo cardInfo, boolean anything) {
        selectedCard = cardInfo;
        cardId = cardInfo.getId();
        numberText.setText(String.format("%s(%s)", cardInfo.getName(),
                cardInfo.getOutid()));
        cardNameText.setText(cardInfo.getCardName());
        // With no image path the image view is left as it was, so a previous card's image can
        // remain.
        if (!TextUtils.isEmpty(cardInfo.getCardImagePath())) {
            ImageLoader.load(this, cardInfo.getCardImagePath())
                    .placeholder(R.drawable.icon_campuscard_normal_blue).into(cardImage);
        }
    }

    /**
     * 调用第三方支付对接方法
     */
    private void callThirdWay(ThirdWayOrderInfo orderInfo) {
        LogUtils2
                .debug("&&&&&&&&&&&&&&&&&++++callThirdWay++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        DrararaPay.sendPay(context, orderInfo.toString(), 7701);
    }

    /**
     * Static bridge that lets the pay-order callback start a third-party payment; it only forwards
     * to the instance method callThirdWay(ThirdWayOrderInfo).
     */
    static void callThirdWay(EcardChargePayJineActivity activity, ThirdWayOrderInfo info) {
        activity.callThirdWay(info);
    }

    /**
     * Static bridge that lets the card-list callback hand its result to the instance method
     * showCards(List).
     */
    static void showCards(EcardChargePayJineActivity activity, List list) {
        activity.showCards(list);
    }

    /**
     * 展示我的卡数据
     *
     * @param cardInfos
     */
    private void showCards(List<MyCardInfo> cardInfos) {
        // With more than one card, the first card flagged as default is selected; if none is
        // flagged, the current selection is left unchanged.
        if (cardInfos != null && cardInfos.size() > 1) {
            for (MyCardInfo o : cardInfos) {
                if (o.isDefalut()) {
                    selectCard(o, true);
                    break;
                }
            }

            // The card picker is enabled only for multi-card users; otherwise the method returns
            // before the stretch arrow and click listener are set.
            if (!loginUser.isMoreCard()) {
                return;
            }
            stretchImage.setVisibility(View.VISIBLE);
            cardLayout.setOnClickListener(this);
        } else if (cardInfos != null && cardInfos.size() == 1) {
            selectCard(cardInfos.get(0), false);
            cardLayout.setOnClickListener(null);
            stretchImage.setVisibility(View.GONE);
        } else {
            // 如果一个卡信息都没返回，则显示默认的界面
            showDefaultCard();
            cardLayout.setOnClickListener(null);
            stretchImage.setVisibility(View.GONE);
        }

    }

    // 判断充值金额是否有效
    public static boolean isValidAmount(String numberMoney) {

        // Accepts 1 to 4 integer digits with no leading zero and an optional 1-2 decimal places,
        // plus a few forms starting with 0. For example, "1234.56" and "0.05" match, while "12345"
        // (five integer digits) and "0.00" do not. "0", "0." and "0.0" also match.
        java.util.regex.Pattern p = Pattern
                .compile("^(([1-9]{1}\\d{0,3}\\.(\\d){1,2})|([1-9]{1}\\d{0,3})|(0\\.[1-9]\\d?)|(0\\.0[1-9])|(0\\.)|(0)|0\\.0)$");
        java.util.regex.Matcher matcher = p.matcher(numberMoney);

        return matcher.matches();
    }

    /**
     * 初始化头部信息
     */
    private void initHeader() {
        setTitleMessage("\u6821\u56ed\u5361\u5145\u503c");
        setBaseBackButtonShow(true);
        // Shows the user serial number when present, otherwise falls back to the e-card outid.
        if (StringUtils.isNotEmpty(loginUser.getUserSn())) {
            stuNoText.setText(String.format("%s", loginUser.getUserSn()));
        } else {
            stuNoText.setText(String.format("%s", loginUser.getEcardOutid()));
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // All lookups must run before loadAmounts, showCards or showDefaultCard, which use these
        // views and the adapter created here.
        cardLayout = (LinearLayout) getViewById(R.id.item_chooseEcardMainContent);
        numberText = (TextView) getViewById(R.id.item_chooseEcardNumber);
        cardImage = (ImageView) getViewById(R.id.item_chooseEcard_image);
        cardNameText = (TextView) getViewById(R.id.item_chooseEcard_cardName);
        defaultImage = (ImageView) getViewById(R.id.item_chooseEcard_default);

        defaultImage.setVisibility(View.GONE);
        stretchImage = (ImageView) getViewById(R.id.item_chooseEcard_stretch);
        stretchImage.setVisibility(View.GONE);

        stuNoText = (TextView) getViewById(R.id.tv_ecard_charge_stuno);
        findMachineText = (TextView) getViewById(R.id.ecard_chooseMoney_findMachine);
        findMachineText.setOnClickListener(this);
        amountGrid = (GridView) getViewById(R.id.gvAmount);
        // The adapter must exist before loadAmounts calls replaceItems on it.
        moneyAdapter = new MoneyAmountAdapter(this);
        amountGrid.setAdapter(moneyAdapter);
        amountGrid.setOnItemClickListener(new MoneyItemClickListener(this));

        payWayCheckBox = (CheckBox) getViewById(R.id.ckbEcardPayWay);

    }

    /**
     * 加载我的卡数据
     */
    private void loadMyCards() {
        GetMyCardsReqData reqData = new GetMyCardsReqData();
        requestRemoteText(reqData, getBaseContext(), new ChargeJineQueryCallback(this));

    }

    /**
     * 显示默认卡信息
     */
    final void showDefaultCard() {
        // Prefers the e-card record's name and outid, and falls back to the logged-in user's name
        // and e-card outid when the record is missing or has an empty outid.
        if (ecardInfo != null && StringUtils.isNotEmpty(ecardInfo.getOutid())) {
            numberText.setText(String.format("%s(%s)", ecardInfo.getName(),
                    ecardInfo.getOutid()));
        } else {
            numberText.setText(String.format("%s(%s)", loginUser.getName(),
                    loginUser.getEcardOutid()));
        }
        cardImage.setImageResource(R.drawable.icon_campuscard_normal_blue);
        cardNameText.setText("\u6211\u7684\u6821\u56ed\u5361");

    }

    /**
     * 加载充值金额
     */
    private void loadAmounts() {
        // Rebuilding the list also resets the grid. It holds four preset amounts flagged true, and
        // a last entry flagged false that differs from them.
        List<MoneyInfo> moneys = new ArrayList<MoneyInfo>();
        moneys.add(new MoneyInfo("100", true));
        moneys.add(new MoneyInfo("50", true));
        moneys.add(new MoneyInfo("30", true));
        moneys.add(new MoneyInfo("10", true));
        moneys.add(new MoneyInfo("\u5176\u4ed6\u91d1\u989d", false));
        moneyAdapter.replaceItems(moneys);
    }

    private void openChargeSuccess() {
        // The success screen receives the amount stored when the order was requested.
        Bundle bundle = new Bundle();
        bundle.putString("money", selectedMoney);
        openActivtyForResult(EcardChargeSuccessActivity.class, bundle,
                REQUEST_CODE_CHARGE_SUCCESS);
    }

    /**
     * 打开其他金额对话框
     */
    protected void showOtherAmountDialog() {

        // The dialog object is reused, but a fresh view is inflated on every call, so listeners
        // are always bound to a new, empty input field.
        if (otherJineDialog == null) {
            otherJineDialog = new MessageDialog2(this);
        }
        View view = getLayoutInflater().inflate(
                R.layout.dialog_ecard_charge_otherjines, null);

        otherJineDialog.setCustomView(view);
        otherJineDialog.setCenterLayout(false);

        EditText ecardChargeOtherJineEd = (EditText) view
                .findViewById(R.id.etChargeMoney);

        Button okButton = (Button) view.findViewById(R.id.btnOk);
        ImageButton backButton = (ImageButton) view
                .findViewById(R.id.imbtnBack);

        // The OK button starts disabled; AmountTextWatcher is given both the field and the button.
        okButton.setEnabled(false);

        ecardChargeOtherJineEd.addTextChangedListener(new AmountTextWatcher(
                this, ecardChargeOtherJineEd, okButton));
        backButton.setOnClickListener(new CancelInputClickListener(this, ecardChargeOtherJineEd));
        okButton.setOnClickListener(new ConfirmAmountClickListener(this, ecardChargeOtherJineEd));

        // The keyboard is raised on the new input field before the dialog is shown.
        KeyboardUtils.showSoftInput(ecardChargeOtherJineEd, context);
        otherJineDialog.show();
    }

    /**
     * 选中校园卡充值金额回调方法
     *
     * @param money
     */
    protected void onMoneySelected(String money) {
        if (payWayCheckBox.isChecked()) {
            requestThirdCharge(money);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("money", money);
            // Card id and card are sent only for multi-card users; single-card users send just the
            // amount.
            if (loginUser.isMoreCard()) {
                bundle.putString("userappcfg_id", cardId);
                bundle.putSerializable("cardInfo", selectedCard);
            }
            // isCaskDesk picks which of the two pay-way activities is opened; both report back
            // under REQUEST_CODE_PAY_WAY.
            if (loginUser.isCaskDesk()) {
                openActivtyForResult(EcardChargePayWayActivity.class, bundle,
                        REQUEST_CODE_PAY_WAY);
            } else {
                openActivtyForResult(EcardChargePayWayAppActivity.class,
                        bundle, REQUEST_CODE_PAY_WAY);
            }

        }

    }

    protected void openChooseCard() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cardInfos", cardList);
        bundle.putInt("index", selectedIndex);
        openActivtyForResult(ChooseEcardActivity.class, bundle,
                REQUEST_CODE_CHOOSE_CARD);
    }

    protected void requestThirdCharge(String money) {
        selectedMoney = money;
        ThirdChargeReqData reqData = new ThirdChargeReqData();
        reqData.setOpfare(money);
        // Type is fixed to "4" for third-party payment, and the gateway fields are sent as empty
        // strings.
        reqData.setType("4");// 第三方支付固定为4
        reqData.setGateway_id("");
        reqData.setGateway_type("");
        reqData.setApp("jinmifeng");
        // For multi-card users cardId must parse as a long here, or Long.parseLong throws
        // NumberFormatException.
        if (loginUser.isMoreCard() && !TextUtils.isEmpty(cardId)) {
            reqData.setUserappcfg_id(Long.parseLong(cardId));
        }
        // This progress dialog stays up until the SDK result arrives; both request-code-7701
        // branches in onActivityResult close it.
        this.showProgressDialog("\u8ba2\u5355\u751f\u6210\u4e2d\uff0c\u8bf7\u7a0d\u5019");
        requestRemoteText(reqData, this.getBaseContext(),
                new ChargePayOrderCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2
                .debug("&&&&&&&&&&&&&&&&&++++\u6536\u5230paimain\u652f\u4ed8\u7ed3\u679c++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        // The RESULT_CODE_PAID case must come first: it reloads the amounts and returns, whereas
        // RESULT_OK under the same request code finishes the screen.
        if (requestCode == REQUEST_CODE_PAY_WAY
                && resultCode == RESULT_CODE_PAID) {
            // 说明充值成功，清除金额
            loadAmounts();
            return;
        } else if (requestCode == REQUEST_CODE_PAY_WAY
                && resultCode == Activity.RESULT_OK) {
            // 充值成功
            finish();
        } else if (requestCode == REQUEST_CODE_CHOOSE_CARD
                && resultCode == Activity.RESULT_OK) {
            // The chooser's card and index are applied only when the extras contain "cardInfo";
            // otherwise the selection stays unchanged.
            Bundle b = data.getExtras();
            if (b != null && b.containsKey("cardInfo")) {
                MyCardInfo card = (MyCardInfo) b.get("cardInfo");
                selectedIndex = b.getInt("index");
                selectCard(card, true);
            }
        } else if (requestCode == 7701 && resultCode == Activity.RESULT_OK
                && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
            this.closeProgressDialog();
            data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            LogUtils2.debug(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
            try {
                // The payload is parsed as JSON into the SDK response. A success errCode opens the
                // success screen, and any other code shows the SDK's own error message. A parse
                // exception falls through to a generic toast.
                NCPPayResp payResp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
                if (payResp != null && payResp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                    openChargeSuccess();
                    JSONObject.parseObject(payResp.getPayResult());
                } else if(payResp != null && payResp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()) {
                    this.showToastMessage(payResp.getErrMsg());
                }
            } catch (Exception e) {
                this.showToastMessage("\u652f\u4ed8\u7ed3\u679c\u89e3\u6790\u51fa\u9519");
            }

        } else if (requestCode == 7701 && resultCode != Activity.RESULT_OK) {
            this.closeProgressDialog();
            this.showToastMessage(PAY_FAIL_MESSAGE);
        } else if (requestCode == REQUEST_CODE_CHARGE_SUCCESS &&
                resultCode == Activity.RESULT_OK) {
            // Sets RESULT_OK so the screen that opened this one learns that the charge completed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on the card row arrive only while showCards has attached the listener, which
            // happens for multi-card users with more than one card.
            case R.id.item_chooseEcardMainContent:
                // 打开选择卡
                openChooseCard();
                break;
            case R.id.ecard_chooseMoney_findMachine:
                ApplicationPreference applicationPreference = BeanFactoryHelper
                        .getBeanFactory().getBean(ApplicationPreference.class);
                // The machine-location URL comes from the stored user info; if it is empty the
                // click does nothing.
                String webpath = applicationPreference.getUserInfo()
                        .getDrawMoneyMachineAddressURL();
                if (!TextUtils.isEmpty(webpath)) {
                    Intent i = new Intent(this,
                            JsMethodWebViewActivity.class);
                    i.putExtra("title",
                            "\u9886\u6b3e\u673a\u4f4d\u7f6e");
                    i.putExtra("webpath", webpath);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate() {
        // loginUser must be set before the calls below, because loadMyCards' result handling,
        // showDefaultCard and initHeader all dereference it.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        ecardInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class);
        initViews();
        loadAmounts();
        // Multi-card users wait for the remote card list; others get the default card at once.
        if (loginUser.isMoreCard()) {
            loadMyCards();
        } else {
            showDefaultCard();
        }
        initHeader();
    }

    @Override
    protected int setContentViewId() {
        // Layout inflated for this screen, which must contain every view id looked up in
        // initViews.
        return R.layout.ecard_charge_amount;
    }

}
