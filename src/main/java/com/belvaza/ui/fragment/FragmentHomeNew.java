/*
 * Home-screen fragment that first fills its title, banners and sub-app grid from a cached index
 * JSON, then requests fresh index data, payment (jf) data and, for users with a bound card, card
 * info through RemoteAccessor, passing callback objects that hold this fragment. loginUser is
 * reloaded from the bean factory in several places, and the bean factory also receives the
 * SchoolInfo and JFData shown here. initData assigns the views and remoteAccessor that the refresh
 * and request methods use. It also registers three broadcast receivers and two Bluetooth managers;
 * onDestroy unregisters only the two managers.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoChildBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.common.EcardErrorDialog;
import com.belvaza.db.HomeCacheStore;
import com.belvaza.db.PayLogDao;
import com.belvaza.imnew.activity.SharedPrefsHelper;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.NfcLkRequest;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.IndexReqData;
import com.belvaza.rest.entities.index.IndexReqDataJF;
import com.belvaza.rest.entities.index.JFData;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.third.fzinfolkble.BluetoothBleManager;
import com.belvaza.third.watchdata.ble.manager.BluetoothWqManager;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.circleadapter.BannerViewPagerAdapter;
import com.belvaza.ui.activity.circleadapter.HomeSubAppAdapter;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.ui.widget.ViewPagerIndicator;
import com.belvaza.ui.widget.WrapContentHeightViewPager;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的主页
 */

public class FragmentHomeNew extends BaseFragment {
	static final String TAG = FragmentHomeNew.class.getSimpleName();
	/**
	 * Request code matched in onActivityResult; code 7 is handled there the same way.
	 */
	private static int REQUEST_CODE = 6;

	private RemoteAccessor remoteAccessor;
	private ApplicationPreference appPreference;

	//学校图片
	private ImageView schoolPhotoView;
	
	// 标题
	private View titleLayout;
	private TextView titleText;
	
	// 表格列表
	private GridView subAppGrid;
	HomeSubAppAdapter subAppAdapter;

	// banner
	private WrapContentHeightViewPager bannerPager;
	private BannerViewPagerAdapter bannerAdapter;
	private ViewPagerIndicator bannerIndicator;

	/**
	 * Guard for requestEcardInfo: while true, further card-info requests are skipped. Nothing in
	 * this class sets it back to false.
	 */
	boolean isJfRequesting = false;

	//自定义缺省头像
	private ImageView customPicView;
	private ImageView defaultPicView;
	//用户
	LoginUserResult loginUser;

	private SharedPrefsHelper statLogger;
	// 是否绑定缴费
	private RelativeLayout jfUnbindInfoLayout;
	private RelativeLayout jfBindLayout;
	private RelativeLayout jfNoLayout;
	private JFData jfData;
	// 未缴费信息
	private TextView unPayNumText;
	private TextView jfMsgText;

	//绑定
	private Button jfBindButton;
	// 蓝牙 wq
	private BluetoothWqManager bluetoothWqManager;
	// 蓝牙
	private BluetoothBleManager bleManager;
	//记录POP
	private PayLogDao operationLogDao;


