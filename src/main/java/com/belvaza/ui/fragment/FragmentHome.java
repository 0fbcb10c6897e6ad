/*
 * Drives the home screen: it shows school details, a paged grid of sub-apps, a banner carousel and
 * the campus-card balance and charge controls, and it launches each sub-app in the way its type
 * code selects. initData wires the views, renders the cached index JSON at once, then requests a
 * fresh index whose callback rebinds through bindIndexData. The current user is re-read from the
 * bean factory on page show and after activity results, and that user decides which card layout,
 * buttons and balance request apply. Three broadcast receivers and a BLE callback are registered
 * at init, and the BLE callback is released in onDestroy.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoChildBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.client.request.RequestDownload;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.download.DownloadTaskCallback;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.NfcLkRequest;
import com.belvaza.rest.entities.ecard.NfcLkResult;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.IndexReqData;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.index.SubAppClickLogReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;
import com.belvaza.ui.activity.circleadapter.BannerViewPagerAdapter;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.activity.ecard.showbanner.ChargeBannerManager;
import com.belvaza.ui.activity.guide.GuidePopup;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.AutoSizeTextView;
import com.belvaza.ui.widget.MyScrollView;
import com.belvaza.ui.widget.ViewFlow;
import com.belvaza.ui.widget.ViewFlowIndicator;
import com.belvaza.ui.widget.ViewPagerIndicator;
import com.belvaza.ui.widget.WrapContentHeightViewPager;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.DebugTimeUtils;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 首页
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener{

	final static String logTag = FragmentHome.class.getSimpleName();

	MyScrollView scrollView;

	SchoolInfo schoolInfo;
	
	List<SubApp> subApps;

	List<BannerInfo> banners;

	LoginUserResult loginUser;

	/**
	 * Number of sub-app icons on one page of the grid built by bindSubAppGrid.
	 */
	private static int PAGE_SIZE = 8;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult re-requests the index only
	 * when one of these returns RESULT_OK.
	 */
	private static int REQUEST_ECARD_BIND = 6;

	private static int REQUEST_STUDENT_BIND = 7;
	
	/**
	 * Static, so the 1.5 s throttle in requestEcardBalance is shared by every instance of this
	 * fragment, not kept per screen.
	 */
	private static long lastEcardRequestTime;
	
	private ApplicationPreference preference;
	
	private Dialog downloadDialog;
	
	private ProgressBar downloadProgressBar;
	
	RemoteAsyncTask<ResultDownload> downloadTask;
	
	/**
	 * Read in onResume, but nothing shown here sets it.
	 */
	boolean paused;

	com.belvaza.common.EcardErrorDialog ecardStateChecker;
	
	private com.belvaza.db.PayLogDao actionLogger;

	private com.belvaza.third.fzinfolkble.BluetoothBleManager bleManager;

	com.belvaza.ui.widget.MessageDialog2 signSuccessDialog;
	private TextView signTitleText;

	WrapContentHeightViewPager bannerPager;

	ViewPagerIndicator bannerIndicator;

	BannerViewPagerAdapter bannerAdapter;

	private ViewFlow viewFlow;

	private com.belvaza.ui.activity.circleadapter.SubAppGridAdapter appGridAdapter;

	private TextView schoolMottoText;

	private TextView mainFareText;

	private TextView subFareText;

	private TextView ecardBalanceText;

	private TextView unbindEcardText;

	private TextView titleText;

	private AutoSizeTextView schoolNameText;

	private ImageView schoolImageView;

	private ImageView chargeImageView;

	private Button bindEcardButton;

	private LinearLayout ecardUnableLayout;

	private LinearLayout ecardAbleLayout;

	private LinearLayout subFareLayout;
	
	private String updateDir = null;

	private TextView ecardErrorText;

	private LinearLayout ecardErrorLayout;

	/**
	 * Singleton store of the last index JSON, which loadCachedIndex reads so the page can render
	 * before the network reply arrives.
	 */
	com.belvaza.db.HomeCacheStore indexCache = com.belvaza.db.HomeCacheStore.getInstance();

	/**
	 * Lets the bind-button state and the charge icon be set by refreshUserInfo only on its first
	 * call; later calls leave them to updateChargeState.
	 */
	private boolean firstLoad = true;

	/**
	 * Sends a click record naming only the sub-app id; the reply goes to the handler built for
	 * this fragment.
	 */
	private void reportSubAppClick(SubApp subApp){
		SubAppClickLogReqData logData = new SubAppClickLogReqData();
		logData.setAppid(subApp.getId());
		requestText(logData, new CaptchaTimerHandler(this));
	}

	private void showToast(String str) {
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The raw result is logged and stored before parsing, so it is kept even when the JSON is
	 * malformed. Entries whose status is 0 are counted and that count is sent to requestNfcLk; for
	 * example statuses 0, 1, 0 give requestNfcLk(2). A count of zero, a null list or any parse
	 * exception sends no request, and the exception is only printed.
	 */
	private void saveNfcLog(String title,String result){
		LogUtils2.log("----FragmentHome,保存NFC日志：内容----" + result, new Object[0]);
		if(!TextUtils.isEmpty(result)){
			try{
				saveLog("", "NFC领款", "主页", result);
				BelvaZaLKInfoBean lkInfoBean = JSONObject.parseObject(result, BelvaZaLKInfoBean.class);
				if(lkInfoBean.getLkMoneys() != null){
					int count = 0;
					for(BelvaZaLKInfoChildBean child : lkInfoBean.getLkMoneys()){
						if(child.getStatus()==0){
							count++;
						}
					}
					if(count>0){
						requestNfcLk(count);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes nothing until initData has created actionLogger. With no logged-in user the account
	 * id is written as "0"; the entry type here is 5, where the charge click in onClick uses 2.
	 */
	private void saveLog(String category, String action,String label, String value){
		if(actionLogger!=null){
			long accountId = 0;
			if(loginUser!=null){
				accountId=loginUser.getId();
			}
			actionLogger.insertLog(String.valueOf(accountId), System.currentTimeMillis(), 5, category, action, label, value);
		}
	}

	/**
	 * The checks run in a fixed order: a missing mobile number sends the user to phone binding
	 * first, then card binding, then student binding, and the app itself opens only when all apply
	 * checks pass. Student binding is checked only for apps flagged as needing a card. loginUser
	 * must already be set, which refreshUserInfo does during initData.
	 */
	private void openSubApp(SubApp subApp) {

		//先检测是否绑定了手机号再打开应用
		if(subApp.isNeedMobile() && TextUtils.isEmpty(loginUser.getMobile())){
			Intent intent = new Intent();
			intent.setClass(getActivity(), Register_InputPhoneNumActivity.class);
			//绑定手机号的类型
			intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
			startActivity(intent);
			showToast("此应用需要绑定手机号");
			return;
		}
		if (subApp.isIsBindEcard() && !loginUser.getBindCard()) {
			startActivityForResult(new Intent(getContext(), EcardBindActivity.class), REQUEST_ECARD_BIND );
			showToast("此应用需要绑定校园卡");
		} else if (subApp.isIsBindEcard() && !loginUser.getBindStu()) {
			startActivityForResult(new Intent(getContext(), StudentBindActivity.class), REQUEST_STUDENT_BIND);
			showToast("此应用需要绑定学生信息");
		} else {
			// Parsed once for the types 2 and 4 branch, which passes its host and port on;
			// Uri.getPort gives -1 when the server URL has no explicit port.
			Uri uri = Uri.parse(preference.getServerUrl());
			// Types 3, 7 and 8 open in the in-app web view. A type code with no branch below does
			// nothing.
			if ("3".equals(subApp.getType()) || "8".equals(subApp.getType()) || "7".equals(subApp.getType())){
				Intent intent = new Intent(getActivity(), com.belvaza.web.api.JsMethodWebViewActivity.class);
				intent.putExtra("title", subApp.getName());
				intent.putExtra("webpath", subApp.getPath());
				intent.putExtra("versioncode",AppUtils.getVersionCode(getContext()));
				startActivity(intent);
			}else if ("1".equals(subApp.getType())){
				// The path is taken as a class name and loaded by reflection; a missing class or a
				// failed start both end in the same toast.
				try {
					Class<?> clazz = Class.forName(subApp.getPath());
					startActivity(new Intent(getContext(),clazz));
				}catch (Exception e){
					showToast("此功能暂不支持");
				}
			}else if("2".equals(subApp.getType()) || "4".equals(subApp.getType())){
				// Starts a component of another installed app by package (path) and class name.
				// When that fails, for instance because the app is absent, the exception is caught
				// and the user is offered a download of its APK.
				try{
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName(subApp.getPath(), subApp.getFullClassName());
					intent.putExtra("server_ip", uri.getHost());
					intent.putExtra("server_port", String.valueOf(uri.getPort()));
					intent.putExtra("token", preference.getToken());
					intent.putExtra("session", preference.getToken());
					intent.putExtra("sn", subApp.getSn());
					// Card details and the user's JSON are attached only for apps that require a
					// bound card; the card info comes from whatever the bean factory currently
					// holds.
					if (subApp.isIsBindEcard()) {
						LoginEcardInfoResult ecardInfo = (LoginEcardInfoResult)
								BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class);
						intent.putExtra("ecardInfo", JSONObject.toJSONString(ecardInfo));
					}
					if (subApp.isIsBindEcard()) {
						intent.putExtra("userInfoJsonObject", loginUser.toString());
					}
					intent.putExtra("versioncode",AppUtils.getVersionCode(getContext()));
					startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("温馨提示");
					builder.setMessage("尚未安装该应用，是否现在下载并安装？");
					builder.setCancelable(false);
					builder.setPositiveButton("马上下载",new ResetPasswordCallback(this, subApp));
					builder.setNegativeButton("取消", new SmsCaptchaCallback(this));
					builder.show();
				}
			}else if("9".equals(subApp.getType())){
				Intent intent = new Intent();
				intent.setData(Uri.parse(subApp.getPath()));
				startActivity(intent);

			}else if("10".equals(subApp.getType())) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(subApp.getPath()));
				startActivity(intent);
			}else if("12".equals(subApp.getType())){
				Intent intent = new Intent(getActivity(), com.belvaza.web.api.JsMethodWebViewActivity.class);
				intent.putExtra("title", subApp.getName());
				intent.putExtra("webpath", subApp.getPath());
				intent.putExtra("versioncode",AppUtils.getVersionCode(getContext()));
				intent.putExtra("noParam",true);
				startActivity(intent);
			}

		}
	}

	private void requestNfcLk(int lkMount) {
		requestText(new NfcLkRequest(lkMount), new FragmentHomeNfcCallback(this));
	}

	/**
	 * The download URL is the server URL followed by "~/apk/p_", the app id and ".apk"; for an app
	 * with id 42 that gives the server URL plus "~/apk/p_42.apk". The callback receives the dialog
	 * and progress bar that showDownloadDialog last assigned. The file size string goes through
	 * Long.parseLong here without a catch, so a non-numeric size throws.
	 */
	private void downloadApk(SubApp subApp){
		String internalPath = preference.getServerUrl() + "~/apk/p_" + subApp.getId() + ".apk";
		String saveName = subApp.getName() + ".apk";
		RequestDownload requestDownload = new RequestDownload(null,internalPath);
		DownloadTaskCallback callback = new DownloadTaskCallback();
		callback.setContext(getContext());
		callback.setDialog(downloadDialog);
		callback.setProgressBar(downloadProgressBar);
		downloadTask = requestDownload(requestDownload, Long.parseLong(subApp.getAppFileSize()),saveName, callback);
	}

	/**
	 * All three receivers share one filter, so each of them is delivered all four actions and must
	 * ignore the ones it does not handle. They are also passed to IndexActivity.trackReceivers.
	 */
	private void registerReceivers() {
		IntentFilter uiUpdateIntentFilter = new IntentFilter();
		uiUpdateIntentFilter.addAction("com.belvaza.ui.activity.mysetting.userinfo_change");
		uiUpdateIntentFilter.addAction(SystemApplication.ACTION_USER_INFO_REFRESH);
		uiUpdateIntentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
		uiUpdateIntentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		getActivity().registerReceiver(userInfoReceiver, uiUpdateIntentFilter);
		getActivity().registerReceiver(nfcSuccessReceiver, uiUpdateIntentFilter);
		getActivity().registerReceiver(zeroSubsidyReceiver, uiUpdateIntentFilter);
		IndexActivity.trackReceivers(userInfoReceiver, nfcSuccessReceiver, zeroSubsidyReceiver);
	}

	private BroadcastReceiver userInfoReceiver = new AvatarSourceCallback(this);
	private BroadcastReceiver nfcSuccessReceiver = new NicknameUpdateCallback(this);
	private BroadcastReceiver zeroSubsidyReceiver = new FragmentHomeNfcReceiver(this);

	/**
	 * Re-reads the user from the bean factory and picks one of three card states. A bound line
	 * card shows the balance area and requests the balance; an unbound line card shows the bind
	 * prompt without the "unbound" note; every other user sees the prompt with the note. A
	 * non-empty extended card title replaces the text of ecardBalanceText.
	 */
	final void refreshUserInfo() {
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
//        如果校园卡有扩展名称，则设置，
		String ecardName = loginUser.getBindEcardTitle();
		if (!TextUtils.isEmpty(ecardName)) {
			ecardBalanceText.setText(ecardName);
		}
//       是一卡通,并且绑定了
		if (loginUser.getIsLineCard() && loginUser.getBindCard()) {
			setViewVisible(ecardAbleLayout, true);
			setViewVisible(ecardUnableLayout, false);
			requestEcardBalance();
		} else if (loginUser.getIsLineCard() && !loginUser.getBindCard()) {
			setViewVisible(ecardAbleLayout, false);
			setViewVisible(ecardUnableLayout, true);
			unbindEcardText.setVisibility(View.GONE);
			if(firstLoad) {
				bindEcardButton.setEnabled(true);
			}
		} else {
			setViewVisible(ecardAbleLayout, false);
			setViewVisible(ecardUnableLayout, true);
			unbindEcardText.setVisibility(View.VISIBLE);
			if(firstLoad) {
				bindEcardButton.setEnabled(false);
			}
		}
		//有充值的学校，才可点击，此页面的充值。

		if(firstLoad) {
			if (!loginUser.isHasRecharge() && !loginUser.isHaveThirdPay()) {
				chargeImageView.setImageResource(R.drawable.btn_charge_unable);
			} else {
				chargeImageView.setImageResource(R.drawable.btn_charge_useable);
			}
			firstLoad = false;
		}


	}

	/**
	 * Users without a line card are skipped, so the service check and its listener never run for
	 * them.
	 */
	private void checkLineCardState() {
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if(!loginUser.getIsLineCard())
			return;
		ecardStateChecker.checkEcardService(new FragmentHomeRefreshListener(this));
	}

	/**
	 * An empty checker cache hides the error banner and enables charging only for schools with
	 * recharge or third-party pay. A non-empty cache shows the banner, disables the charge icon
	 * and bind button, and makes the banner clickable.
	 */
	final void updateChargeState() {
		if (ecardStateChecker.isCacheEmpty()) {
			ecardErrorLayout.setVisibility(View.GONE);

			chargeImageView.setImageResource(R.drawable.btn_charge_useable);
			bindEcardButton.setEnabled(true);

			if (loginUser.isHasRecharge() || loginUser.isHaveThirdPay()) {
				chargeImageView.setImageResource(R.drawable.btn_charge_useable);
				bindEcardButton.setEnabled(true);
			} else {
				chargeImageView.setImageResource(R.drawable.btn_charge_unable);
				bindEcardButton.setEnabled(false);
			}
		} else {
			ecardErrorLayout.setVisibility(View.VISIBLE);
			chargeImageView.setImageResource(R.drawable.btn_charge_unable);
			bindEcardButton.setEnabled(false);
			ecardErrorLayout.setOnClickListener(new FragmentHomeServiceClickListener(this));
		}
		return;
	}

	/**
	 * Nothing happens when the cache is empty. Otherwise the school info is also put into the
	 * shared bean factory so other screens can read it before the live index reply comes in.
	 */
	private void loadCachedIndex() {
		String indexInfoJson = indexCache.getIndexJson();
		if (!TextUtils.isEmpty(indexInfoJson)) {
			IndexInfoResult indexInfoResult = (IndexInfoResult) JSON.parseObject(indexInfoJson, IndexInfoResult.class);
			schoolInfo = indexInfoResult.getSchoolInfo();
			((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(SchoolInfo.class, schoolInfo);
			banners = indexInfoResult.getBannerInfo();
			subApps = indexInfoResult.getSubApps();
			bindIndexData();
		}
	}

	/**
	 * Type "1" entries are removed from the list in place, and i is stepped back after each
	 * removal so the element that shifts into slot i is still checked. For example [A(1), B(1), C]
	 * loses A at i=0, i becomes 0 again, B is removed, and only C remains. The grid, banners and
	 * school header are then bound from the filtered data.
	 */
	final void bindIndexData() {
		for (int i = 0; subApps != null && i < subApps.size(); i++) {
			SubApp subApp = subApps.get(i);
			if ("1".equals(subApp.getType())) {
				subApps.remove(subApp);
				i--;
			}
		}
		bindSubAppGrid();
		bindBanners();
		bindSchoolInfo();
	}

	private void initViews() {
		scrollView = (MyScrollView) findChildView(R.id.fragment_home_scrollview);
		schoolNameText = (AutoSizeTextView) findChildView(R.id.fragment_home_schoolName);

		schoolMottoText = (TextView) findChildView(R.id.fragment_home_schoolMotto);
		schoolMottoText.setOnClickListener(this);

		mainFareText = (TextView) findChildView(R.id.fragment_home_ecard_text_mianFare);
		subFareText = (TextView) findChildView(R.id.fragment_home_ecard_text_subFare);
		ecardBalanceText = (TextView) findChildView(R.id.fragment_home_ecard_unable_showNumber);
		unbindEcardText = (TextView) findChildView(R.id.fragment_home_unecard);

		schoolImageView = (ImageView) findChildView(R.id.fragment_home_schoolImage);
		
		chargeImageView = (ImageView) findChildView(R.id.imgCharge);
		chargeImageView.setOnClickListener(this);

		bindEcardButton = (Button) findChildView(R.id.fragment_home_ecard_unable_bangding);
		bindEcardButton.setOnClickListener(this);

		ecardUnableLayout = (LinearLayout) findChildView(R.id.fragment_home_ecard_unable);
		ecardAbleLayout = (LinearLayout) findChildView(R.id.fragment_home_ecard_able);
		ecardAbleLayout.setOnClickListener(this);
		
		subFareLayout = (LinearLayout) findChildView(R.id.fragment_home_ecard_line_subFare);
		subFareLayout.setVisibility(View.INVISIBLE);
		
		titleText = (TextView) findChildView(R.id.activity_head_text_title);
		// The title comes from the app-name string resource, so it is not set from the school
		// data.
		String titleName = SystemApplication.getInstance().getResources().getString(com.jd.jdsdk.R.string.app_name);
		titleText.setText(titleName);

		viewFlow = (ViewFlow) findChildView(R.id.viewflow);
		appGridAdapter = new com.belvaza.ui.activity.circleadapter.SubAppGridAdapter(getActivity());

		// The adapter gets its pages later, in bindSubAppGrid; here only the click listener is
		// attached.
		viewFlow.setAdapter(appGridAdapter, 0);

		appGridAdapter.setOnSubAppClickListener(new SubAppClickListener(this));

		// Queued on the view's message queue, so the task runs after the current layout work, not
		// inside initViews.
		scrollView.post(new ScrollPostTask(this));

		bannerPager = (WrapContentHeightViewPager) findRootView(R.id.ViewPager);
		bannerAdapter = new BannerViewPagerAdapter(getActivity());
		bannerPager.setAdapter(bannerAdapter);
		// Banners auto-advance every 5000 ms, with each page change animated over 300 ms.
		bannerPager.setAutoScrollInterval(5000);
		bannerPager.setScrollDuration(300);

		bannerIndicator = (ViewPagerIndicator) findRootView(R.id.ViewPagerIndicator);
		bannerIndicator.setViewPager(bannerPager);

		ecardErrorText = (TextView) findRootView(R.id.tv_ecard_errmsg);

		ecardErrorLayout = (LinearLayout) findRootView(R.id.layout_ecard_error);
	}

	private void bindSchoolInfo() {
		if (schoolInfo != null) {
			if (!TextUtils.isEmpty(schoolInfo.getIcon())) {
				ImageLoader.load(getActivity(), schoolInfo.getIcon())
						.placeholder(R.drawable.icon_default_school).
						into(schoolImageView);
			}
			// An empty motto falls back to the fixed default verse, and an empty name becomes
			// blank text. With no school info the header is left as it is.
			schoolMottoText.setText(TextUtils.isEmpty(schoolInfo.getMotto()) ? "花开堪折直须折，莫待无花空折枝" : schoolInfo.getMotto());
			schoolNameText.setText(TextUtils.isEmpty(schoolInfo.getName()) ? "" : schoolInfo.getName());
		}
	}

	/**
	 * The adapter is detached and set again so the pager rebuilds its pages from the new list.
	 * When there is more than one page it starts on position 1. The indicator counts
	 * banners.size(), which can differ from the adapter count.
	 */
	private void bindBanners() {
		if (banners != null && banners.size() > 0) {
			bannerPager.setAdapter(null);
			bannerAdapter.setBannerList(banners);
			bannerPager.setAdapter(bannerAdapter);
			if ((bannerAdapter.getCount()) > 1) {
				bannerPager.setCurrentItem(1);
			}
			bannerIndicator.setCount(banners.size());
		}
	}

	/**
	 * Splits subApps into pages of PAGE_SIZE. With 19 apps the pages hold 8, 8 and 3; with exactly
	 * 16 the last add happens when a page fills, so no empty page is appended. With 8 or fewer,
	 * the subApps list itself is the single page. An empty or null list leaves the grid and
	 * indicator unchanged.
	 */
	private void bindSubAppGrid() {
		List<List<SubApp>> subAppPages = new ArrayList<List<SubApp>>();
		if (subApps != null && subApps.size() > 0) {
			if (subApps.size() <= PAGE_SIZE) {
				subAppPages.add(subApps);
			} else {
				List<SubApp> itemPage = new ArrayList<SubApp>();
				for (int i = 0; i < subApps.size(); i++) {
					itemPage.add(subApps.get(i));
					if (itemPage.size() == PAGE_SIZE) {
						subAppPages.add(itemPage);
						itemPage = new ArrayList<SubApp>();
					} else if (i == (subApps.size() - 1)) {
						subAppPages.add(itemPage);
					}
				}
			}
			appGridAdapter.replaceItems(subAppPages);
			ViewFlowIndicator indicator = (ViewFlowIndicator) findChildView(R.id.viewflowindic);
			indicator.setCount(appGridAdapter.getItems().size());
			viewFlow.setFlowIndicator(indicator);
			// The page indicator is shown only when there are at least two pages; it stays
			// INVISIBLE, not GONE, so the layout space is kept.
			if (appGridAdapter.getItems().size() > 1) {
				indicator.setVisibility(View.VISIBLE);
			} else {
				indicator.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * A call is dropped when the previous one was less than 1500 ms earlier: with the last request
	 * at 10,000 ms, a call at 10,900 is dropped and one at 11,600 proceeds. A zero or negative
	 * interval is not throttled. The timestamp is stored only when a request is actually sent.
	 */
	private void requestEcardBalance() {
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - lastEcardRequestTime;
//	        1.5秒内的重复请求被忽略
		if (0 < interval && interval < 1500) {
			return;
		}
		lastEcardRequestTime = currentTime;
		RemoteAccessor remoteAccessor = (RemoteAccessor) BeanFactoryHelper
				.getBeanFactory().getBean(RemoteAccessor.class);
		LoginEcardInfoRequest ecardReq = new LoginEcardInfoRequest();
		LogUtils2.debug("请求一卡通余额接口S01004");
		remoteAccessor.request(ecardReq.getRequestMethod(), null,
				ecardReq.toJsonString(),
				new EcardBalanceCallback(this));
	}
	
	/**
	 * Builds a new dialog on every call and replaces downloadDialog and downloadProgressBar, which
	 * downloadApk then gives to its callback. Touching outside does not close it, but the cancel
	 * button and a back-press cancel do reach their listeners.
	 */
	final void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("正在下载，请稍候...");
		View view = LayoutInflater.from(getContext()).inflate(R.layout.comp_progress, null);
		downloadProgressBar = (ProgressBar) view.findViewById(R.id.progress);
		downloadProgressBar.setIndeterminate(false);
		builder.setView(view);
		builder.setNegativeButton("取消下载", new VoiceCaptchaCallback(this));

		builder.setOnCancelListener(new ProfileReceiver(this));
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
	}

	/**
	 * The popup is placed using the vertical window coordinate of the balance layout and is
	 * anchored to subFareText.
	 */
	private void showGuide() {
		int[] location = new int[2];
		ecardAbleLayout.getLocationInWindow(location);
		GuidePopup pop = new GuidePopup(getActivity(), location[1]);
		pop.show(subFareText);
	}

	@Override
	protected int getLayoutId(){
		return R.layout.fragment_index;
	}

	/**
	 * Only when both fares are present is the total shown, as main plus subsidy with two decimals:
	 * "12.5" and "3.25" show "15.75", and "10" and "0" show "10.00". BigDecimal throws on a
	 * non-numeric fare. Unclaimed funds are shown as the raw string, and their row is hidden when
	 * that string is empty. A null result or a missing fare leaves every view unchanged.
	 */
	protected void updateEcardInfo(final LoginEcardInfoResult ecardInfo) {
		if (ecardInfo != null && !TextUtils.isEmpty(ecardInfo.getMainFare()) && !TextUtils.isEmpty(ecardInfo.getSubsidyFare())) {
			BigDecimal mianFare = new BigDecimal(ecardInfo.getMainFare());
			BigDecimal subsidyFare = new BigDecimal(ecardInfo.getSubsidyFare());
			BigDecimal total = mianFare.add(subsidyFare);
			DecimalFormat df = new DecimalFormat("0.00");
			mainFareText.setText(TextUtils.isEmpty(ecardInfo.getMainFare()) ? "--.--" : df.format(total));
			if (!TextUtils.isEmpty(ecardInfo.getUnclaimedFare())) {
				subFareLayout.setVisibility(View.VISIBLE);
				subFareText.setText(ecardInfo.getUnclaimedFare());
			} else {
				subFareLayout.setVisibility(View.GONE);
				subFareText.setText("--.--");
			}
			return;
		}
	}

	/**
	 * The dialog is built on the first call and reused after that. The random word set at build
	 * time is always replaced by the score before the dialog is shown.
	 */
	protected void showNfcSuccessDialog(final NfcLkResult result) {
		if (signSuccessDialog == null) {
			signSuccessDialog = new com.belvaza.ui.widget.MessageDialog2(getActivity());
			signSuccessDialog.setBackgroundResourceId(R.color.transparent);
			View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout_signsuccess, null);
			signSuccessDialog.setCustomView(customView);
			signSuccessDialog.setContentDividerHidden(false);
			TextView dialogSignText = (TextView) customView.findViewById(R.id.tvDialogSign);
			signTitleText = (TextView) customView.findViewById(R.id.tvTitle);
			Button ok = (Button) customView.findViewById(R.id.btnOk);
			signTitleText.setText(SystemApplication.getRandomWord());
			ok.setOnClickListener(new FragmentHomeDismissListener(this));
		}
		signTitleText.setText(result.getScore());
		signSuccessDialog.show();
	}

	/**
	 * The order matters: preference must be set before any sub-app opens, views must exist before
	 * refreshUserInfo writes to them, and cached data renders before the live request.
	 * actionLogger is created only after the receivers are registered, so saveLog skips writing
	 * until then.
	 */
	@Override
	protected void initData() {
		DebugTimeUtils.start(400);

		ecardStateChecker = new com.belvaza.common.EcardErrorDialog();
		preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		initViews();
		refreshUserInfo();
		loadCachedIndex();
		requestIndex();
		updateDir = SdcardUtils.getSdcardPath()+"drarara/update/";
		registerReceivers();

		actionLogger = new com.belvaza.db.PayLogDao();

		DebugTimeUtils.end(400,"--------FragmentHome init------------");

		LogUtils2.debug("----注册蓝牙ble领款回调");
		bleManager = new com.belvaza.third.fzinfolkble.BluetoothBleManager(getActivity());
		bleManager.registerCallback(new BleCallback(this));
	}

	/**
	 * The reply is handled by FragmentHomeIndexCallback; the host activity has to be an
	 * AppBaseActivity, or the cast fails.
	 */
	protected void requestIndex() {
//		这个是请求数据。
		((AppBaseActivity)getActivity()).requestRemoteText(new IndexReqData(),getContext(),new FragmentHomeIndexCallback(this));
	}

	/**
	 * Runs each time the page becomes visible, so card state and the service check reflect any
	 * change of user or binding made elsewhere.
	 */
	@Override
	protected void onPageShow(){
		super.onPageShow();
		refreshUserInfo();
		checkLineCardState();
	}

	/**
	 * User info is refreshed after any returning activity, whatever the result. The index is
	 * requested again only when a card or student binding finishes with RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loginUser = (LoginUserResult)BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		refreshUserInfo();
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_ECARD_BIND) {
				requestIndex();

			} else if (requestCode == REQUEST_STUDENT_BIND) {
				requestIndex();

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_home_schoolMotto:
				BehaviorAnalysisUtil.onClickEvent(getActivity(), "校训区域");
				// Toggles the motto: one line expands it to at most 5 lines, and any other line
				// count collapses it back to a single line.
				if (schoolMottoText.getLineCount() == 1) {
					schoolMottoText.setSingleLine(false);
					schoolMottoText.setMaxLines(5);
				} else {
					schoolMottoText.setSingleLine(true);
				}
				break;
			case R.id.fragment_home_ecard_unable_bangding:
				BehaviorAnalysisUtil.onClickEvent(getActivity(),bindEcardButton.getText().toString());
				AppUtils.startActivityForResult(getActivity(), new Intent(getActivity(),EcardBindActivity.class), REQUEST_ECARD_BIND);
				break;
			case R.id.fragment_home_ecard_able:
				Intent intent = new Intent(getContext(), JsMethodWebViewActivity.class);
				intent.putExtra("title", "校园卡");
				intent.putExtra("webpath", loginUser.getEcardH5Url());
				startActivityForResult(intent, 0);
				break;
			case R.id.imgCharge:
				BehaviorAnalysisUtil.onClickEvent(getActivity(), "充值按钮");
				// Logged as entry type 2 with a null value, and the account id falls back to 0
				// without a user. The user's recharge flags are read next without a null check.
				actionLogger.insertLog(String.valueOf(loginUser!=null?loginUser.getId().longValue():0L),
						System.currentTimeMillis(), 2, "", "点击充值", "FragmentHome", null);
				if (loginUser.isHasRecharge() || loginUser.isHaveThirdPay()) {
					new ChargeBannerManager().requestBanner();
					AppUtils.startActivity(getActivity(), EcardChargePayJineActivity.class);

				} else {
					Toast.makeText(getContext(), "本校尚未开通此功能，敬请期待~", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils2.debug("----注销蓝牙ble领款回调");
		bleManager.unregisterCallback();
	}

	/**
	 * The school icon is loaded again on every resume whenever an icon URL is known.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (paused) {
		}
		if (schoolInfo != null && !TextUtils.isEmpty(schoolInfo.getIcon())) {
			ImageLoader.load(getActivity(), schoolInfo.getIcon())
					.placeholder(R.drawable.icon_default_school).
					into(schoolImageView);
		}
	}

}
