/*
 * Receives the e-card balance reply for the home fragment. On success it clears the fragment's
 * isJfRequesting flag, registers the result in the bean factory, and shows it. On failure it only
 * clears the flag and logs the raw content.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.beldatix.mobile.core.util.LogUtils;

class EcardBalanceCallback extends TextTaskCallback<LoginEcardInfoResult> {

	final FragmentHomeNew homeFragment;

	EcardBalanceCallback(FragmentHomeNew fragment){
		this.homeFragment = fragment;
	}
	
	@Override
	protected void success(LoginEcardInfoResult result) {
		homeFragment.isJfRequesting = false;
		((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginEcardInfoResult.class, result);
		homeFragment.showEcardInfo(result);
	}

	@Override
	protected void failed(String resultContent) {
		homeFragment.isJfRequesting = false;
		LogUtils.info("--一卡通余额接口S01004调用失败：" + resultContent);
	}

	@Override
	protected ResponseData<LoginEcardInfoResult> createResponseData(
			String resultContent) {
		// The raw reply is logged before the empty response object is handed back for parsing.
		LogUtils.info("--一卡通余额接口S01004调用结果：" + resultContent);
		return new LoginEcardInfoResponse();
	}
}