	/**
	 * @desc fix GridView height
	 * @param gridView
	 */
	public static void fitGridHeight(GridView gridView) {
		// With no adapter the grid height is left as it is.
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Steps by four, so only the first item of each row is measured, which assumes four
		// columns; with 10 items, i takes 0, 4 and 8, and three row heights are summed.
		for (int i = 0, len = listAdapter.getCount(); i < len; i += 4) {
			View listItem = listAdapter.getView(i, null, gridView);
			// measure(0, 0) passes UNSPECIFIED specs, so each item reports the height it wants
			// rather than one limited by the grid.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		// The cast needs the grid's layout params to be margin params; other params would throw
		// ClassCastException.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(10, 10, 10, 10);
		gridView.setLayoutParams(params);
	}

	// -----------------------------------------------------------------------------
	// control refresh

	/**
	 * @desc refresh jf data and user views...
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Payment data and user views are refreshed on every resume, not only on first creation.
		requestJfIndex();
		initUserViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_index_new;
	}	

	@Override
	protected void initData() {
		// The SharedPrefsHelper stores the payment bind state that showJfData writes under
		// "JIAOFEI".
		statLogger = new SharedPrefsHelper(getContext());
		
		schoolPhotoView = (ImageView) findChildView(R.id.iv_title);
		
		jfUnbindInfoLayout = (RelativeLayout) findChildView(R.id.rl_jf_bdinfono);
		
		jfBindLayout = (RelativeLayout) findChildView(R.id.rl_jf_bangding);
		jfBindLayout.setOnClickListener(new FragmentHomeNewWebClickListener(this));

		jfNoLayout = (RelativeLayout) findChildView(R.id.rl_jf_no);
		unPayNumText = (TextView) findChildView(R.id.tv_home_jiaofei);
		jfMsgText = (TextView) findChildView(R.id.tv_msg);

		jfBindButton = (Button) findChildView(R.id.btn_home_bangding);
		jfBindButton.setOnClickListener(new FragmentHomeNewBannerClickListener(this));

		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		// Needs an existing loginUser bean, since initUserViews reads it without a null check.
		initUserViews();//自定义图片

		jfPayButton = (Button) findChildView(R.id.btn_home_jiaofei);
		jfPayButton.setOnClickListener(new FragmentHomeNewMoreClickListener(this));

		titleLayout = findChildView(R.id.layout_title);
		titleText = (TextView) findChildView(R.id.tv_title);
		// The title starts as the app name and is replaced by the school name once showSchoolInfo
		// gets data.
		titleText.setText(com.jd.jdsdk.R.string.app_name);

		subAppGrid = (GridView) findChildView(R.id.gv_sub_app);
		subAppGrid.setOnItemClickListener(new FragmentHomeNewSubAppItemClickListener(this));

		bannerPager = (WrapContentHeightViewPager) findChildView(R.id.vp_banners);
		bannerAdapter = new BannerViewPagerAdapter(getActivity());
		bannerPager.setAdapter(bannerAdapter);
		// Auto-scroll interval and page-scroll duration in milliseconds.
		bannerPager.setInterval(5000);
		bannerPager.setScrollDuration(300);
		bannerIndicator = (ViewPagerIndicator) findChildView(R.id.vp_banners_indicator);

		appPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);

		operationLogDao = new PayLogDao();

		// Must be created before refreshLineCard runs below, or the line-card service check is
		// skipped.
		lineCardManager = new EcardErrorDialog();

		// load from cache
		loadCachedIndex();
		// request data from server
		requestJfIndex();
		requestIndex();

		//刷新线卡
		refreshLineCard();

		// register broadcast receivers
		registerReceivers();

		// bluetooth ble module
		registerBleCallback();

		// bluetooth wqble module
		registerWqCallback();
	}


    @Override
    protected void onPageShow() {
	    super.onPageShow();
	    refreshLineCard();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The user is reloaded whatever the result, since the started screen may have changed it.
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);//重新获取用户数据
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE) {
				requestIndex();//请求首页数据
				requestJfIndex();//请求交费数据
			} else if (requestCode == 7) {
				requestIndex();
				requestJfIndex();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// bluetooth-ble
		unregisterBleCallback();
		// bluetooth-wq
		unregisterWqCallback();
	}

	// -----------------------------------------------------------------------------
	// restore from local
	/**
	 * @desc load buffered data when page enter...
	 */
	private void loadCachedIndex() {
		// A null or empty cache string means nothing is shown until the server reply arrives.
		String indexInfo = HomeCacheStore.getInstance().getIndexJson();
		if (!TextUtils.isEmpty(indexInfo)) {
			IndexInfoResult indexInfoResult = JSON.parseObject(indexInfo,
					IndexInfoResult.class);
			if (indexInfoResult != null) {
				showSchoolInfo(indexInfoResult.getSchoolInfo());
				((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(SchoolInfo.class, indexInfoResult.getSchoolInfo());
				showBanners(indexInfoResult.getBannerInfo());
				showSubApps(indexInfoResult.getSubApps());
			}
		}
	}


	// -----------------------------------------------------------------------------
	// 三个入口 logic

	void showEcardInfo(LoginEcardInfoResult result) {
	}

	/**
	 * 显示未缴费信息
	 */
	void showJfData(JFData jfData) {
		((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(JFData.class, jfData);
		if(jfData!=null){
			statLogger.putInt("JIAOFEI", jfData.getBindInfo());
			Log.i("llllllllll", jfData.getBindInfo()+"");
			// bindInfo 0 shows the not-bound layout with the server message, and 1 shows the bound
			// layout with the unpaid count. Any other value leaves both layouts as they were.
			if(jfData.getBindInfo() == 0){
				jfBindLayout.setVisibility(View.GONE);
				jfNoLayout.setVisibility(View.VISIBLE);
				jfMsgText.setText(jfData.getMsg());
			}else if(jfData.getBindInfo() == 1){
				jfNoLayout.setVisibility(View.GONE);
				jfBindLayout.setVisibility(View.VISIBLE);
				unPayNumText.setText(jfData.getUnPayNum());
			}
		}else{
			Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
		}
	}

	void showSchoolInfo(SchoolInfo schoolInfo) {
		((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(SchoolInfo.class, schoolInfo);
		if (schoolInfo != null) {
			titleText.setText(schoolInfo.getName());
			Log.v("学校图片-----------",schoolInfo.getSchoolPhoto()+"");
			// The placeholder drawable is shown until the photo loads or if it cannot be loaded.
			ImageLoader.load(getActivity(), schoolInfo.getSchoolPhoto()).placeholder(
					R.drawable.home_schoolphoto).into(schoolPhotoView);
		}
	}

	private void openUrl(String url) {
		try {
			// 以http开头的走webview，否则交给系统处理
			if (url.startsWith("http")) {
				Intent intent = new Intent(getContext(),
						JsMethodWebViewActivity.class);
				intent.putExtra("webpath", url);
				getContext().startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				getContext().startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录NFC操作日志
	 * 
	 * @param placeId
	 *            保留字段
	 * @param remark
	 *            事件内容
	 */
	void saveNfcLog(String placeId, String remark) {
		LogUtils2.debug("----FragmentHome,保存NFC日志：内容----" + remark, new Object[0]);
		if (!TextUtils.isEmpty(remark)) {
			try {
				// The raw remark is logged before parsing, so it is recorded even when it is not
				// valid JSON.
				logOperation("", "NFC领款", "主页", remark);
				// 统计状态为0的领款记录
				int statusCount = 0;
				// A parse failure, or a null bean, throws and is caught below, so no charge
				// request is sent.
				BelvaZaLKInfoBean infoBean = JSONObject.parseObject(remark, BelvaZaLKInfoBean.class);
				if(infoBean.getLkMoneys()!=null){
					for (BelvaZaLKInfoChildBean childBean : infoBean.getLkMoneys()) {
						// Only entries with status 0 are counted. Statuses [0, 1, 0] give 2, and
						// requestLkCharge(2) is called.
						if (childBean.getStatus()==0) {
							statusCount++;
						}
					}
					if(statusCount>0){
						requestLkCharge(statusCount);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 记录自定义POP操作日志
	 * 
	 * @param placeId
	 * @param category
	 * @param action
	 * @param label
	 */
	void logOperation(String placeId, String category, String action,
			String label) {
		if (operationLogDao != null) {
			// With no user loaded the log is saved under user id "0". The 5 passed to insertLog is a
			// fixed log type.
			long userId = 0;
			if (loginUser != null) {
				userId = loginUser.getId();
			}
			// The timestamp is the current time in milliseconds when the log is written.
			operationLogDao.insertLog(String.valueOf(userId),
					System.currentTimeMillis(),
					5, placeId, category, action, label);
		}
	}

	void showSubApps(List<SubApp> subApps) {
		boolean isLineCard = false;
		// A null list leaves the grid and its adapter as they were.
		if (subApps != null) {
			//去掉领款
			for (int i = 0; i < subApps.size(); i++) {
				SubApp app = subApps.get(i);
				// Entries of type "1" are removed in place, so the caller's list is changed too.
				if ("1".equals(app.getType())) {
					subApps.remove(app);
					// Stepping back re-checks the element that shifted into slot i. With types [1,
					// 1, 2], index 0 is removed twice and only [2] remains.
					i--;
				}
			}
			subAppAdapter = new HomeSubAppAdapter(getActivity());
			// The cap of 8 is set only when at least eight apps remain after removal.
			if (subApps.size() >= 8) {
				subAppAdapter.setMaxCount(8);
			}
			//卡充值
			SubApp mSubApp = new SubApp();
			// The synthetic recharge entry uses id "-999" and is put first, before the server
			// apps, only for line-card users.
			mSubApp.setId("-999");
			mSubApp.setName("校园卡充值");
			List<SubApp> mList = new ArrayList<SubApp>();
			// Needs a non-null loginUser.
			if (loginUser.getIsLineCard()) {
				mList.add(mSubApp);
				isLineCard = true;
			}
			mList.addAll(subApps);
			subAppAdapter.addAll(mList);
			subAppAdapter.setShowCard(isLineCard);
			// A new adapter is built on each call, so earlier items are dropped rather than
			// merged.
			subAppGrid.setAdapter(subAppAdapter);

			// Must run after setAdapter, because fitGridHeight measures items through the grid's
			// adapter.
			fitGridHeight(subAppGrid);
		}
	}

	private void showToast(String message) {
		ToastHelper.show(getContext(), message);
	}

	void showBanners(List<BannerInfo> bannerInfoList) {
		if (bannerInfoList != null) {
			// A new adapter replaces the old one on each call, and the indicator is re-bound to
			// the pager.
			bannerAdapter = new BannerViewPagerAdapter(getActivity());
			bannerAdapter.setBannerList(bannerInfoList);
			bannerPager.setAdapter(bannerAdapter);
			bannerIndicator.setViewPager(bannerPager);
			// 多于一张时切到第二页
			int count = bannerAdapter.getCount();
			if (count > 1) {
				bannerPager.setCurrentItem(1);
			}
			// The indicator count comes from the list size, not from the adapter count used just
			// above.
			bannerIndicator.setCount(bannerInfoList.size());
		}
	}

	/**
	 * @desc init user views...
	 */
	void initUserViews() {
		// The views are looked up again on each call because onResume also calls this method.
		defaultPicView = (ImageView) this.findChildView(R.id.iv_home_img_no);
		customPicView = (ImageView) this.findChildView(R.id.iv_home_img);
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);//重载用户对象
		// Both image views load the same custom picture path with the same placeholder.
		ImageLoader.load(getActivity(), loginUser.getCustomPicPath())
				.placeholder(R.drawable.icon_default_my).into(customPicView);
		ImageLoader.load(getActivity(), loginUser.getCustomPicPath())
				.placeholder(R.drawable.icon_default_my).into(defaultPicView);
		// the card info of a bound card (on resume, and after a bind or unbind): its unit code and
		// customer id make the load key
		if (loginUser.getBindCard()) {
			requestEcardInfo();
		}
	}

	/**
	 * @param lkMoney
	 *            待领款记录数
	 */
	private void requestLkCharge(int lkMoney) {
		//请求NFC领款
		NfcLkRequest nfcLkRequest = new NfcLkRequest(lkMoney);
		// The count of status-0 records is sent through requestText, and the reply goes to the NFC
		// callback.
		requestText(nfcLkRequest, new FragmentHomeNewNfcCallback(this));
	}
	
	private void showMenuDialog(){
		HomeMenuDialogView homeMenuDialogView = new HomeMenuDialogView(getContext());
		Window dialogWindow = homeMenuDialogView.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is anchored to the top-right corner.
		dialogWindow.setGravity(Gravity.TOP|Gravity.RIGHT);
		
		int[] location = new int[2];
		titleLayout.getLocationInWindow(location); 
		// The vertical offset equals the title bar height, so the dialog opens just below the
		// title.
		lp.y = titleLayout.getHeight();
		
		homeMenuDialogView.setCanceledOnTouchOutside(true);
		homeMenuDialogView.show();
	}

	/**
	 * @desc request index from server
	 */
	private void requestIndex() {
		IndexReqData indexReqData = new IndexReqData();
		// The index request is sent with a null second argument; the reply goes to the index
		// callback, which holds this fragment.
		remoteAccessor.request(indexReqData.getRequestMethod(), null,
				indexReqData.toJsonString(), new FragmentHomeNewIndexCallback(this));
	}

	/**
	 * @desc request jf data from server
	 */
	private void requestJfIndex() {
		Log.v("测试------","111111111111111");
		final IndexReqDataJF indexReqData = new IndexReqDataJF();
		// Called both from initData and from each onResume, so it may run twice when the page
		// first appears.
		remoteAccessor.request(indexReqData.getRequestMethod(), null,
				indexReqData.toJsonString(), new FragmentHomeNewJfCallback(this));
	}

	private void requestEcardInfo() {
		if (isJfRequesting) {
			LogUtils2.debug("--正在请求一卡通数据，此次不在重复请求。", new Object[0]);
			return;
		}
		// The flag is set before the request is sent, so a call made while this one is pending
		// returns early.
		isJfRequesting = true;
		LoginEcardInfoRequest loginEcardInfoRequest = new LoginEcardInfoRequest();
		remoteAccessor.request(loginEcardInfoRequest.getRequestMethod(), null,
				loginEcardInfoRequest.toJsonString(), new EcardBalanceCallback(this));
	}

	private EcardErrorDialog lineCardManager;
	private Button jfPayButton;
	
	private void refreshLineCard() {
		// The service check runs only for line-card users, on init and on each onPageShow.
		if (loginUser.getIsLineCard()) {// 是线卡的情况下需要判断服务是否正确
			if (lineCardManager != null) {
				// The check is called with a null argument.
				lineCardManager.checkEcardService(null);
			}
		}
	}

	private void doNothing(){
		
	}

	// -----------------------------------------------------------------------------
	// event handle

	private BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);
	private BroadcastReceiver lkSuccessReceiver = new HomeActionReceiver(this);
	private BroadcastReceiver zeroChargeReceiver = new FragmentHomeNewNfcReceiver(this);

	/**
	 * @desc register receivers for user info, network and NFC events...
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.belvaza.ui.activity.mysetting.userinfo_change");
		intentFilter.addAction(SystemApplication.netRestoreAction);
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
		// 零钱补助领取成功
		intentFilter
				.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		// All three receivers are registered with the same filter, so each one receives all four
		// actions.
		getActivity().registerReceiver(userInfoReceiver, intentFilter);
		getActivity().registerReceiver(lkSuccessReceiver, intentFilter);
		getActivity().registerReceiver(zeroChargeReceiver, intentFilter);

		// add receivers...
		IndexActivity.trackReceivers(userInfoReceiver, lkSuccessReceiver,
				zeroChargeReceiver);
	}

	/**
	 * @desc register Bluetooth 4.0
	 */
	private void registerBleCallback() {
		LogUtils2.info("----注册蓝牙ble领款回调");
		bleManager = new BluetoothBleManager(getActivity());
		// A new manager is created on each call, and the listener gets this fragment.
		bleManager.register(new FragmentHomeNewBleListener(this));
	}

	private void unregisterBleCallback() {
		LogUtils2.info("----注销蓝牙ble领款回调");
		// The null check covers the case where onDestroy runs before initData created the manager.
		if (bleManager != null) {
			bleManager.unregister();
		}
	}

	/**
	 * @desc register watch listener
	 */
	private void registerWqCallback() {
		LogUtils2.info("----注册蓝牙ble领款wq回调");
		bluetoothWqManager = new BluetoothWqManager(getActivity());
		// Registered alongside the BLE manager; both are unregistered in onDestroy.
		bluetoothWqManager.register(new FragmentHomeNewWatchdataListener(this));
	}

	private void unregisterWqCallback() {
		LogUtils2.info("----注销蓝牙ble领款wq回调");
		// The null check covers the case where the wq manager was never created.
		if (bluetoothWqManager != null) {
			bluetoothWqManager.unregister();
		}
	}
}
