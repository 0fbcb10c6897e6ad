/*
 * Runs the account and password login screen. initViews binds the widgets and routes their clicks
 * to onClick, then onCreate fills in the saved login name and password. A tap on the login button
 * passes through attemptLogin: it stops at the first empty field, and otherwise doLogin sends a
 * LoginReqData with the trimmed values to requestRemoteText. When the isTest resource is "true", a
 * link opens showConfigDialog. There the remote IP and port stored in ApplicationPreference can be
 * changed through the dialog's listeners. handler2 lets posted messages fill in either input
 * field.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.ui.thirdlogin.activity.BaseThirdLoginActivity;
import com.belvaza.ui.widget.MessageDialog2;

/**
 * 登录界面
 */
public class LoginActivityNew extends BaseThirdLoginActivity implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    LinearLayout clearAccountLayout;
    private LinearLayout togglePasswordLayout;
    private Button loginButton;
    private TextView loginMessageText;
    /**
     * This starts false, so the first tap on the toggle shows the password in plain text.
     */
    private boolean passwordVisible;
    private ImageView passwordToggleIcon;
    private TextView configIpPortText;

    private void initViews() {
        accountInput = getViewById(R.id.Activity_login_edit_account);
        passwordInput = getViewById(R.id.Activity_login_edit_password);
        clearAccountLayout = getViewById(R.id.Activity_login_linea_cleanAccount);
        togglePasswordLayout = getViewById(R.id.Activity_login_linea_sawpassword);
        loginButton = getViewById(R.id.Activity_login_btn_login);
        loginMessageText = getViewById(R.id.Activity_login_message_login);
        configIpPortText = getViewById(R.id.Activity_config_ip_port);

        loginButton.setOnClickListener(this);
        loginMessageText.setOnClickListener(this);
        clearAccountLayout.setOnClickListener(this);
        togglePasswordLayout.setOnClickListener(this);
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        // The icon is swapped in onClick so that it always matches passwordVisible.
        passwordToggleIcon = (ImageView) getViewById(R.id.btnSawPassword);

        // The link becomes visible only when the isTest resource is exactly "true". The comparison
        // is case-sensitive, so "TRUE" keeps it hidden.
        if (!TextUtils.isEmpty(getResources().getString(R.string.isTest))
                && getResources().getString(R.string.isTest).equals("true")) {
            configIpPortText.setVisibility(View.VISIBLE);
        }
        configIpPortText.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * The dialog and its view are built once, on first use, and reused afterwards. Every later
     * call reuses the same inflated view, so any text left in its fields carries over to the next
     * opening.
     */
    MessageDialog2 configDialog;
    private View configView;

    final void showConfigDialog() {
        if (configDialog == null) {
            configDialog = new MessageDialog2(this);
            configView = LayoutInflater.from(this).inflate(R.layout.layout_config_network, null);
            configDialog.setCustomView(configView);
            configDialog.setTitleText("配置网络");
        }

        final EditText ipEdit = (EditText) configView.findViewById(R.id.config_netWork_ip);
        final EditText portEdit = (EditText) configView.findViewById(R.id.config_netWork_port);
        CheckBox isRemoteServiceCheckBox = (CheckBox) configView.findViewById(R.id.isRemoteService);
        final ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        // Stored values are loaded only when a remote service is marked available. IP and port are
        // written only as a pair, and only if the IP is non-empty and the port is positive. With
        // port 0, for example, both fields keep whatever they held before.
        if (preference.isRemoteAvailable()) {
            isRemoteServiceCheckBox.setChecked(true);
            String saveIp = preference.getRemoteIp();
            int port = preference.getRemotePort();
            if (!TextUtils.isEmpty(saveIp) && port > 0) {
                ipEdit.setText(saveIp);
                portEdit.setText(String.valueOf(port));
            }
        }

        configDialog.setHeadDividerHidden(true);

        // The buttons are set again on every opening, so each listener holds the widgets and
        // preference of the current call.
        configDialog.setPositiveButton("取消", new LoginDismissListener(this));

        configDialog.setNegativeButton("确定",
                new LoginSettingListener(this, isRemoteServiceCheckBox, ipEdit, portEdit, preference));

        final Spinner spinner = (Spinner) configView.findViewById(R.id.spinner);
        // The saved spinner position is restored only if the checkbox is checked and the position
        // is 0 or above. A stored -1 falls back to the first entry.
        if (isRemoteServiceCheckBox.isChecked() && preference.getRemoteIpPosition() >= 0) {
            spinner.setSelection(preference.getRemoteIpPosition());
        } else {
            spinner.setSelection(0, true);
        }
        spinner.setOnItemSelectedListener(new LoginUrlSelectListener(this, ipEdit, preference));

        configDialog.show();
    }


    /**
     * 尝试登录
     */
    private String attemptLogin() {
        // The result is null once the request has been sent; otherwise it is the prompt for the
        // first empty field, which also receives focus. The account is checked before the
        // password.
        String errMsg = null;
        if (StringUtils.isEmpty(accountInput.getText().toString())) {
            errMsg = "请输入登录账号";
            accountInput.requestFocus();
        } else if (StringUtils.isEmpty(passwordInput.getText().toString())) {
            errMsg = "请输入登录密码";
            passwordInput.requestFocus();
        } else {
            // Leading and trailing spaces are removed only from the values that are sent. The
            // emptiness checks above look at the raw text.
            doLogin(accountInput.getText().toString().trim(), passwordInput.getText().toString().trim(),
                    true, true);
        }
        return errMsg;
    }

    protected void doLogin(String username, String password, boolean isUpLocation, boolean direct) {


        LoginReqData loginReqData = new LoginReqData();
        loginReqData.setType("1");
        loginReqData.setUserName(username);
        loginReqData.setPassword(password);
        // The callback receives the username that was submitted, not the current text in the
        // field.
        requestRemoteText(loginReqData, this, new LoginRequestCallback(this, username));
    }

    @Override
    protected boolean onBackClick() {
        // 退出系统
        cleanAndExitSystem();
        return super.onBackClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清除数据
            case R.id.Activity_login_linea_cleanAccount:
                accountInput.setText("");
                passwordInput.setText("");
                break;

            // 切换是否可见的密码显示
            case R.id.Activity_login_linea_sawpassword:
                // Each tap switches between visible-password and password input types and keeps
                // the flag and icon in step.
                if (!passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                    passwordToggleIcon.setImageResource(R.drawable.icon_input_see_light);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                    passwordToggleIcon.setImageResource(R.drawable.icon_input_see_dark);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                Selection.setSelection(passwordInput.getEditableText(), passwordInput.getEditableText().length());
                break;

            // 账号登录提交请求
            case R.id.Activity_login_btn_login:
                attemptLogin();

                break;
            // 验证码登录
            case R.id.Activity_login_message_login:
                openActivity(MessageChoosePhoneActivity.class);
                break;
        }

    }

    /**
     * A LoginMessageHandler bound to this activity.
     */
    Handler messageHandler = new LoginMessageHandler(this);

    /**
     * what 1 sets the account field and what 2 sets the password field. Any other value is
     * ignored. msg.obj must be a String, or the cast throws.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    accountInput.setText((String) msg.obj);
                    break;
                case 2:
                    passwordInput.setText((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate() {
        setTitleMessage(getString(R.string.regist_login));
        initViews();

        // The fields are filled from the saved preference after initViews, so the views already
        // exist when this runs.
        accountInput.setText(getApplicationPreference().getLoginName());
        passwordInput.setText(getApplicationPreference().getPassword());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login_comman;
    }
}
