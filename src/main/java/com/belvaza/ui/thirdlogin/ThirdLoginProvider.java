package com.belvaza.ui.thirdlogin;

import java.util.Map;

/**
 * <p>三方登录接口</p>
 */
interface ThirdLoginProvider<T extends ThirdLoginBean> {

    /**
     * 触发登录事件
     *
     * @param callback 登录成功后回调
     */
    void login(AbstractThirdLogin.ThirdLoginCallback callback);

    /**
     * 解析用户信息为ThirdLoginBean对象
     *
     * @param info get到的用户信息
     * @return 解析好的用户信息
     */
    T parseUser(Map<String, Object> info, String uid);
}
