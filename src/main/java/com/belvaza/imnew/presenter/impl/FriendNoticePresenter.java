package com.belvaza.imnew.presenter.impl;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.c.FriendOperator;
import com.belvaza.imnew.listener.FriendFutureCallback;
import com.belvaza.imnew.listener.FriendStatusCallback;
import com.belvaza.utils.LogUtils2;

import java.util.List;

/**
 * 好友请求（新的好友）：加好友、同意请求、删除好友、加载好友通知列表及上报已读。
 * 结果交给 FriendStatusCallback（好友操作）或 FriendFutureCallback（通知列表）。
 */
public class FriendNoticePresenter implements FriendOperator {

    private FriendFutureCallback futureCallback;
    private FriendStatusCallback statusCallback;

    public FriendNoticePresenter() {
    }

    public FriendNoticePresenter(FriendFutureCallback futureCallback) {
        this.futureCallback = futureCallback;
    }

    public FriendNoticePresenter(FriendStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * 同意好友请求
     */
    public void acceptFriendRequest(String identifier, TIMValueCallBack<TIMFriendResult> callback) {
        TIMFriendshipManager.getInstance().acceptFriend(identifier, callback);
    }

    /**
     * 重新加载好友通知列表（最新的在前）
     */
    public void clearFriendNotices() {
        TIMFriendshipManager.getInstance().getFutureFriends(new TIMValueCallBack<List<TIMFriendFutureItem>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils2.error("获取好友通知失败：" + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendFutureItem> items) {
                if (futureCallback != null) {
                    futureCallback.onFriendFutureList(items);
                }
            }
        });
    }

    /**
     * 上报好友通知已读
     */
    public void markReadUntil(long addTime) {
        TIMFriendshipManager.getInstance().pendencyReport(addTime, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils2.error("好友通知已读上报失败：" + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void addFriend(String identifier, final TIMCallBack callback) {
        TIMFriendshipManager.getInstance().addFriend(identifier, "", new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
                callback.onSuccess();
            }
        });
    }

    /**
     * 发送好友请求，remark 为验证信息；结果交给 onFriendStatus
     */
    @Override
    public void addFriendWithGroup(String identifier, String groupName, String name, String remark) {
        TIMFriendshipManager.getInstance().addFriend(identifier, remark, new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils2.error("添加好友失败：" + code + "：" + desc);
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
                if (statusCallback != null) {
                    statusCallback.onFriendStatus(status);
                }
            }
        });
    }

    @Override
    public void deleteFriend(String identifier) {
        TIMFriendshipManager.getInstance().delFriend(identifier, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils2.error("删除好友失败：" + desc);
            }

            @Override
            public void onSuccess(TIMFriendResult result) {
                if (statusCallback != null) {
                    statusCallback.onFriendDeleted(TIMFriendStatus.TIM_FRIEND_STATUS_SUCC);
                }
            }
        });
    }

    /**
     * 重新加载好友通知列表
     */
    @Override
    public void load() {
        clearFriendNotices();
    }

    @Override
    public void refresh() {
        clearFriendNotices();
    }

    // The IM service keeps no blacklist, remarks, allow types or user search: the members below,
    // which nothing calls, change nothing.

    @Override
    public void addToBlacklist(String identifier, TIMValueCallBack<TIMFriendResult> callback) {
    }

    @Override
    public void removeFromBlacklist(String identifier) {
    }

    @Override
    public void setBlocked(String identifier, boolean blocked) {
    }

    @Override
    public void searchUser(String keyword, TIMValueCallBack<TIMFriendResult> callback) {
    }

    @Override
    public void setAllowType(TIMFriendAllowType allowType, TIMCallBack callback) {
    }

    @Override
    public void setRemark(String identifier, String remark, TIMCallBack callback) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void loadFriendById(long id) {
    }
}
