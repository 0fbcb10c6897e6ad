/*
 * Carries one post (topic id, text, local image paths, visibility flag, timestamp) through
 * PublishQueue and back to its callers. PublishQueue.add tags the request with the queue and a
 * sequence number, and a PublishThread uploads it. ResponseDeliverer then calls deliverResponse or
 * deliverError on the main thread, followed by finish. Each deliver method calls its listener if
 * one is set, then sends a broadcast carrying the timestamp so receivers can match the outcome to
 * the post.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.content.Intent;
import android.text.TextUtils;

import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class BbsPublishRequest implements Serializable,Comparable<BbsPublishRequest>
{
	public static enum Priority
	{
		LOW, NORMAL, HIGH, IMMEDIATE
	}

	/** 话题id. */
	private String topicId;

	/** 内容. */
	private String content;

	/** 图片本地地址. */
	private ArrayList<String> imagePath;

	/**
	 * 是否全校可见
	 */
	private int isSawByAll = 0;

	private long timesTamp;

	private PublishQueue mPublishBbsQueue;

	private SuccessListener mListener;

	private ErrorListener mErrorListener;

	/**
	 * 序列
	 */
	private Integer mSequence;

	/**
	 * Removes this request from its queue's pending set. Does nothing if the request was never
	 * added to a queue.
	 */
	public void finish()
	{
		if (mPublishBbsQueue != null)
			mPublishBbsQueue.remove(this);
	}

	/**
	 * 发布动态成功回调.
	 */
	public static interface SuccessListener {
		void onSuccess(BbsPublishRequest request, PublishBbsResult result);
	}

	/**
	 * 请求失败回调.
	 */
	public static interface ErrorListener {
		void onError(String message);
	}

	public BbsPublishRequest() {
		this(null, null);
	}

	/**
	 * Either listener may be null; a missing listener is skipped, but the broadcast is still sent.
	 */
	public BbsPublishRequest(SuccessListener listener, ErrorListener errorListener) {
		if (listener != null) {
			mListener = listener;
		}
		if (errorListener != null) {
			mErrorListener = errorListener;
		}
	}

	@Override
	public int compareTo(BbsPublishRequest other) {
		Priority left = this.getPriority();
		Priority right = other.getPriority();

		// Higher priority sorts first: HIGH (ordinal 2) against NORMAL (1) gives 1 - 2 = -1. Equal
		// priorities fall back to sequence, so earlier adds come first: 3 against 5 gives -2. Both
		// requests need a sequence set, as PublishQueue.add does, or unboxing mSequence throws.
		return left == right ?
				this.mSequence - other.mSequence :
				right.ordinal() - left.ordinal();
	}

	/**
	 * 分发失败回调.
	 * @param message 错误信息
	 */
	public void deliverError(String message) {
		if (mErrorListener != null) {
			mErrorListener.onError(message);
		}

		// Sent on every failure, listener or not, keyed by the timestamp of the post that failed.
		Intent intent = new Intent();
		intent.setAction("ACTION_UPDATE_ASYNC_BBS_FAILED");
		intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP", timesTamp);
		SystemApplication.getContext().sendBroadcast(intent);
	}

	public void deliverResponse(BbsPublishRequest request, PublishBbsResult result) {

		if (mListener != null) {
			mListener.onSuccess(request, result);
		}

		Intent intent = new Intent();
		intent.setAction("ACTION_UPDATE_ASYNC_BBS");
		// True when isSawByAll is 0, its default.
		intent.putExtra("BUNDLE_PUBLISH_TYPE", request.getIsSawByAll() == 0);
		intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS", result.getShare());
		intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP", request.getTimesTamp());
		SystemApplication.getContext().sendBroadcast(intent);
		if (!TextUtils.isEmpty(result.getScore())) {
		}
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getImagePath() {
		return imagePath;
	}

	public int getIsSawByAll() {
		return isSawByAll;
	}

	public long getTimesTamp() {
		return timesTamp;
	}

	public String getTopicId() {
		return topicId;
	}

	public PublishQueue getmPublishBbsQueue() {
		return mPublishBbsQueue;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImagePath(ArrayList<String> imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsSawByAll(int isSawByAll) {
		this.isSawByAll = isSawByAll;
	}

	public void setTimesTamp(long timesTamp) {
		this.timesTamp = timesTamp;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setmPublishBbsQueue(PublishQueue mPublishBbsQueue) {
		this.mPublishBbsQueue = mPublishBbsQueue;
	}

	/**
	 * Returns NORMAL unless a subclass overrides it, so queue order comes from sequence alone.
	 */
	public Priority getPriority() {
		return Priority.NORMAL;
	}

	public final int getSequence() {
		if (mSequence == null) {
			throw new IllegalStateException("getSequence called before setSequence");
		}
		return mSequence;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public final BbsPublishRequest setSequence(int mSequence) {
		this.mSequence = mSequence;
		return this;
	}
}
