/*
 * Handles the reply to the profile completion request from the index screen. On success the
 * nickname and sex given at construction go into the cached user, which is marked checked with
 * complete type 2, saved to preferences and announced with a userinfo_change broadcast, and the
 * dialog closes. On failure the dialog only closes.
 */
package com.belvaza.ui.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/**
 * 用户信息更新回调 - 用于IndexActivity
 */
class UserInfoUpdateCallback extends TextProgressTaskCallback {
    final IndexActivity activity;
    final String nickname;
    final String sex;
    
    UserInfoUpdateCallback(IndexActivity activity, String nickname, String sex) {
        this.activity = activity;
        this.nickname = nickname;
        this.sex = sex;
    }
    
    @Override
    protected void failed(String msg) {
        // No super call is made, so the superclass failure handling is skipped and only the dialog
        // closes.
        activity.perfectInfoDialog.dismiss();
    }
    
    protected void handleUpdateResult(DefaultResResult result) {
        activity.userResult.setCheckNickname(true);
        activity.userResult.setNickname(nickname);
        activity.userResult.setSex(sex);
        activity.userResult.setCompleteType(2);
        // Preferences are written before the broadcast, so receivers that read them see the new
        // nickname and sex.
        activity.getApplicationPreference().setUserInfo(activity.userResult);
        Intent intent = new Intent();
        intent.setAction("com.belvaza.ui.activity.mysetting.userinfo_change");
        activity.sendBroadcast(intent);
        activity.perfectInfoDialog.dismiss();
    }
    
    @Override
    protected ResponseData<DefaultResResult> createResponseData(String raw) {
        return new DefaultResponseData();
    }
    
    @Override
    protected void success(Object result) {
        handleUpdateResult((DefaultResResult) result);
    }
}
