/*
 * Registration step where the user picks a school. On create it reads the third-party-login flag
 * and an optional "flag" mode from the intent, starts a SchoolSyncThread and asks for the device
 * position. The position is handed to a listener that can lead to requestSchoolListByLocation,
 * whose reply goes to SchoolListCallback. The search box drives refreshSchoolList, which shows
 * either schoolList or filteredSchoolList. Tapping a row goes one of three ways: a third-party
 * account registration request, a school result returned to the caller in profile-edit mode, or
 * the phone-number step of normal registration.
 */
package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.location.LocationListener;
import com.belvaza.db.SchoolDatabase;
import com.belvaza.location.LocationHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.login.RegistThirdAccountRequest;
import com.belvaza.rest.entities.regist.RegistGetSchoolListByPositionReqData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.rest.task.SchoolSyncThread;
import com.belvaza.ui.activity.circleadapter.RegisterSelectSchoolAdapter;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.List;

/**
 * 注册，选择学校（包括根据位置信息或则学校名称获取学校列表，并且选择其中一个）
 * 
 */
public class Register_SelectSchool1Activity extends AppBaseActivity {

	/**
	 * 第三方登录相关参数
	 */
	public final static String EXTRA_THIRD_LOGIN = "BUNDLE_KEY_THIRD_LOGIN";
	/**
	 * Written by newIntent and read back in requestThirdAccountRegister, so both sides must use
	 * the same keys.
	 */
	public final static String EXTRA_THIRD_UNIONID = "BUNDLE_KEY_THIRD_UNIONID";
	public final static String EXTRA_THIRD_TYPE = "BUNDLE_KEY_THIRD_TYPE";
	public final static String EXTRA_THIRD_IMAGEURL = "BUNDLE_KEY_THIRD_IMAGEURL";
	public final static String EXTRA_THIRD_NICKNAME = "BUNDLE_KEY_THIRD_NICKNAME";

	/**
	 * Passed to setResult in profile-edit mode; -1 is the same value as the platform's
	 * Activity.RESULT_OK, so a caller checking that constant sees success.
	 */
	protected static final int RESULT_OK = -1;
	protected static final int RESULT_CANCELED = -2;

	protected static final int DEFAULT_MODE = 0;

	// 学校名称输入框
	EditText schoolNameEdit;
	// 删除输入字的按钮
	ImageView clearButton;
	// 取消搜索按钮
	TextView cancelButton;
	// 位置信息布局
	LinearLayout locationLayout;
	// 学校列表
	private ListView schoolListView;
	// 空布局
	private View emptyView;
	// 转圈圈
	ProgressBar progressBar;
	// 数据库服务
	SchoolDatabase dbHelper;

	/**
	 * Holds the rows on screen; handleSchoolSelected indexes into its items, so a tapped position
	 * always refers to the list currently shown, filtered or full.
	 */
	private RegisterSelectSchoolAdapter schoolAdapter;

	/**
	 * Full list, shown whenever the search box is empty; it may still be null when
	 * refreshSchoolList runs.
	 */
	List<SchoolResult> schoolList;

	/**
	 * List shown while search text is present; null or empty makes the empty view appear.
	 */
	List<SchoolResult> filteredSchoolList;

	/**
	 * Stays false unless the intent carries EXTRA_THIRD_LOGIN, and when true it wins over mode in
	 * handleSchoolSelected.
	 */
	private boolean thirdLogin;

	/**
	 * Defaults to R.id.btn_regist (normal registration); an int "flag" extra replaces it, and
	 * R.id.my_profile_custom switches to edit-school mode.
	 */
	private int mode = R.id.btn_regist;

	LocationListener locationListener = new SchoolLocationCallback(this);

	/**
	 * 得到第三方登录注册的Intent
	 */
	public static Intent newIntent(Activity activity, String type, String unionId, String nickName, String imageUrl) {
		Intent intent = new Intent();
		intent.setClass(activity, Register_SelectSchool1Activity.class);
		intent.putExtra(EXTRA_THIRD_IMAGEURL, imageUrl);
		intent.putExtra(EXTRA_THIRD_LOGIN, true);
		intent.putExtra(EXTRA_THIRD_NICKNAME, nickName);
		intent.putExtra(EXTRA_THIRD_UNIONID, unionId);
		// The incoming type is parsed and shifted up by one before storing, e.g. "0" becomes "1";
		// a non-numeric type throws NumberFormatException here.
		intent.putExtra(EXTRA_THIRD_TYPE, String.valueOf(Integer.parseInt(type) + 1));
		return intent;
	}

