/*
 * Handles the server reply to liking a comment: responses are parsed into DefaultResponseData, and
 * a successful result is only written to the log.
 */
package com.belvaza.bbswidget;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.LogUtils2;

/**
 * 评论点赞回调
 */
class ReplyLikeCallback extends TextTaskCallback<DefaultResResult>
{
	final BbsReplyInfoView replyView;

	ReplyLikeCallback(BbsReplyInfoView replyView)
	{
		this.replyView = replyView;
	}

	protected void onLikeReplySuccess(DefaultResResult data)
	{
		LogUtils2.log("------评论点赞返回-------");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String responseText)
	{
		return new DefaultResponseData();
	}

	/**
	 * error and failed are not overridden, so the base TextTaskCallback handling applies to them.
	 */
	@Override
	protected void success(DefaultResResult returnData)
	{
		onLikeReplySuccess(returnData);
	}
}
