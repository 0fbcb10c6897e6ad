/*
 * Hosts a web page inside the app and wires native features into it. doLoadUrl reads the target
 * path and title from the launching Intent, may show a one-time provider notice, and appends login
 * and version query parameters before the base class loads the page. createJsExecutables and
 * onCreate register the JavaScript bridges. The activity then forwards pause, resume, finish and
 * activity results to the executors and pay methods it keeps in fields. Page callbacks clear the
 * header menus when a page starts and set up a share button from the URL when it finishes.
 */
package com.belvaza.web.api;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.web.JsExecutable;
import com.beldatix.web.JsWebviewActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.share.ShareActivity;
import com.belvaza.ui.share.ShareService;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.jsapi.EcardPayJsMethod;
import com.belvaza.web.jsapi.PayJsMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * The executors are filled in createJsExecutables and the pay methods in onCreate, and the
 * lifecycle overrides below assume both have run. The qp_ constants are URL query parameter names
 * read by setupShareButton.
 */
public class JsMethodWebViewActivity extends JsWebviewActivity {
	public static final String qp_wx_title = "ncptitle";
	public static final String qp_wx_content = "ncpcontent";
	public static final String qp_wx_share = "ncpsharebutton";
	private ImageView imageView;
	private View rootView;
	private ShakeJsExecutor shakeExecutor;
	private CallbackJsExecutor callbackExecutor;
	/**
	 * Stays null below KITKAT, where no BLE executor is created; finish checks for that.
	 */
	private BLEJsExecutor bleExecutor;
	private MenuJsExecutor menuExecutor;
	private Menu1JsExecutor menu1Executor;
	private ApplicationPreference preference;
	private EcardPayJsMethod ecardPayMethod;
	private PayJsMethod payMethod;

