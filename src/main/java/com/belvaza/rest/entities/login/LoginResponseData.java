/*
 * translateToObject reads only the "user" object of the reply and maps it onto LoginUserResult by
 * property name; a reply without that key yields null.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 登录返回的结果
 */
public class LoginResponseData extends AbstractResponseData<LoginUserResult> {

    @Override
    protected LoginUserResult translateToObject(String json) {
        JSONObject result = JSONObject.parseObject(json);
        LoginUserResult user_result = result.getObject("user", LoginUserResult.class);
        return user_result;
    }
}
