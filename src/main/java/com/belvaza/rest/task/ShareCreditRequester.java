package com.belvaza.rest.task;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.comman.ShareAddCreditReqData;
import com.belvaza.support.SystemApplication;

/**
 * 分享成功后上报分享（TXQ_JF001）以增加积分；结果只在失败时提示
 */
public class ShareCreditRequester {

	public void addShareCredit(int type) {
		ShareAddCreditReqData reqData = new ShareAddCreditReqData();
		reqData.setType(type);
		RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		ToastTaskCallback<DefaultResResult> callback = new ToastTaskCallback<DefaultResResult>() {
			@Override
			protected ResponseData<DefaultResResult> createResponseData(String content) {
				return new DefaultResponseData();
			}

			@Override
			protected void success(DefaultResResult result) {
			}
		};
		callback.setContext(SystemApplication.getInstance());
		remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), callback);
	}
}
