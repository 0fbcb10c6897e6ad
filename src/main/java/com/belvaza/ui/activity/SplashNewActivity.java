package com.belvaza.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.ChangeKeyAndLoginUtil;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.guide.GuideInfo;
import com.belvaza.ui.activity.guide.SplashGuideActivity;
import com.belvaza.ui.activity.login.LoginParser;
import com.belvaza.ui.activity.login.LoginParserFactory;
import com.belvaza.ui.activity.update.UpdateChecker;
import com.belvaza.ui.common.AppBaseWithNoFitSystem;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.ui.widget.ToastHelper;

/**
 * 启动页：检查网络、交换密钥、检查更新、门户或自动登录，然后进入引导页、登录页或首页
 */
public class SplashNewActivity extends AppBaseWithNoFitSystem {

    ApplicationPreference preference;

    RemoteAccessor remoteAccessor;

    final Handler handler = new Handler(new SplashMessageHandler(this));

    MessageDialog2 configDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate() {
        toggleHeadTitle(false);
        new SplashInitThread(this).start();
    }

    void showToast(String message) {
        ToastHelper.show(this, message);
    }

    /**
     * 初始化完成，淡入启动图
     */
    void onSplashDone() {
        SystemApplication.setInitFlag(true);
        runOnUiThread(new SplashFadeInRunnable(this));
    }

    /**
     * 与服务器交换密钥，成功后检查更新，失败时提示
     */
    void exchangeKeys() {
        RemoteAccessor accessor = null;
        try {
            accessor = ChangeKeyAndLoginUtil.exchangeKeys(preference);
        } catch (Exception e) {
            LogUtils.error("SplashNewActivity", "交换密钥失败", e);
        }
        if (accessor != null) {
            SystemApplication.setWasDisconnected(false);
            runOnUiThread(new SplashProceedRunnable(this));
        } else {
            handler.sendMessage(handler.obtainMessage(1, "连接服务器失败，请稍后重试"));
        }
    }

    void showUpdateDialog() {
        UpdateChecker checker = new UpdateChecker(this);
        checker.setUpdateListener(new SplashUpdateListener(this));
        checker.checkUpdate();
    }

    /**
     * 门户登录，或用保存的token自动登录；都没有时进入登录页或引导页
     */
    void initFromIntent() {
        LoginParser parser = LoginParserFactory.create(getIntent());
        if (parser != null) {
            parser.execute(new SplashLoginCallback(this));
        } else if (!TextUtils.isEmpty(preference.getToken()) && !TextUtils.isEmpty(preference.getLoginName())) {
            LoginReqData loginReqData = new LoginReqData();
            loginReqData.setType("3");
            loginReqData.setUserName(preference.getLoginName());
            loginReqData.setToken(preference.getToken());
            SplashAutoLoginCallback callback = new SplashAutoLoginCallback(this);
            callback.setContext(this);
            remoteAccessor.request(loginReqData.getRequestMethod(), null, loginReqData.toJsonString(), callback);
        } else {
            goToLoginOrGuide();
        }
    }

    void saveLoginUser(LoginUserResult user) {
        addLoginUserBeanToFactory(user);
    }

    private boolean isGuideShown() {
        GuideInfo guide = preference.getUserGuide();
        return !SystemApplication.getCanShowGuide()
                || (guide != null && guide.isShowed() && guide.getVersionCode() == AppUtils.getVersionCode(this));
    }

    void goToIndexOrScheme() {
        if ("scheme".equals(getIntent().getStringExtra("arg_from"))) {
            startActivity(new Intent(this, IndexActivity.class));
            SchemeHelper.getEngine().execute((SchemeParameter) getIntent().getSerializableExtra("arg_scheme_data"));
        } else if (isGuideShown()) {
            startActivity(new Intent(this, IndexActivity.class));
        } else {
            Intent intent = new Intent(this, SplashGuideActivity.class);
            intent.putExtra(SplashGuideActivity.EXTRA_GOTO, SplashGuideActivity.GOTO_INDEX);
            startActivity(intent);
        }
        finish();
    }

    void goToLoginOrGuide() {
        if (isGuideShown()) {
            startActivity(new Intent(this, LandPageActivity.class));
        } else {
            Intent intent = new Intent(this, SplashGuideActivity.class);
            intent.putExtra(SplashGuideActivity.EXTRA_GOTO, SplashGuideActivity.GOTO_LAND);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 测试版连接失败时配置服务器地址
     */
    void showNetworkConfigDialog() {
        configDialog = new MessageDialog2(this);
        View configView = LayoutInflater.from(this).inflate(R.layout.layout_config_network, null);
        configDialog.setCustomView(configView);
        configDialog.setTitle("配置网络");

        EditText ipEdit = (EditText) configView.findViewById(R.id.config_netWork_ip);
        EditText portEdit = (EditText) configView.findViewById(R.id.config_netWork_port);
        CheckBox isRemoteServiceCheckBox = (CheckBox) configView.findViewById(R.id.isRemoteService);
        if (preference.isRemoteAvailable()) {
            isRemoteServiceCheckBox.setChecked(true);
            ipEdit.setText(preference.getRemoteIp());
            portEdit.setText(String.valueOf(preference.getRemotePort()));
        }
        configDialog.setHeadDividerHidden(true);
        configDialog.setPositiveButton("取消", new SplashDialogDismissListener(this));
        configDialog.setNegativeButton("确定",
                new SplashSettingListener(this, isRemoteServiceCheckBox, ipEdit, portEdit, preference));
        Spinner spinner = (Spinner) configView.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new SplashServerSelectListener(this, ipEdit, preference));
        configDialog.show();
    }
}
