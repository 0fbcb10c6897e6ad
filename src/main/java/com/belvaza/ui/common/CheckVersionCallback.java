/*
 * Handles the server's answer to a version check: createResponseData supplies the parser, and
 * success casts the parsed result and passes it to handleVersionResult. A mandatory or optional
 * update stores the version name and description on the activity, sets forceUpdate accordingly,
 * and shows the update dialog. When no update is offered, a leftover file named after the
 * logged-in user is deleted and an up-to-date toast is shown.
 */
package com.belvaza.ui.common;

import android.os.Environment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.regist.CheckVersionResponseData;
import com.belvaza.rest.entities.regist.CheckVersionResult;

import java.io.File;

class CheckVersionCallback extends TextTaskCallback {

    final CheckVersionBaseActivity activity;

    CheckVersionCallback(CheckVersionBaseActivity activity) {
        this.activity = activity;
    }

    protected void handleVersionResult(CheckVersionResult result) {
        // Mandatory is tested first, so a result flagged both mandatory and optional is treated as
        // forced.
        if (result.isMustUpdate()) {
            // 强制升级
            activity.forceUpdate = true;
            activity.latestVersion = result.getAppVersionName();
            activity.updateMessage = result.getUpdateDesc();
            activity.showUpdateDialog(result);
        } else if (result.isUpdate()) {
            // 普通升级
            activity.forceUpdate = false;
            activity.latestVersion = result.getAppVersionName();
            activity.updateMessage = result.getUpdateDesc();
            activity.showUpdateDialog(result);
        } else {
            LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
            if (user != null) {

                // The name is "u_" plus the user id, e.g. id 42 gives "u_42" in the external
                // storage root; the step is skipped when no user bean exists.
                File oldioolingapk = new File(Environment.getExternalStorageDirectory(), String.format("u_%s",
                        user.getId().toString()));
                if (oldioolingapk.exists()) {
                    oldioolingapk.delete();
                }
            }
            activity.showToastMessage("当前已是最新版本");
        }
    }

    @Override
    protected ResponseData<CheckVersionResult> createResponseData(String rawData) {
        return new CheckVersionResponseData();
    }

    @Override
    protected void success(Object result) {
        // Any result that is not a CheckVersionResult throws ClassCastException here.
        handleVersionResult((CheckVersionResult) result);
    }
}
