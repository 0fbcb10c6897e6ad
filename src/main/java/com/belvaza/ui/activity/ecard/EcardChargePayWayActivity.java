/*
 * Lets a user choose how to pay for an e-card top-up of an amount passed in the intent. It offers
 * a card-transfer list and a third-party gateway list, each shown only if the logged-in user's
 * flags allow it. onCreate loads the user and card identity, builds both lists, then fetches a
 * token for the transfer path and the gateway list for the third-party path. A transfer choice
 * goes from a confirm dialog to a six-digit password and then a keyed request; a gateway choice
 * goes from a confirm dialog to an order request and then the payment SDK activity, whose result
 * is checked in onActivityResult and re-queried with the server. Both paths end by opening the
 * success screen, and its OK result closes this activity with RESULT_OK.
 */
package com.belvaza.ui.activity.ecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.LogInfo;
import com.drarara.jinmifeng.ncp.im.entities.PayInfo;
import com.drarara.jinmifeng.ncp.im.entities.PayLogInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.net.GetNetDataCallback;
import com.beldatix.mobile.core.net.RequestType;
import com.beldatix.mobile.core.net.Response;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.NetResult;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.EcardReqData;
import com.belvaza.rest.entities.ecard.EcardResult;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.MyCardInfo;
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
import java.util.List;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 一卡通充值 选择支付方式
 */
public class EcardChargePayWayActivity extends AppBaseActivity {
	private TextView tvChargeMoney;
	LinearLayout layoutThirdWay, layoutQuancun;

	private ListView listQuancun, listThirdWay;
    /**
     * Identifies the selected card when the user has several; it is sent with requests only when
     * loginUser.isMoreCard() is true and the value is non-empty.
     */
    private String userappcfgId;
	BankPayWayAdapter quancunAdapter;
	PayWayAdapter thirdWayAdapter;

	private LoginUserResult loginUser;

	/**
	 * dpcode and customerId come from the e-card login info bean in onCreate and feed both MD5 key
	 * derivations; in multi-card mode customerId is replaced by the chosen card's id.
	 */
	private String	dpcode;
	private String customerId;
	Context context = this;

	boolean firstLoad = true;

	/**
	 * Request code for the success screen; its RESULT_OK reply makes this activity finish with
	 * RESULT_OK as well.
	 */
	private final static int REQUEST_CHARGE_SUCCESS = 7702;

	/**
	 * The token request shows and closes its progress dialog only when this is nonzero.
	 */
	int loadingStep = 0;
	int retryCount = 0;//充值重试次数
	private static int defaultState = 1;
	static int alternateState = 2;
	private boolean canCharge = true;
	boolean isPaying = false;
	
	/**
	 * money is the amount string from the intent, with commas removed on each list click; payType,
	 * payNo and payId are set by the list click handlers and later read by the charge request,
	 * savePayLog and openChargeSuccess.
	 */
	String money, payId, payNo, payType;
	/**
	 * Order returned by the server for the third-party path; it is read again when the SDK reports
	 * success, so that its order number can be re-queried.
	 */
	ThirdWayOrderInfo orderInfo;
	ThirdPayWay payWay;
	int requestCodeBase = 7600;

