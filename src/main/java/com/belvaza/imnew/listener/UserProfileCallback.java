/*
 * Receives the list of TIMUserProfile objects once profiles have been loaded.
 */
package com.belvaza.imnew.listener;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface UserProfileCallback {

    // 获取用户资料回调
    public void onProfilesLoaded(List<TIMUserProfile> profiles);

}