	// 处理选中的学校
	final void handleSchoolSelected(int position) {
		SchoolResult schoolResult = schoolAdapter.getItems().get(position);

		// The third-party check comes first, so a third-party flow never returns a result even if
		// mode is my_profile_custom.
		if (thirdLogin) {
			requestThirdAccountRegister(schoolResult.getId());
		} else if (mode == R.id.my_profile_custom) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putString("itemInfo", schoolResult.getSchoolname());
			bundle.putSerializable("schoolInfo", schoolResult);
			intent.putExtras(bundle);
			// Push state is told about the change before the result is set and the screen closes.
			PushUtils.getInstance().onSchoolChanged();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(this, Register_InputPhoneNumActivity.class);
			// The id is sent as a string, e.g. 42 becomes "42".
			intent.putExtra("BUNDLE_KEY_SCHOOL_ID", schoolResult.getId() + "");
			intent.putExtra("BUNDLE_KEY_SCHOOL_NAME", schoolResult.getSchoolname());
			startActivity(intent);
		}
	}

	/**
	 * custom is the chosen school id; the other fields come from the extras newIntent stored, and
	 * the reply is handled by RegisterLoginCallback.
	 */
	private void requestThirdAccountRegister(long custom) {
		String nickname = getIntent().getStringExtra(EXTRA_THIRD_NICKNAME);
		String type = getIntent().getStringExtra(EXTRA_THIRD_TYPE);
		String unionid = getIntent().getStringExtra(EXTRA_THIRD_UNIONID);
		String imageUrl = getIntent().getStringExtra(EXTRA_THIRD_IMAGEURL);

		RegistThirdAccountRequest registThirdAccountRequest = new RegistThirdAccountRequest();
		registThirdAccountRequest.setUnionid(unionid);
		registThirdAccountRequest.setCustomId(String.valueOf(custom));
		registThirdAccountRequest.setNickname(nickname);
		registThirdAccountRequest.setThirdImgUrl(imageUrl);
		registThirdAccountRequest.setType(type);
		requestRemoteText(registThirdAccountRequest, this, new RegisterLoginCallback(this));

	}

	// 搜索某个位置的学校列表
	final void requestSchoolListByLocation(String latitude, String longitude) {

		// 设置参数
		RegistGetSchoolListByPositionReqData requestData = new RegistGetSchoolListByPositionReqData();
		// Coordinates are forwarded as the strings received, with no parsing or range check.
		requestData.setLat(latitude);
		requestData.setLng(longitude);
		Log.i(TAG, "开始根据位置请求学校列表：" + requestData.toJsonString());

		this.requestRemoteText(requestData, this, new SchoolListCallback(this));
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.setTitleMessage(getString(R.string.regist_selectschool));

		this.schoolNameEdit = (EditText) this.getViewById(R.id.edit_schoolname);
		this.clearButton = (ImageView) this.getViewById(R.id.btn_register_deleteinputedschoolname);
		// Clear and cancel buttons start hidden, and so do the empty view and progress bar below.
		clearButton.setVisibility(View.GONE);
		this.cancelButton = (TextView) this.getViewById(R.id.btn_cancle);
		cancelButton.setVisibility(View.GONE);
		this.locationLayout = (LinearLayout) this.getViewById(R.id.layout_location);

		// 学校列表
		this.schoolListView = (ListView) this.getViewById(R.id.listView_schoollist);
		this.schoolAdapter = new RegisterSelectSchoolAdapter(this);
		this.schoolListView.setAdapter(schoolAdapter);
		// 空视图
		this.emptyView = this.getViewById(R.id.layout_empty_data);
		emptyView.setVisibility(View.GONE);
		// 请求进度条
		this.progressBar = (ProgressBar) this.getViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		// Every listener gets this activity, so they can reach its package-private fields and
		// methods.
		schoolNameEdit.addTextChangedListener(new SchoolSearchTextWatcher(this));

		clearButton.setOnClickListener(new SchoolInputClearListener(this));
		cancelButton.setOnClickListener(new SchoolInputClearSecondListener(this));
		locationLayout.setOnClickListener(new SchoolSearchRetryClickListener(this));

		// 学校列表点击监听
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
	}

	/**
	 * Shows both the inline spinner and a dialog; hideProgress clears both. Each call makes a new
	 * LocationHelper and passes it to its listener with this activity.
	 */
	final void requestLocation2() {
		// 显示加载框
		this.progressBar.setVisibility(View.VISIBLE);
		this.showProgressDialog("正在获取位置信息");
		LocationHelper locationHelper = new LocationHelper();
		locationHelper.setCallback(new SchoolLocationListener(this, locationHelper));
		locationHelper.start();
	}

	// 刷新界面
	final void refreshSchoolList() {
		String schoolName = schoolNameEdit.getText().toString();
		// With no search text the full list is shown and the empty view is always hidden, even if
		// that list is empty.
		if (TextUtils.isEmpty(schoolName)) {
			schoolAdapter.replaceItems(schoolList);
			emptyView.setVisibility(View.GONE);
		} else {
			// The adapter is cleared before the filtered list goes in, so no old rows remain when
			// the filtered list is null.
			schoolAdapter.clearItems();
			schoolAdapter.replaceItems(filteredSchoolList);
			if (filteredSchoolList != null && filteredSchoolList.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	// 隐藏对话框
	protected void hideProgress() {
		this.progressBar.setVisibility(View.GONE);
		closeProgressDialog();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_register_selectschool;
	}

	@Override
	protected void onCreate() {
		initViews();
		// The extra is read only when present, so thirdLogin keeps its false default otherwise.
		if (getIntent() != null && getIntent().hasExtra(EXTRA_THIRD_LOGIN)) {
			thirdLogin = getIntent().getBooleanExtra(EXTRA_THIRD_LOGIN, false);
		}

		// The sync thread runs at the same time as the location request started below; nothing
		// here waits for it.
		SchoolSyncThread schoolSyncThread = new SchoolSyncThread(this);
		schoolSyncThread.start();
		Bundle bundle = getIntent().getExtras();
		// getExtras() is null when the intent has no extras, hence the check before reading
		// "flag".
		if (bundle != null) {
			if (bundle.containsKey("flag")) {
				mode = getIntent().getExtras().getInt("flag");
			}
		}

		if (mode == R.id.my_profile_custom) {
			setTitleMessage("修改学校");
		}

		// Views and mode must be ready before the location request, since its callbacks update
		// them.
		dbHelper = new SchoolDatabase(this);
		this.requestLocation2();
	}
}