	/**
	 * Reacts to the payment SDK's message codes: a start message reopens the SDK with the current
	 * orderInfo, an OK message queries the order status, and an error shows the serialized message
	 * object. Each message first clears isPaying and closes any progress dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		isPaying = false;
			closeProgressDialog();

    		switch(msg.what){

	    		case DrararaPay.NCPPayStartActivityMsg:
	    			callThirdWay(orderInfo);
	    			break;
    			
	    		case DrararaPay.NCPPayIndoPayOKMsg:
					queryThirdStatus(orderInfo.getOrder_no(), "jinmifeng");
	    			break;
	    			
	    		case DrararaPay.NCPPayErrorMsg:
	    			showToastMessage("支付失败"+JSONObject.toJSONString(msg.obj));
	    			break;
    		}
    	}
    };


	/**
	 * 唤起第三方支付窗口
	 */
	private void callThirdWay(ThirdWayOrderInfo ob) {
		// Hands the order's string form to the payment SDK, which starts its own activity; the
		// reply arrives in onActivityResult under request code 7701, so the two numbers must stay
		// equal.
		LogUtils2.debug("&&&&&&&&&&&&&&&&&++++callThirdWay++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		LogUtils2.debug(ob.toString());
		DrararaPay.sendPay(this, ob.toString(),   7701);
	}
	
	
	
	/**
	 * Asks the server for the final state of a third-party order; only a SUCCESS code opens the
	 * success screen, otherwise the server's message is shown.
	 */
	private void queryThirdStatus(String orderNo,String userId){
		
		requestRemoteText(new ThirdGetStatusReqData(orderNo, userId), getBaseContext(), new GetNetDataCallback() {
            @Override
            public void receive(RequestType methodName, Response response, Exception ex,
                                Object attachData) {
                if (ex != null) {
                	handleError(ex,response, ex, "查询支付结果失败");
                }else {
                	NetResult<?> result = (NetResult<?>) response.getResult();
                	if (result.getCode() == NetResult.SUCCESS)
                		openChargeSuccess();
                	else
                		showToastMessage(result.getMessage());
                }
            }
        }  );

	}
	
	/**
	 * Performs the card-transfer charge. orderNo is the token string from GetToken: its first 14
	 * digits minus its remaining digits are appended to dpcode, customerId, bankId and money, and
	 * the result is MD5-hashed into the request key.
	 */
	final void chargeWithPassword(String orderNo, String uPassword, String bankId){
		// An empty token means GetToken has not succeeded, so no key can be built.
		if (TextUtils.isEmpty(orderNo)) {
			showToastMessage("获取密钥失败");
			return;
		}
		// The token needs more than 14 digits, because shorter or non-numeric tokens throw here.
		// Example: "1234567890123456" gives 12345678901234 - 56 = 12345678901178.
		BigInteger bigorderNo = new BigInteger(orderNo.substring(0, 14));
		BigInteger bigSeq =  new BigInteger(orderNo.substring(14, orderNo.length()));
		String key = MD5.encode(dpcode + customerId + bankId + money+ (bigorderNo.longValue() - bigSeq.longValue() ));
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("bankId", bankId);
		jsonParam.put("money", money);
		// Only the MD5 of the password is sent, not the plain text.
		jsonParam.put("md5password", MD5.encode(uPassword));
		jsonParam.put("key", key);
		EcardReqData ecardReqData = new EcardReqData("T01007",	jsonParam);
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userappcfgId)) {
			LogUtils2.info("多卡模式");
            ecardReqData.setUserappcfg_id(Long.parseLong(userappcfgId));
        }
		// The password dialog is dismissed before the request so that the progress dialog takes
		// its place.
		if(passwordDialog != null)
			passwordDialog.dismiss();
		showProgressDialog("圈存进行中，请稍候");
		requestRemoteText(ecardReqData, getBaseContext(), new GetNetDataCallback() {

            @Override
            public void receive(RequestType methodName, Response response, Exception ex,
                                Object attachData) {
				closeProgressDialog();
                if (ex != null) {
                    handleError(ex,response, ex, "圈存失败");
                    return;
                }
				NetResult<Void> result = (NetResult<Void>) response.getResult();
				// Success records a successful log entry and opens the success screen; any other
				// code only records a failed entry and shows no message to the user.
				if (result.getCode() == NetResult.SUCCESS) {
					savePayLog(true);
					openChargeSuccess();
				}else
					savePayLog(false);
            }
        });
	}
	
	/**
	 * Stores a JSON summary of the current payment in the local pay log under the logged-in user's
	 * id. money is parsed as a float and truncated, so "12.50" is stored as 12; payId must be
	 * numeric or parseLong throws.
	 */
	private void savePayLog(boolean isSucced){
		LogInfo logInfo = new LogInfo();
		PayLogInfo payLog = new PayLogInfo();
		ApplicationPreference settingPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		LoginUserResult userInfo = settingPreference.getUserInfo();
		logInfo.setUserID(String.valueOf(userInfo.getId()));
		payLog.setMoney( (long)Float.parseFloat(money) );
		payLog.setPayId(Long.parseLong(payId) );
		payLog.setSucc(isSucced);
		payLog.setPayTpye(payType);
		payLog.setSuccessStamp(Calendar.getInstance().getTimeInMillis() );
		
		String string = JSONObject.toJSON(payLog).toString();
		String string2 = "------保存支付日期："+ string;
		LogUtils2.debug(string2);
		PayLogDao payLogDao = new PayLogDao();
		
		payLogDao.insertLog(String.valueOf(userInfo.getId()), System.currentTimeMillis(), 7, "", "", "",string);
	}
	
	/**
	 * Renders an amount with exactly two decimals through BigDecimal, so "3" becomes "3.00" and
	 * "12.345" becomes "12.34" under DecimalFormat's default half-even rounding. Input with commas
	 * or letters throws NumberFormatException.
	 */
	private String formatMoney(String m){
		BigDecimal bg = new BigDecimal(m);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
		return decimalFormat.format(bg)
				.toString();
	}

	/**
	 * Reads the optional card id and amount from the intent. Each payment section is shown only if
	 * the user's flags allow it, and showing a section starts its network load; with neither flag
	 * set, a notice says the school has not opened the feature.
	 */
	private void initChargeData() {
		setTitleMessage("选择支付方式");
		setBaseBackButtonShow(true);
		if(getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("userappcfg_id")){
			this.userappcfgId = getIntent().getExtras().getString("userappcfg_id");
		}

		if(getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("money")){
			money =  getIntent().getExtras().getString("money");
			tvChargeMoney.setText(formatMoney(money) +"元");
		}
		
		if( !loginUser.isHasRecharge()
			&& !loginUser.isHaveThirdPay() ){
			showToastMessage("本校暂未开通此功能~");
		}
			
		if( loginUser.isHasRecharge()){
			layoutQuancun.setVisibility(View.VISIBLE);
			requestToken();
		}
		else
			layoutQuancun.setVisibility(View.GONE);
		
		if(loginUser.isHaveThirdPay()){
			layoutThirdWay.setVisibility(View.VISIBLE);
			requestThirdWays();
		}
		else
			layoutThirdWay.setVisibility(View.GONE);
		
	}

	/**
	 * 获取加密的key
	 */
     final void requestToken() {
		// Fetches the token that chargeWithPassword turns into its key and stores it in the static
		// EcardDesManager.publicKey, where the password dialog reads it.
		if(0 != loadingStep)
			showProgressDialog("正在进行加密···");
		JSONObject jsonParam = new JSONObject();

		EcardReqData ecardReqData = new EcardReqData("GetToken", jsonParam);
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userappcfgId)) {
            ecardReqData.setUserappcfg_id(Long.parseLong(userappcfgId));
        }
		requestRemoteText(ecardReqData, getBaseContext(), new GetNetDataCallback() {
            @Override
            public void receive(RequestType methodName, Response response, Exception ex,
                                Object attachData) {
            	if(0 != loadingStep){
					isPaying = false;
					closeProgressDialog();
            	}
                if (ex != null) {
                    handleError(ex,response, ex, "请求密钥失败");
                    // While firstLoad is true, a failed token fetch offers a retry dialog, because
                    // the transfer path cannot build its key without the token.
                    if(firstLoad)
                    	showRetryDialog("获取密钥失败");
                    return;
                }
                NetResult<EcardResult> result = (NetResult<EcardResult>) response.getResult();
                if (result.getCode() == NetResult.SUCCESS) {
                    EcardDesManager.publicKey = result.getData().content;
                } else {
                    showToastMessage(result.getMessage());
                }
            }
        });
	}


	/**
	 * Opens the success screen with the formatted amount and the payment id, and expects its
	 * result under REQUEST_CHARGE_SUCCESS.
	 */
	final void openChargeSuccess(){
		Bundle bundle = new Bundle();
		bundle.putString("money", formatMoney(money));
		bundle.putString("paywayId", payId);
		openActivtyForResult(EcardChargeSuccessActivity.class, bundle, REQUEST_CHARGE_SUCCESS);
	}
    
    
	/**
	 * Binds the amount label, both sections and both lists, and wires the list clicks that start
	 * each payment path.
	 */
	private void initViews() {
		tvChargeMoney = (TextView) getViewById(R.id.tv_ecard_charge_jine);
		layoutThirdWay = (LinearLayout) getViewById(R.id.llChargeWay_thirdway);
		layoutQuancun = (LinearLayout) getViewById(R.id.llChargeWay_quancun);

		listQuancun = (ListView) getViewById(R.id.lv_chargeway_quancun);
		listThirdWay = (ListView) getViewById(R.id.lv_chargeway_thirdway);

        quancunAdapter = new BankPayWayAdapter(getBaseContext());
        listQuancun.setAdapter(quancunAdapter);
        
        thirdWayAdapter = new PayWayAdapter(getBaseContext());
        listThirdWay.setAdapter(thirdWayAdapter);

		listQuancun.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while isPaying is set.
                if(isPaying)
                	return;
                // Commas are stripped so that BigDecimal can parse an amount such as "1,000"; a
                // zero or negative amount is rejected, while "0.001" still passes.
                money = money.replace(",", "");
                LogUtils2.info(money);
    			BigDecimal amount = new BigDecimal(money);
                if(amount.compareTo(BigDecimal.ZERO) <= 0){
                    showToastMessage("充值金额不可小于0.01元");
                    return;
                }
    			payType = PayInfo.EcardYue;
    			// For the transfer path, the bank's number becomes payNo, which is later sent as
    			// bankId and hashed into the key; payId is the fixed transfer id.
    			payNo = ((BankPayWay) quancunAdapter.getItem(position)).getNumber();
    			payId = String.valueOf(PayInfo.EcardQuancunID);
                showConfirmDialog(0, "本次充值金额"+ formatMoney(money) +"元，确认充值？");
                requestCodeBase++;
            }
        });
		
		
		listThirdWay.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isPaying)
                	return;
                money = money.replace(",", "");
                LogUtils2.info(money);
                BigDecimal amount = new BigDecimal(money);
                if(amount.compareTo(BigDecimal.ZERO) <= 0){
                    showToastMessage("充值金额不可小于0.01元");
                    return;
                }
                payType = PayInfo.EcardThirdWay;
                payWay = (ThirdPayWay) thirdWayAdapter.getItem(position);
                // For a gateway, its id serves as both payNo and payId, so the success screen and
                // the log receive the gateway id.
                payNo = String.valueOf(payWay.getGateway_id());
                payId = payNo;
                showConfirmDialog(1,"本次充值金额"+ formatMoney(money) +"元，确认充值？");
            }
        });
	}
	
	
	/**
	 * Loads the third-party gateways for the fixed type and app strings; an empty list hides the
	 * whole section, otherwise the adapter is refilled.
	 */
	public void requestThirdWays(){

		requestRemoteText(new ThirdGetWaysReqData("4", "jinmifeng"), getBaseContext(), new GetNetDataCallback() {
            @Override
            public void receive(RequestType methodName, Response response, Exception ex,
                                Object attachData) {
            	
                if (ex != null) {
                    handleError(ex,response, ex, "请求第三方充值失败");
                } else {
                    NetResult<List<ThirdPayWay>> result = (NetResult<List<ThirdPayWay>>) response.getResult();
                    if (result.getCode() == NetResult.SUCCESS) {
                    	// Clearing first keeps repeated loads from duplicating entries.
                    	thirdWayAdapter.clearItems();
                    	if(result.getData().size() == 0)
                    		layoutThirdWay.setVisibility(View.GONE);
                    	else{
                    		for (ThirdPayWay way : result.getData()) {
                    			thirdWayAdapter.addItem(way);
							}
						}
                    	
                    } else
                        showToastMessage(result.getMessage());
                }
            }

        });
	}

	
	/**
	 * Each dialog is created on first use and reused afterwards; every show method sets its
	 * message and buttons again.
	 */
	MessageDialog2 confirmDialog,passwordDialog,retryDialog,giveUpDialog;

	/**
	 * payPathType 0 leads to the password dialog for the transfer path and 1 to the third-party
	 * order request; any other value makes the OK button do nothing.
	 */
	protected void showConfirmDialog(final int payPathType, String tips){
		if (confirmDialog == null)
			confirmDialog = new MessageDialog2(this);
		confirmDialog.setMessage(tips);
		confirmDialog.setAutoDismiss(true);
		confirmDialog.setPositiveButton("确定", new MessageDialog2.PerformButtonClick() {
            @Override
            public void performClick(View v, MessageDialog2 dialog) {
                switch (payPathType) {
                    case 0://圈存
						showPasswordDialog();
                        break;
                    case 1://第三方充值
						requestThirdCharge(payWay);
                        break;
                }
            }
        });
		confirmDialog.show();
	}
	
	
	/**
	 * Builds the third-party order request from the amount and the chosen gateway and posts it.
	 * The reply's content must be a JSON order, which is kept in orderInfo and passed to the SDK.
	 */
	protected void requestThirdCharge(ThirdPayWay payway){
		
		System.out.print("&&&&&&&&&&&&&&&&\n");
		ThirdChargeReqData thirdChargeReqData = new ThirdChargeReqData();
		thirdChargeReqData.setOpfare(money);
		thirdChargeReqData.setGateway_id(payway.getGateway_id());
		thirdChargeReqData.setGateway_type(payway.getGateway_type());
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userappcfgId)) {
			LogUtils2.info("多卡模式");
			thirdChargeReqData.setUserappcfg_id(Long.parseLong(userappcfgId));
        }
		thirdChargeReqData.setType("4");
		thirdChargeReqData.setApp("jinmifeng");
		showProgressDialog("订单生成中，请稍候");
		requestRemoteText(thirdChargeReqData, getBaseContext(), new GetNetDataCallback() {
				
            @Override
			public void receive(RequestType methodName, Response response, Exception ex,
								Object attachData) {
				
				isPaying = false;
				closeProgressDialog();
				if (ex != null) {
					handleError(ex,response, ex, "第三方支付订单生成失败");
					return;
				}

				NetResult<EcardResult> result = (NetResult<EcardResult>) response.getResult();

				// A failed code or missing data shows the server's message and stops.
				if (result.getCode() != NetResult.SUCCESS || result.getData() == null) {
					showToastMessage(result.getMessage());
					return;
				}
				if(TextUtils.isEmpty(result.getData().content)){
					showToastMessage("第三方支付订单生成失败");
				}else{
					LogUtils2.info(result.getData().content);
					// A malformed order string is caught here and reported with a toast instead of
					// reaching the SDK.
					try {
						orderInfo = JSONObject.parseObject(result.getData().content, ThirdWayOrderInfo.class);
						callThirdWay(orderInfo);

					} catch (Exception ex1) {
						ex1.printStackTrace();
						showToastMessage("订单信息解析出错");
						
					}
				}
				
				
			}
		});
		
	}
	

	/** 请求订单号 */
    public void requestEcardKey(final String mode){
    	
		// Builds a key the same way as chargeWithPassword but without bankId and money, from the
		// first 14 digits of mode minus the rest. It sends the key with the S01034 code and passes
		// the returned content to the payment SDK as an order.
		BigInteger bigorderNo = new BigInteger(mode.substring(0, 14));
		BigInteger bigSeq =  new BigInteger(mode.substring(14, mode.length()));
		String key = MD5.encode(dpcode + customerId + (bigorderNo.longValue() - bigSeq.longValue() ));
		JSONObject json = new JSONObject();
		json.put("key", key);
		EcardReqData ecardReqData = new EcardReqData("S01034",
				json);


		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userappcfgId)) {
            ecardReqData.setUserappcfg_id(Long.parseLong(userappcfgId));
        }
		requestRemoteText(ecardReqData, getBaseContext(), new GetNetDataCallback() {
            @Override
            public void receive(RequestType methodName, Response response, Exception ex,
                                Object attachData) {
            	isPaying = false;
				closeProgressDialog();
                if (ex != null) {
                	handleError(ex,response, ex, "生成订单失败");
                    return;
                }

                NetResult<EcardResult> result = (NetResult<EcardResult>) response.getResult();
                orderInfo = JSONObject.parseObject(result.getData().content, ThirdWayOrderInfo.class);
                callThirdWay(orderInfo);
            }
        });
    }
	
    
    /**
     * Shows a fresh password layout each time; once the input reaches six characters, the transfer
     * charge starts with the stored token and the chosen bank number.
     */
    protected void showPasswordDialog(){
    	
		if (passwordDialog == null)
			passwordDialog = new MessageDialog2(this);
		View pwdLayout = getLayoutInflater().inflate(R.layout.dialog_ecard_charge_pwd, null);
		passwordDialog.setCustomView(pwdLayout);
		passwordDialog.setButtonsVisible(false);
		
		ImageButton imbtnBack = (ImageButton) pwdLayout.findViewById(R.id.imbtnBack);
		TextView tvMoney = (TextView) pwdLayout.findViewById(R.id.tvMoney);
		tvMoney.setText(formatMoney(money)  + "元");
		final PasswordInputView etpassword = (PasswordInputView) pwdLayout.findViewById(R.id.etpassword);

		etpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(etpassword.getText().toString().length()>=6){
					chargeWithPassword(EcardDesManager.publicKey, etpassword.getText().toString(), payNo);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		// The back button only closes the dialog and hides the keyboard; no charge is sent.
		imbtnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				passwordDialog.dismiss();
				KeyboardUtils.hideSoftInput(etpassword, context);
			}
		});

		passwordDialog.show();
		KeyboardUtils.showSoftInput(etpassword, context);
    	
    }



	/**
	 * Shown when the first token fetch fails: cancel closes the activity, while retry counts the
	 * attempt and calls requestToken again.
	 */
	protected void showRetryDialog(String tip){
		if(retryDialog == null)
			retryDialog = new MessageDialog2(this);
		retryDialog.setMessage(tip);
		retryDialog.setAutoDismiss(true);
		
		retryDialog.setNegativeButton("取消", new MessageDialog2.PerformButtonClick() {

            @Override
            public void performClick(View v, MessageDialog2 dialog) {
                finish();
            }
        });
		retryDialog.setPositiveButton("重试", new MessageDialog2.PerformButtonClick() {

            @Override
            public void performClick(View v, MessageDialog2 dialog) {
				retryCount++;
				requestToken();
            }
        });
		retryDialog.show();
	}


	/**
	 * Confirms leaving: 是 finishes the activity, while 否 only lets the dialog auto-dismiss.
	 */
	protected void showGiveUpDialog(){
		if(giveUpDialog == null)
			giveUpDialog = new MessageDialog2(this);
		giveUpDialog.setMessage("是否放弃本次交易");
		giveUpDialog.setAutoDismiss(true);
		giveUpDialog.setPositiveButton("是", new MessageDialog2.PerformButtonClick() {

            @Override
            public void performClick(View v, MessageDialog2 dialog) {
                finish();
            }
        });
		giveUpDialog.setNegativeButton("否", new MessageDialog2.PerformButtonClick() {

            @Override
            public void performClick(View v, MessageDialog2 dialog) {

            }
        });
		giveUpDialog.show();
	}
    
	@Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		super.onActivityResult(requestCode, resultCode, data);
   		LogUtils2.debug("&&&&&&&&&&&&&&&&&++++"
   				+ "resultCode："+ resultCode
   				+"&&&&&&&&&&&&&&&&&++++"
   				+ "data："+ data
   				+"++++"
   				+ "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
   		// Request 7701 carries the payment SDK's JSON reply, and REQUEST_CHARGE_SUCCESS carries
   		// the success screen's reply.
   		switch(requestCode){
   		
   		case 7701:			//支付后跳转
			// On RESULT_OK the reply extra is parsed as an NCPPayResp. Success logs the payment
			// and asks the server to confirm the order, any other code logs a failure and shows
			// the SDK message, and a parse error shows a toast. An OK result without the extra
			// does nothing.
			if(resultCode == RESULT_OK ){
				if(data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)){
					closeProgressDialog();
					LogUtils2.debug(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));

					NCPPayResp payResp ;
					try {
						payResp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
						
						if(payResp != null && payResp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode() ){
							savePayLog(true);
							queryThirdStatus(orderInfo.getOrder_no(),
									"jinmifeng");
						}else if(payResp != null && payResp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()){
							savePayLog(false);
							showToastMessage(payResp.getErrMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
						showToastMessage("支付结果解析出错");
					}


				}
			}else if(resultCode != RESULT_OK){
				closeProgressDialog();
				showToastMessage(NetResult.NCPlaunchFail);
			}
   			
			break;
   		case REQUEST_CHARGE_SUCCESS:
   			if (resultCode == RESULT_OK) { // 充值成功界面点击确定按钮
   				// Passing RESULT_OK up tells the caller that the charge completed.
   				setResult(RESULT_OK);
   				finish();
   			}
   			break;
   		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_charge_payway;
	}

	@Override
		protected void onCreate() {
		// Loads the logged-in user and, when present, the e-card info that supplies dpcode and
		// customerId.
		this.loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if(BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class) != null){
			dpcode = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class).getDpcode();
			customerId = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class).getCustomerid();
		}
		
		// In multi-card mode the chosen card from the intent overrides customerId; a null card
		// ends onCreate before any view is set up.
		if(loginUser.isMoreCard() && getIntent().getExtras() != null && getIntent().getExtras().containsKey("cardInfo")){
            MyCardInfo myCardInfo = (MyCardInfo) getIntent().getExtras().get("cardInfo");
            if(myCardInfo == null)
            	return;
            customerId = myCardInfo.getEcardCustomerid();
        }
		
		// Views must exist before initChargeData runs, because it writes the amount label and
		// toggles both sections.
		initViews();
		initChargeData();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key is consumed and replaced by the give-up dialog, so leaving by the back key
    	// needs confirmation.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		
    		showGiveUpDialog();
    		
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }


}
