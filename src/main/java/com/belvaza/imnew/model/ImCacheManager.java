package com.belvaza.imnew.model;

/**
 * 用户和群资料缓存管理。用户资料缓存在本地表 im_user_info（UserInfoDao，由 FriendListLoader 更新），
 * 群资料由 GroupCacheManager 缓存，本类只在登录后创建一次。
 */
public class ImCacheManager {

    private static ImCacheManager instance;

    private ImCacheManager() {
    }

    public static synchronized ImCacheManager getInstance() {
        if (instance == null) {
            instance = new ImCacheManager();
        }
        return instance;
    }
}
