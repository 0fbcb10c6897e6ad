/*
 * Base for the login parsers: a subclass's parse fills requestData from an intent, and execute
 * sends it as JSON through RemoteAccessor. The result arrives through the callback.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;

public abstract class LoginParser {
    protected RequestData requestData;

    public abstract void parse(Intent intent);

    /**
     * Parse must run first, or requestData is null. The stored data must also implement
     * JsonTransfer, or the cast fails.
     */
    public void execute(TaskCallback callback){
        RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        JsonTransfer request = (JsonTransfer) this.requestData;
        accessor.request(this.requestData.getRequestMethod(), null, request.toJsonString(), callback);
    }
}
