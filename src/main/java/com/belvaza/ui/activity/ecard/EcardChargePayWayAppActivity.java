/*
 * Lets the user pay a top-up amount passed in by the caller, either through the quancun bank list
 * or through a third-party gateway handled by the NewCapPay SDK. onCreate reads the logged-in user
 * and card identity, then initViews builds both lists and initData shows each section only when
 * the user's flags enable it and starts its first server request. The quancun side starts with a
 * token request, and queryOrder and recharge sign their requests with a key derived from an order
 * number. The third-party side creates an order, launches the SDK with a three-minute timeout, and
 * always asks the server for the final status when the SDK returns. Replies from the server and
 * the SDK come back through callback, receiver and handler objects that are built with this
 * activity.
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarara.android.sdk.pay.NewCapPay;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.LogInfo;
import com.drarara.jinmifeng.ncp.im.entities.PayLogInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.ecard.EcardReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.MyCardInfo;
import com.belvaza.rest.entities.ecard.PayResult;
import com.belvaza.rest.entities.ecard.ThirdChargeReqData;
import com.belvaza.rest.entities.ecard.ThirdGetStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdGetWaysReqData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.PasswordInputView;
import com.belvaza.utils.KeyboardUtils;
import com.belvaza.utils.LogUtils2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class EcardChargePayWayAppActivity extends AppBaseActivity {

	/**
	 * Backs the quancun bank list; it is created in initViews, so it is null until onCreate has
	 * reached that call.
	 */
	BankPayWayAdapter quancunAdapter;

	PayWayAdapter thirdWayAdapter;

	/**
	 * 金额
	 */
	private TextView moneyText;
	LinearLayout thirdWayLayout;
	LinearLayout quancunLayout;
	private ListView quancunList;
	private ListView thirdWayList;
	private String dpcode;
	private String customerId;
	String money;
	private String userAppCfgId;
	ThirdPayWay thirdPayWay;// 第三方支付方式
	/**
	 * Set by callThirdWay and read in onActivityResult when the SDK returns no data or a non-OK
	 * result, so it must be set before any REQUEST_PAY result arrives.
	 */
	ThirdWayOrderInfo thirdOrderInfo;// 生成的第三方订单
	boolean queryEnabled = true;// 查询标识
	private LoginUserResult user;

	private static int codeOne = 1;
	static int codeTwo = 2;

	String payWayId;// 选择的支付方式ID
	String bankId;// 选择的银行ID
	/**
	 * getToken shows its progress dialog only when this is non-zero; at 0 the token request runs
	 * without a dialog.
	 */
	int progressMode = 0;// 非0时显示进度条
	String payType;// 支付方式类型
	int retryCount = 0;

	MessageDialog2 passwordDialog;// 密码对话框
	private boolean passwordEnabled = true;

	boolean payInProgress = false;

	MessageDialog2 tipDialog;// 提示框

	/**
	 * Request code handed to NewCapPay.pay and matched in onActivityResult to route the SDK's
	 * result; REQUEST_SUCCESS does the same for the success page.
	 */
	int REQUEST_PAY = 7701;
	private int REQUEST_SUCCESS = 7702;

	/**
	 * Registered in onCreate for the SDK's payment broadcasts; payStatusReceiverRegistered records
	 * this so onDestroy unregisters only what was registered.
	 */
	private BroadcastReceiver payStatusReceiver = new PayStatusReceiver(this);
	private boolean payStatusReceiverRegistered = false;

	int messageWhat = 7600;

	Handler payHandler = new PayHandler(this);

	Timer payTimeoutTimer;// 支付超时定时器
	/** 查询定时器 **/
	Timer queryTimer;
	Timer retryTimer;

	MessageDialog2 retryDialog;// 提示重试的对话框
	MessageDialog2 giveUpDialog;// 放弃交易对话框

	Context context = this;

	static String payAppStartFailMsg = "支付APP启动失败";
	static String networkErrorMsg = "网络异常，请重新设置网络";
	static String statusNotFoundMsg = "查不到支付状态，请稍后查看";
	static String payIncompleteMsg = "支付未完成，或您取消了支付";

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_charge_payway;
	}

	/**
	 * 调用第三方支付方式
	 *
	 * @param orderInfo
	 */
	void callThirdWay(ThirdWayOrderInfo orderInfo) {
		// Stored before the SDK is launched so result handling can fall back to this order's
		// number and fee.
		thirdOrderInfo = orderInfo;
		System.out.println("&&&&&&&&&&&&&&&&&++++callThirdWay++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		System.out.println(orderInfo.toString());
		// The SDK receives orderInfo.toString() as its order payload, the same text printed just
		// above.
		NewCapPay.pay(context, orderInfo.toString(), REQUEST_PAY);

		// 设置3分钟支付超时并启动定时器
		startPayTimeoutTimer();

	}

	final void recharge(String orderNo, String password, String bankId) {
		// The order number is split after its 14th character and the tail is subtracted from the
		// head, e.g. "1234567890123456" gives 12345678901234 - 56 = 12345678901178. The number
		// must be all digits and longer than 14 characters, or BigInteger or substring throws.
		BigInteger bigInteger1 = new BigInteger(orderNo.substring(0, 14));
		BigInteger bigInteger2 = new BigInteger(orderNo.substring(14, orderNo.length()));
		long bigIntegerKey = bigInteger1.longValue() - bigInteger2.longValue();
		// The key covers dpcode, customerId, bankId, money and the derived number in this order,
		// so changing the order or the formatting of any part changes the MD5 result. If no
		// LoginEcardInfoResult was present in onCreate, dpcode is null and adds the text "null".
		String str = dpcode + customerId + bankId + money + bigIntegerKey;
		// 生成md5秘钥key
		String key = MD5.encode(str);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("bankId", bankId);
		jsonObject.put("money", money);
		// Only the MD5 of the entered password goes into the request, next to the signing key.
		jsonObject.put("md5password", MD5.encode(password));
		jsonObject.put("key", key);

		EcardReqData ecardReqData = new EcardReqData("T01007", jsonObject);
		// In multi-card mode the chosen card's config id is attached; Long.parseLong throws if
		// that extra is not numeric.
		if (user.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			ecardReqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}

		// The password dialog is dismissed before the progress dialog is shown, so the two are
		// never on screen together.
		if (passwordDialog != null) {
			passwordDialog.dismiss();
		}
		showProgressDialog("圈存进行中，请稍候");
		requestRemoteText(ecardReqData, getBaseContext(), new QuancunResultCallback(this));
	}

	/**
	 * 保存支付日志
	 *
	 */
	private void savePayLog(boolean bString) {
		LogInfo logInfo = new LogInfo();
		PayLogInfo payLogInfo = new PayLogInfo();
		LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
		logInfo.setUserID(String.valueOf(loginUserResult.getId()));
		// The amount is parsed as a float and truncated, so "12.50" is logged as 12.
		payLogInfo.setMoney((long) Float.parseFloat(money));
		// payWayId must hold a numeric id, or parseLong throws.
		payLogInfo.setPayId(Long.parseLong(payWayId));
		payLogInfo.setSucc(bString);
		payLogInfo.setPayTpye(payType);
		payLogInfo.setSuccessStamp(Calendar.getInstance().getTimeInMillis());
		String jsonString = JSONObject.toJSON(payLogInfo).toString();
		LogUtils2.debug("------保存支付日期：" + jsonString);

		// The record is stored under the user's id and the current time, with the JSON of
		// payLogInfo as its payload.
		new PayLogDao().insertLog(String.valueOf(loginUserResult.getId()), System.currentTimeMillis(), 7, "", "",
				"", jsonString);
	}

	/**
	 * 查询服务器端支付状态
	 *
	 */
	void queryPayStatus(final String orderNo, String total_fee, String gateway_id) {
		// Only the order number and the gateway id go into the status request; PayResultCallback
		// handles the reply.
		requestRemoteText(new ThirdGetStatusReqData(orderNo, gateway_id), getBaseContext(),
				new PayResultCallback(this));
	}

	private String formatMoney(String money) {
		// Always prints exactly two decimals, e.g. "12.5" becomes "12.50" and "3" becomes "3.00";
		// a null or non-numeric amount throws.
		BigDecimal outputDecimal = new BigDecimal(money);
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(outputDecimal).toString();
	}

	private void initData() {
		setTitleMessage("选择支付方式");
		setBaseBackButtonShow(true);
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("userappcfg_id")) {
			userAppCfgId = getIntent().getExtras().getString("userappcfg_id");
		}

		// Without a "money" extra, money stays null and the amount text keeps its layout value,
		// and every later formatMoney call would throw.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("money")) {
			money = getIntent().getExtras().getString("money");
			moneyText.setText(formatMoney(money) + "元");
		}
		// Each section is shown only when its flag is on; with both flags off a toast explains it
		// and both sections stay hidden.
		if (!user.isHasRecharge() && !user.isHaveThirdPay()) {
			showToastMessage("本校暂未开通此功能~");
		}
		if (user.isHasRecharge()) {
			// 圈存有效
			quancunLayout.setVisibility(View.VISIBLE);
		} else {
			// 无效隐藏
			quancunLayout.setVisibility(View.GONE);
		}
		if (user.isHaveThirdPay()) {
			thirdWayLayout.setVisibility(View.VISIBLE);
		} else {
			thirdWayLayout.setVisibility(View.GONE);
		}

		// Loading starts only for enabled sections, so a disabled path sends no request.
		if (user.isHasRecharge()) {
			// 圈存有效
			// 获取token
			getToken();
		}
		if (user.isHaveThirdPay()) {
			// 第三方支付有效
			loadThirdWays();
		}

	}

	/**
	 * 获取token
	 *
	 */
	final void getToken() {
		if (progressMode != 0) {
			showProgressDialog("正在进行加密···");
		}
		EcardReqData ecardReqData = new EcardReqData("GetToken", new JSONObject());
		if (user.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			ecardReqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		// TokenCallback handles the token reply.
		requestRemoteText(ecardReqData, getBaseContext(), new TokenCallback(this));
	}

	final void openSuccessPage() {
		Bundle bundle = new Bundle();
		// The success page gets the two-decimal amount and the chosen pay way; its RESULT_OK comes
		// back under REQUEST_SUCCESS and closes this screen too.
		bundle.putString("money", formatMoney(money));
		bundle.putString("paywayId", payWayId);
		openActivtyForResult(EcardChargeSuccessActivity.class, bundle, REQUEST_SUCCESS);
	}

	/**
	 * 启动进度线程
	 *
	 */
	final void startProgressThread() {
		// new Handler() binds to the looper of the calling thread, so this method must be called
		// on a thread that has one, such as the UI thread.
		Handler handler = new Handler();
		ProgressThread progressThread = new ProgressThread(this, handler);
		progressThread.start();
	}

	/**
	 * 启动一个90秒的查询定时器
	 */
	final void startQueryTimer() {
		queryTimer = new Timer();
		Handler handler = new Handler();
		TimerTask task = new QueryTimerTask(this, handler);
		// One-shot: the task runs once, 90 000 ms after scheduling.
		queryTimer.schedule(task, 1000 * 90);
	}

	final void startPayTimeoutTimer() {
		payTimeoutTimer = new Timer();
		Handler handler = new Handler();
		PayTimeoutTimerTask payTimeoutTimerTask = new PayTimeoutTimerTask(this, handler);
		// Runs the timeout task once after 180 000 ms (three minutes); onActivityResult cancels
		// this timer when the SDK returns first.
		payTimeoutTimer.schedule(payTimeoutTimerTask, 1000 * 180);
	}


	private void initViews() {
		moneyText = (TextView) getViewById(R.id.tv_ecard_charge_jine);

		thirdWayLayout = (LinearLayout) getViewById(R.id.llChargeWay_thirdway);
		quancunLayout = (LinearLayout) getViewById(R.id.llChargeWay_quancun);

		quancunList = (ListView) getViewById(R.id.lv_chargeway_quancun);
		thirdWayList = (ListView) getViewById(R.id.lv_chargeway_thirdway);
		// Both adapters are built with the base context rather than with the activity itself.
		quancunAdapter = new BankPayWayAdapter(getBaseContext());
		quancunList.setAdapter(quancunAdapter);

		thirdWayAdapter = new PayWayAdapter(getBaseContext());
		thirdWayList.setAdapter(thirdWayAdapter);
		// Item clicks are handled by separate listener objects that receive this activity.
		quancunList.setOnItemClickListener(new QuancunItemClickListener2(this));
		thirdWayList.setOnItemClickListener(new ThirdWayItemClickListener(this));
	}

	/**
	 * 获取第三方支付方式
	 *
	 */
	public void loadThirdWays() {
		ThirdGetWaysReqData data = new ThirdGetWaysReqData();
		// ThirdWaysCallback2 handles the list of gateways returned by the server.
		requestRemoteText(data, getBaseContext(), new ThirdWaysCallback2(this));
	}

	protected void showErrorDialog(int errcode, String errmsg) {
		if (tipDialog == null) {
			tipDialog = new MessageDialog2(this);
		}
		tipDialog.setMessage(errmsg);
		tipDialog.setHeadDividerHidden(true);
		// The dialog is reused; each call replaces its message and gives a new OK listener the
		// current errcode.
		tipDialog.setNegativeButton("确定", new ErrorDialogOkListener(this, errcode));
		tipDialog.show();
	}

	/**
	 * 生成第三方支付订单
	 *
	 */
	protected void createThirdOrder(ThirdPayWay payWay) {
		System.out.print("&&&&&&&&&&&&&&&&\n");

		ThirdChargeReqData data = new ThirdChargeReqData();
		// The order request carries the amount and the chosen gateway's id and type.
		data.setOpfare(money);
		data.setApp("your_app_id");
		data.setGateway_id(payWay.getGateway_id());
		data.setGateway_type(payWay.getGateway_type());
		if (user.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			LogUtils2.info("多卡模式");
			data.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}

		showProgressDialog("订单生成中，请稍候");
		// CreateOrderCallback handles the created order.
		requestRemoteText(data, getBaseContext(), new CreateOrderCallback(this));
	}

	/**
	 * 由订单号生成MD5秘钥并查询订单
	 *
	 */
	public void queryOrder(final String orderNo) {
		BigInteger bigInteger1 = new BigInteger(orderNo.substring(0, 14));
		BigInteger bigInteger2 = new BigInteger(orderNo.substring(14, orderNo.length()));
		long bigIntegerKey = bigInteger1.longValue() - bigInteger2.longValue();
		// Same derivation as recharge, but here the key covers only dpcode, customerId and the
		// derived number.
		String str = dpcode + customerId + bigIntegerKey;
		// 生成md5秘钥key
		String key = MD5.encode(str);
		// 拼装数据
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("key", key);

		EcardReqData ecardReqData = new EcardReqData("S01034", jsonObject);

		if (user.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			ecardReqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		// BankPayWayCallback handles the reply to this signed query.
		requestRemoteText(ecardReqData, getBaseContext(), new BankPayWayCallback(this));
	}

	/**
	 * 权存支付方式密码输入对话框
	 */
	protected void showPasswordDialog() {
		if (passwordDialog == null) {
			passwordDialog = new MessageDialog2(this);
		}
		// The content view is inflated again on every call, so the password field always starts
		// empty.
		View contentView = getLayoutInflater().inflate(R.layout.dialog_ecard_charge_pwd, null);
		passwordDialog.setCustomView(contentView);
		passwordDialog.setCenterLayout(false);

		ImageButton imbtnBack = (ImageButton) contentView.findViewById(R.id.imbtnBack);

		TextView tvMoney = (TextView) contentView.findViewById(R.id.tvMoney);

		tvMoney.setText(formatMoney(money) + "元");

		final PasswordInputView etpassword = (PasswordInputView) contentView.findViewById(R.id.etpassword);
		etpassword.addTextChangedListener(new PasswordTextWatcher(this, etpassword));

		imbtnBack.setOnClickListener(new PasswordDismissClickListener(this, etpassword));
		passwordDialog.show();
		// The keyboard is requested after show(), so the field already belongs to a visible
		// window.
		KeyboardUtils.showSoftInput(etpassword, context);
	}

	protected void showRetryDialog(String str) {
		if (retryDialog == null) {
			retryDialog = new MessageDialog2(this);
		}
		retryDialog.setMessage(str);
		retryDialog.setHeadDividerHidden(true);
		// Here the positive button is "取消" and the negative button is "重试".
		retryDialog.setPositiveButton("取消", new DismissPayDialogClickListener(this));
		retryDialog.setNegativeButton("重试", new ConfirmPayClickListener(this));
		retryDialog.show();
	}

	protected void showGiveUpDialog() {
		if (giveUpDialog == null) {
			giveUpDialog = new MessageDialog2(this);
		}
		giveUpDialog.setMessage("是否放弃本次交易");
		giveUpDialog.setHeadDividerHidden(true);
		// As in the retry dialog, the confirming answer "是" sits on the negative button.
		giveUpDialog.setNegativeButton("是", new CancelPayClickListener(this));
		giveUpDialog.setPositiveButton("否", new CancelPayDialogClickListener(this));
		giveUpDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			// Cancelling the three-minute timer stops the timeout task once the SDK has returned.
			if (payTimeoutTimer != null) {
				payTimeoutTimer.cancel();
				closeProgressDialog();
			}
			// 支付调用成功
			if (data == null) {
				closeProgressDialog();
				queryPayStatus(thirdOrderInfo.getOrder_no(), thirdOrderInfo.getTotal_fee(), "your_app_id");
			} else {
				// The SDK returns its result as a JSON string under RETURN_PARAMS_STRING, and it
				// is parsed into PayResult to get the order number and fee.
				PayResult payResult = JSONObject
						.parseObject(data.getStringExtra(NewCapPay.RETURN_PARAMS_STRING), PayResult.class);
				queryPayStatus(payResult.getOrder_no(), payResult.getTotal_fee(), "your_app_id");
			}
		} else if (requestCode == REQUEST_PAY && resultCode != RESULT_OK) {
			if (payTimeoutTimer != null) {
				payTimeoutTimer.cancel();
				closeProgressDialog();
			}
			// 支付调用未成功，查询支付状态
			closeProgressDialog();
			queryPayStatus(thirdOrderInfo.getOrder_no(), thirdOrderInfo.getTotal_fee(), "your_app_id");

		} else if (requestCode == REQUEST_SUCCESS && resultCode == RESULT_OK) {
			// 关闭当前页面
			setResult(RESULT_OK);
			// The success page returned OK, so this screen closes and passes RESULT_OK back to its
			// caller.
			finish();
		}
	}

	@Override
	protected void onCreate() {
		// The user bean must be present; it is used below without a null check.
		user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if (BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class) != null) {
			dpcode = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class).getDpcode();
			customerId = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class).getCustomerid();
		}

		// In multi-card mode the card passed in replaces the login customerId, which then goes
		// into both signing keys.
		if (user.isMoreCard()) {
			if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("cardInfo")) {
				MyCardInfo myCardInfo = (MyCardInfo) getIntent().getExtras().get("cardInfo");
				// A cardInfo extra that is present but null ends onCreate here, before views, data
				// and receiver registration.
				if (myCardInfo == null) {
					return;
				}
				customerId = myCardInfo.getEcardCustomerid();
			}
		}

		initViews();
		initData();

		// The receiver listens for six SDK actions: recharge success, paying, open failure,
		// recharge failure, indeterminate transaction and unknown status.
		IntentFilter filter = new IntentFilter();
		filter.addAction(NewCapPay.ACTION_BROADCAST_RECHARGE_SUCCESS);
		filter.addAction(NewCapPay.ACTION_BROADCAST_PAYING);
		filter.addAction(NewCapPay.ACTION_BROADCAST_OPEN_FAIL);
		filter.addAction(NewCapPay.ACTION_BROADCAST_RECHARGE_FAIL);
		filter.addAction(NewCapPay.ACTION_BROADCAST_TRANSACTION_INDETERMINATE);
		filter.addAction(NewCapPay.ACTION_BROADCAST_UNKNOWN_STATUS);
		registerReceiver(payStatusReceiver, filter);
		payStatusReceiverRegistered = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag guards unregisterReceiver, which throws for a receiver that was never
		// registered, e.g. after the early return in onCreate.
		if (payStatusReceiverRegistered) {
			payStatusReceiverRegistered = false;
			unregisterReceiver(payStatusReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by the give-up dialog; other keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showGiveUpDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
