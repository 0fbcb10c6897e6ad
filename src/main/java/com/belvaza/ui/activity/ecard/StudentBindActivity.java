/*
 * Form that binds the user to a student record by real name and student or exam number. A tap on
 * submit checks the name and then the number for emptiness, focusing the first empty field.
 * submitBind then sends a BindStudentReqData with a progress dialog and the button disabled.
 * finish is overridden to send a "bindStudent" callback: code 0 with "绑定成功" when bindSuccess is
 * set, otherwise 1 with "绑定失败".
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.ecard.BindStudentReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.web.api.CallbackParameter;

/**
 *  绑定校园卡用户
 */

public class StudentBindActivity extends AppBaseActivity implements View.OnClickListener{

	private EditText nameEdit;
	private EditText cardNoEdit;
	
	Button submitButton;

    /**
     * Starts false and is package-private; the callback code in finish depends on it.
     */
    boolean bindSuccess;
    
    @Override
	protected int setContentViewId() {
		return R.layout.activity_bind_student;
	}
    
    private void initTitle(){
		setTitleMessage(R.string.bind_student_title);
	}
    
    /**
	 * 提交学生绑定请求
	 */
	private void submitBind(String name, String card){
		BindStudentReqData reqData = new BindStudentReqData();
		reqData.setUserName(name);
		reqData.setStuNo(card);
		
		showProgressDialog("正在提交请求···");
		// Disabled so repeated taps cannot submit twice; it is not turned back on in this class.
		submitButton.setEnabled(false);
		requestRemoteText(reqData,this,new StudentBindTaskCallback(this));
	}
	
	private void bindViews(){
		nameEdit = (EditText)getViewById(R.id.etName);
		cardNoEdit = (EditText)getViewById(R.id.etCardNO);
	    submitButton = (Button)getViewById(R.id.btnSubmit);
	    submitButton.setOnClickListener(this);
	}

    private void sendBindCallback(){
        CallbackParameter callp=new CallbackParameter();
        callp.setType("bindStudent");
        callp.setCode(bindSuccess?0:1);
        callp.setMessage(bindSuccess?"绑定成功":"绑定失败");
        callp.setExtra_data("");
        callp.send(this,"js_callback");
    }

    @Override
    public void finish() {
        // Sent before super.finish, so every close reports the outcome, including leaving without
        // submitting, which reports failure.
        sendBindCallback();
        super.finish();
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			String name = nameEdit.getText().toString();
			String cardNo = cardNoEdit.getText().toString();
			
			// The name is checked first, so with both fields empty only the name prompt appears.
			if (StringUtils.isEmpty(name)) {
				nameEdit.requestFocus();
				showToastMessage("请输入您的真实姓名");
				return ;
			}
			
			if (StringUtils.isEmpty(cardNo)) {
				cardNoEdit.requestFocus();
				showToastMessage("请输入学号或准考证号");
				return ;
			}
			submitBind(name,cardNo);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		bindViews();
		initTitle();
	}

}
