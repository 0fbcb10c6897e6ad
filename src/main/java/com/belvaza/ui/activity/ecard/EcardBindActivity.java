package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 绑定校园卡；成功后按 arg_target_pager 打开充值页或虚拟校园卡(见 EcardBindCallback)
 */
public class EcardBindActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText outidEdit;
	private EditText passwordEdit;

	Button bindButton;

	boolean bindSucceeded;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_bind_ecard;
	}

	/**
	 * 提交绑卡请求
	 */
	private void submitBind(String outid, String password) {
		BindEcardReqData reqData = new BindEcardReqData();
		reqData.setOutid(outid);
		reqData.setPassword(MD5.encode(password));
		showProgressDialog("正在绑定···");
		bindButton.setEnabled(false);
		requestRemoteText(reqData, this, new EcardBindCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			String outid = outidEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			if (StringUtils.isEmpty(outid)) {
				outidEdit.requestFocus();
				showToastMessage("请输入学工号");
				return;
			}
			if (StringUtils.isEmpty(password)) {
				passwordEdit.requestFocus();
				showToastMessage("请输入校园卡查询密码");
				return;
			}
			submitBind(outid, password);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		outidEdit = (EditText) getViewById(R.id.etCardNO);
		passwordEdit = (EditText) getViewById(R.id.etLoginPwd);
		bindButton = (Button) getViewById(R.id.btnSubmit);
		bindButton.setOnClickListener(this);
		setTitleMessage(R.string.bind_ecard_title);
	}
}