	/**
	 * Decodes the URL, parses the text after "declareData=" as JSON, and shows a dialog naming the
	 * provider's title. The plugin id is stored before the dialog shows, so the notice appears
	 * once for the same plugin in a row. Opening a different plugin replaces the stored id, so
	 * switching back shows the notice again.
	 */
	private void showAgreementDialog(String url) {
		String data = null;
		try {
			HoldHarmlessAgreementsInfo info = null;
			data = URLDecoder.decode(url,"UTF-8");
			LogUtils2.log("------免责协议数据" + data);
			info = JSONObject.parseObject(data.split("declareData=")[1].toString(), HoldHarmlessAgreementsInfo.class);
			preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
			String currentHoldHarmlessDialog = preference.getHoldHarmlessDialog();
			String pluginId = info.getPluginId();
			if (!currentHoldHarmlessDialog.equals(pluginId)) {
				preference.setHoldHarmlessDialog(pluginId);
				Dialog dialog = new Dialog(this, R.style.dialog);
				dialog.setContentView(R.layout.dialog_agreements);
				TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
				Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
				tv_content.setText("本服务由"+info.getTitle()+"提供。相关服务和责任将由该第三方承担，如有问题请咨询该公司客服。");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Only the OK button can close the dialog.
				dialog.setCancelable(false);
				dialog.show();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unless the Intent carries noParam set to true, this appends customerId, token, versioncode,
	 * systemType and UAinfo as query parameters. When no logged-in user exists, an empty
	 * LoginUserResult stands in, so the parameters are still built.
	 */
	private String appendAuthParams(String webPath) {
		if (!getIntent().hasExtra("noParam") || !getIntent().getBooleanExtra("noParam", false)) {
			LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
			if (user == null) {
				user = new LoginUserResult();
			}
			ApplicationPreference preferenceService = BeanFactoryHelper.getBeanFactory()
					.getBean(ApplicationPreference.class);
			String serverUrl = preferenceService.getServerUrl();
			Uri serverUri = Uri.parse(serverUrl);
			Map<String, String> params = new HashMap<String, String>();
			params.put("customerId", String.valueOf(user.getCustomId()));
			params.put("token", preferenceService.getSession());
			params.put("versioncode",
					String.valueOf(AppUtils.getVersionCode(this)));
			params.put("systemType", "Android");
			// 加入userAgentinfo
			params.put("UAinfo", "belvaza");
			StringBuilder urlBuilder = new StringBuilder(webPath);
			if (webPath.contains("?")) {
				urlBuilder.append("&");
			} else {
				urlBuilder.append("?");
			}
			// size counts the pairs already written, so "&" goes only between pairs and never
			// before the first.
			int size = 0;
			for (String key : params.keySet()) {
				if (size > 0) {
					urlBuilder.append("&");
				}
				urlBuilder.append(key);
				urlBuilder.append("=");
				urlBuilder.append(params.get(key));
				size++;
			}
			return urlBuilder.toString();
		}
		return webPath;
	}

	/**
	 * Shows the share button in the header only when the URL's query contains ncpsharebutton. The
	 * value of that parameter is not checked.
	 */
	private void setupShareButton(String url){
		final Uri uri = Uri.parse(url);
		final Set<String> queryParameterNames = uri.getQueryParameterNames();
		if (queryParameterNames.contains(qp_wx_share)) {
			getSetImageView().setImageResource(R.drawable.explorer_btn_share);
			getSettingLayout().setVisibility(View.VISIBLE);
			// Title and content come from ncptitle and ncpcontent when they are present and
			// non-empty; otherwise fixed default texts are used. The shared link is the full page
			// URL, including these parameters.
			getSettingLayout().setOnClickListener(new OnClickListener() {
			
				public void onClick(View v) {
					String title = "";
					String content = "";
					Integer icon = R.drawable.icon_default_picture;
					if (queryParameterNames.contains(qp_wx_title)) {
						title = uri.getQueryParameter(qp_wx_title);
					}
					if (queryParameterNames.contains(qp_wx_content)) {
						content = uri.getQueryParameter(qp_wx_content);
					}

					if(TextUtils.isEmpty(title)){
						title = "嗨，我发现了一个好东西，你也来看看吧";
					}
					if(TextUtils.isEmpty(content)){
						content = "来自示例App的分享";
					} 
					ShareService.ShareBean bean  = new ShareService.ShareBean(title, content, url, icon);
					startActivity(ShareActivity.createIntent(JsMethodWebViewActivity.this, bean));
				}
			});
		}
	}

	/**
	 * Returns the bridges the base class binds to the WebView. Callback, shake, BLE and both menu
	 * executors are also kept in fields, so lifecycle and page callbacks can reach them.
	 */
	@Override
	protected List<JsExecutable> createJsExecutables(WebView webView,
			Context context) {
		List<JsExecutable> jsExecutors = new ArrayList<JsExecutable>();
		 jsExecutors.add(new ShareJsExecutor(webView));
		 jsExecutors.add(new  CameraJsExecutor(webView));
		 jsExecutors.add(new ChatJsExecutor(webView));
		 jsExecutors.add(new CreditsJsExecutor(webView));
		 jsExecutors.add(new PluginMsgPushJsExecutor(webView));
		 jsExecutors.add(new LocaltionJsExecutor(webView));
		 jsExecutors.add(new  PayWayJsExecutor(webView));
		 jsExecutors.add(new ScanBarcodeJsExecutor(webView));
		 jsExecutors.add(new NfcJsExecutor(webView));
		 jsExecutors.add(new ImageViewJsExecutor(webView));
		 jsExecutors.add(new NetworkStatusJsExecutor(webView));
		 jsExecutors.add(new SelectImageJsExecutor(webView));
		 jsExecutors.add(new SelectImage1JsExecutor(webView));
		jsExecutors.add(new TitleJsExecutor(webView,
				(TextView) getTitleView()));
		 jsExecutors.add(new Html5JsExecutor(webView));

		callbackExecutor = new CallbackJsExecutor(webView);
		jsExecutors.add(callbackExecutor);

		shakeExecutor = new ShakeJsExecutor(webView);
		jsExecutors.add(shakeExecutor);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			bleExecutor = new BLEJsExecutor(webView, JsMethodWebViewActivity.this);
			jsExecutors.add(bleExecutor);
		}

		// Both menu executors drive the same header image, text and layout, so whichever renders
		// last decides what the header shows.
		menuExecutor = new MenuJsExecutor(webView, getSetImageView(),
				getSetTextView(), getSettingLayout());
		jsExecutors.add(menuExecutor);
		
		menu1Executor = new Menu1JsExecutor(webView, getSetImageView(),
				getSetTextView(), getSettingLayout());
		jsExecutors.add(menu1Executor);
		
		return jsExecutors;
	}

	/**
	 * The title extra is left out when empty, so doLoadUrl falls back to "----".
	 */
	public static Intent newIntent(Context context, String titleName,
			String webpath) {
		Intent intent = new Intent(context, JsMethodWebViewActivity.class);
		intent.putExtra("webpath", webpath);
		if (!TextUtils.isEmpty(titleName)) {
			intent.putExtra("title", titleName);
		}
		return intent;
	}

	/**
	 * Returns the URL for the base class to load, or an empty string when there are no extras or
	 * no webpath. The notice check runs on the raw path before the auth parameters are appended.
	 */
	@Override
	protected String doLoadUrl() {
		String webPath = "";
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if(getIntent().getExtras().getBoolean("isHideTitle")){
				System.out.println("----------------------hideActivity");
				toggleHeadTitle(false);
			}
			if (bundle.containsKey("title")) {
				setTitle(getIntent().getExtras().getString("title"));
			} else {
				setTitle("----");
			}
			if (bundle.containsKey("webpath")) {
				webPath = bundle.getString("webpath");
				if (webPath.contains("declareData")) {
					showAgreementDialog(webPath);
				}
				webPath = appendAuthParams(webPath);
			}
		} else {
			LogUtils.log("没有收到任何参数，无法展示网页");
		}
		return webPath;
	}

	/**
	 * After the base finish, stops the callback executor, closes BLE when it exists, and lets both
	 * pay methods finish.
	 */
	@Override
	public void finish() {
		super.finish();
		callbackExecutor.stop();
		if (bleExecutor != null) {
			bleExecutor.close();
		}
		ecardPayMethod.finish();
		payMethod.finish();
	}

 /**
  * Both pay methods see every result first. For request code 7701 the progress dialog closes on
  * any outcome. On RESULT_OK with a pay result extra, the JSON is parsed into NCPPayResp. Errors
  * other than user cancel and WXPAY_PAYERROR_OTHER show the response message as a toast, and a
  * parse failure shows a fixed error toast.
  */
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     ecardPayMethod.onActivityResult(requestCode, resultCode, data);
     payMethod.onActivityResult(requestCode, resultCode, data);
     LogUtils2.log("&&&&&&&&&&&&&&&&&++++resultCode："+resultCode+"&&&&&&&&&&&&&&&&&++++data："+data+"++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
     if (requestCode == 7701 && resultCode == RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
         closeProgressDialog();
         String resultStr = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
         LogUtils2.log(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
         try {
             NCPPayResp payResult = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
             if (payResult != null&&payResult.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                 String payRespObj = payResult.getPayResult();// webview中的缴费结果
                 JSONObject jObject = JSONObject.parseObject(payRespObj);
             } else if (payResult != null&&  payResult.getErrCode() != NCPPayResultStatus.PAYERROR_BYCANCEL.errCode() && payResult.getErrCode() != NCPPayResultStatus.WXPAY_PAYERROR_OTHER.errCode()) {
             	//微信取消支付已当作另一异常处理
                 ToastHelper.makeText(this, payResult.getErrMsg()).setGravity(Gravity.BOTTOM, 0,100).showWithTextSize(net.drarara.pay.R.dimen.text_24px);
             }
         }catch (Exception e){
             ToastHelper.makeText(this, "支付结果解析出错").setGravity(Gravity.BOTTOM, 0,100).showWithTextSize(net.drarara.pay.R.dimen.text_24px);
         }
     } else if (requestCode == 7701 && resultCode != RESULT_OK) {
         closeProgressDialog();
     }
 }

	/**
	 * Registers both pay methods as JavaScript interfaces under their own bind names. They must
	 * exist before onResume, finish or onActivityResult call into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		setBackSetVisiablity(false);
		setSwipeBackEnable(false);
		ecardPayMethod = new EcardPayJsMethod(this, getWebView());
		getWebView().addJavascriptInterface(ecardPayMethod,ecardPayMethod.getBindName());
		payMethod = new PayJsMethod(this, getWebView());
		getWebView().addJavascriptInterface(payMethod,payMethod.getBindName());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//解决在android5.0+中，https被阻止加载
			getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	/**
	 * Exceptions from setupShareButton are only printed, so page-finished handling still
	 * completes. One example is a non-hierarchical URL, whose query names cannot be read.
	 */
	@Override
	protected void onPageFinished1(WebView webView, String url) {
		if(AppUtils.shouldShowWebViewAfterLoad()){
			webview.setVisibility(View.VISIBLE);
		}
		try{
			setupShareButton(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears both header menus on every navigation so the previous page's menu does not stay
	 * visible. The new page has to set its menu again.
	 */
	@Override
	protected void onPageStarted1(WebView webView, String url, Bitmap favicon) {
		menuExecutor.hideMenu();
		menu1Executor.hideMenu();
	}

	/**
	 * Shake listening runs only while the activity is in the foreground, paired with onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		shakeExecutor.stopListener();
		ecardPayMethod.onPause();
		payMethod.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		shakeExecutor.startListener();
		ecardPayMethod.onResume();
		payMethod.onResume();
	}

	/**
	 * All title changes, including those from doLoadUrl, go to the header text. A null title
	 * throws on toString.
	 */
	@Override
	public void setTitle(CharSequence title) {
		setTitleMessage(title.toString());
	}
}
