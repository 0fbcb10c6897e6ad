/*
 * Changes the login password after local checks on three fields, sending the old and new values in
 * a GRZL004 request handled by ModifyPwdCallback. The captcha link shows a confirmation dialog
 * naming the user's stored mobile, with ModifyPwdCaptchaListener on its 确定 button. A RESULT_OK
 * from any launched activity runs onPasswordChanged, which tells the user to log in again,
 * finishes the screen, cleans up the app and logs out. loginUser comes from the bean factory in
 * onCreate, and the captcha click relies on it.
 */
package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL004ReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.utils.LogoutHelper;

public class ModifyPwdActivity extends AppBaseActivity implements
        View.OnClickListener {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button confirmButton;
    private TextView toCaptchaView;
    private LoginUserResult loginUser;
    /**
     * Created once on first use and reconfigured on every show.
     */
    MessageDialog2 confirmDialog;

    private void showConfirmDialog(String mobile) {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog2(this);
        }
        confirmDialog.setTitleText(getString(R.string.message_dialog_title));
        confirmDialog.setCancelable(true);
        confirmDialog.setHeadDividerHidden(true);
        confirmDialog.setMessage(String.format(
                getString(R.string.message_login_confirmMessage), mobile));
        confirmDialog.setPositiveButton("取消", new ModifyPwdCancelListener(
                this));
        confirmDialog.setNegativeButton("确定", new ModifyPwdCaptchaListener(this));
        confirmDialog.show();
    }

    private void setupTitle() {
        setTitleMessage("修改登录密码");
    }

    private void initViews() {
        oldPwdEdit = (EditText) getViewById(R.id.etOldPwd);
        newPwdEdit = (EditText) getViewById(R.id.etNewPwd);
        confirmPwdEdit = (EditText) getViewById(R.id.etNewPwdConfirm);
        confirmButton = (Button) getViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        toCaptchaView = (TextView) getViewById(R.id.tv_to_captcha);
        toCaptchaView.setOnClickListener(this);
    }

    /**
     * Reached from onActivityResult on any OK result. The toast is raised before finishActivity,
     * cleanAndExitApp and the logout run.
     */
    protected void onPasswordChanged() {
        this.showToastMessage("密码修改成功！请重新登录");
        this.finishActivity();
        this.cleanAndExitApp();
        new LogoutHelper(this).logout();
    }

    protected void requestChangePassword(String oldPwd, String newPwd) {
        // Both passwords are passed as typed.
        GRZL004ReqData reqData = new GRZL004ReqData(oldPwd, newPwd);
        requestRemoteText(reqData, getBaseContext(), new ModifyPwdCallback(
                this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result counts as a completed change.
        if (resultCode == Activity.RESULT_OK) {
            onPasswordChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Checks run in order and stop at the first failure, focusing the field at fault.
                if (StringUtils.isEmpty(oldPwdEdit.getText()
                        .toString())) {
                    oldPwdEdit.requestFocus();
                    showToastMessage("原始密码为空，请输入");
                    return;
                }
                // The bounds are inclusive: 6 to 12 characters pass. For example, 5 fails, 12
                // passes and 13 fails.
                if (newPwdEdit.getText().toString().length() < 6 || newPwdEdit.getText().toString().length() > 12) {
                    newPwdEdit.requestFocus();
                    showToastMessage("密码长度不能小于6或大于12！");
                    return;
                }
                // The match must be exact, so trailing spaces count.
                if (!newPwdEdit.getText().toString()
                        .equals(confirmPwdEdit.getText().toString())) {
                    confirmPwdEdit.requestFocus();
                    showToastMessage("确认密码与新密码不一致，请确认！");
                    return;
                }
                requestChangePassword(oldPwdEdit.getText().toString(),
                        newPwdEdit.getText().toString());
                break;
            case R.id.tv_to_captcha:
                showConfirmDialog(loginUser.getMobile());
                break;

        }
    }

    @Override
    protected void onCreate() {
        // Loaded before the views get their listeners, so loginUser is ready when the captcha link
        // is clicked.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        initViews();
        setupTitle();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_app_modify_loginpwd;
    }

}
