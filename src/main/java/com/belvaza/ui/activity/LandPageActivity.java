/*
 * Shows the app's entry screen with a login button and a register button. The Bundle-taking
 * onCreate makes the status bar transparent, lets content draw beneath it, and turns off
 * swipe-back. The no-argument onCreate hook hides the head title. onButtonClick sends a login tap
 * to LoginActivityNew. A register tap is tracked and then goes either to school selection or
 * straight to phone entry, depending on a string resource.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.thirdlogin.activity.BaseThirdLoginActivity;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 登陆首页
 *
 */
public class LandPageActivity extends BaseThirdLoginActivity {

    private void initLayout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21. The translucent flag is cleared first because a
        // translucent status bar would override the colour set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Swipe-back is turned off because this is the first screen, so there is nothing behind it
        // to return to.
        setSwipeBackEnable(false);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_land_page;
    }

    @Override
    protected void onCreate() {
        toggleHeadTitle(false);
        initLayout();
    }

    @Override
    protected boolean onBackClick() {
        // Back closes the whole app through cleanAndExitSystem before the base handling runs.
        cleanAndExitSystem();
        return super.onBackClick();
    }

    /**
     * 按钮监听
     *
     * @param view
     */
    public void onButtonClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                AppUtils.startActivity(this, LoginActivityNew.class);
                break;
            case R.id.btn_regist:
                BehaviorAnalysisUtil.trackRegist(this);
                // Boolean.valueOf gives true only for "true", ignoring case. For example, "TRUE"
                // takes the phone path, while "yes" or an empty value leads to school selection.
                boolean isOnlyBindPhone = Boolean.valueOf(getString(R.string.isSingle));
                if (!isOnlyBindPhone) {
                    AppUtils.startActivity(this, Register_SelectSchool1Activity.class);
                } else {
                    Intent intent = new Intent(this, Register_InputPhoneNumActivity.class);
                    // In single mode, the school id comes from a resource rather than from a user
                    // choice.
                    intent.putExtra("BUNDLE_KEY_SCHOOL_ID", getString(R.string.school_customId));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

}
