/*
 * Shows six notification switches, starting from the flags in the shared LoginUserResult bean.
 * Each tap sends one request made of the switch's type number and its new state, and
 * RemindSettingCallback receives the same type and state.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;
import android.widget.CheckBox;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL006ReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class RemindAppActivity extends AppBaseActivity implements View.OnClickListener {
	
	/**
	 * Type codes sent as strings in the request, for example TYPE_ECARD goes out as "4"; they must
	 * match the codes the server expects for each switch.
	 */
	public static final int TYPE_REPLY= 0;
	public static final int TYPE_LIKE = 1;
	public static final int TYPE_BBS_CALL = 2;
	public static final int TYPE_VOICE = 3;
	public static final int TYPE_ECARD = 4;
	public static final int TYPE_APP = 5;
	
	private CheckBox likeCheck, replyCheck, callMeCheck, voiceCheck, ecardCheck, appCheck;
	LoginUserResult loginUser;

	private void loadSettings() {
		setTitleMessage("新消息提醒");
		
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		
		replyCheck.setChecked(loginUser.isReplyNotice());
		likeCheck.setChecked(loginUser.isLikeNotice());
		callMeCheck.setChecked(loginUser.isChatNotice());
		voiceCheck.setChecked(loginUser.isSoundNotice());
		ecardCheck.setChecked(loginUser.isCardNotice());
		appCheck.setChecked(loginUser.isAppNotice());
	}
	
	
	/**
	 * Sends a single switch change as its own request; nothing is saved locally here before the
	 * callback runs.
	 */
	private void updateSwitch(int type, boolean checked){
		GRZL006ReqData request = new GRZL006ReqData();
		request.setSwitchValue(checked);
		request.setSwitchType(String.valueOf(type));
		
		requestRemoteText(request, this, new RemindSettingCallback(this, type, checked));
	}

	private void initViews() {
		likeCheck = (CheckBox) getViewById(R.id.ckbBbsLiker);
		replyCheck = (CheckBox) getViewById(R.id.ckbReplyOrDiscuss);
		callMeCheck = (CheckBox) getViewById(R.id.ckbBbsCallMe);
		voiceCheck = (CheckBox) getViewById(R.id.ckbAppVoice);
		ecardCheck = (CheckBox) getViewById(R.id.ckbEcardNotice);
		appCheck = (CheckBox) getViewById(R.id.ckbAppNotice);

		likeCheck.setOnClickListener(this);
		replyCheck.setOnClickListener(this);
		callMeCheck.setOnClickListener(this);
		voiceCheck.setOnClickListener(this);
		ecardCheck.setOnClickListener(this);
		appCheck.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// A CheckBox has already toggled by the time its click listener runs, so isChecked returns
		// the new state that the user chose.
		switch (v.getId()) {
			case R.id.ckbReplyOrDiscuss:
				updateSwitch(TYPE_REPLY, replyCheck.isChecked());
				break;
			case R.id.ckbBbsLiker:
				updateSwitch(TYPE_LIKE, likeCheck.isChecked());
				break;
			case R.id.ckbBbsCallMe:
				updateSwitch(TYPE_BBS_CALL, callMeCheck.isChecked());
				break;
			case R.id.ckbEcardNotice:
				updateSwitch(TYPE_ECARD, ecardCheck.isChecked());
				break;
				
			case R.id.ckbAppNotice:
				updateSwitch(TYPE_APP, appCheck.isChecked());
				break;	
			case R.id.ckbAppVoice:
				updateSwitch(TYPE_VOICE, voiceCheck.isChecked());
				break;
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_setting_reminds;
	}
	
	@Override
	protected void onCreate() {
		// Views must be found before loadSettings sets their checked state.
		initViews();
		loadSettings();
	}
}
