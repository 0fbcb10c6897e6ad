package com.belvaza.imnew.listener;

import com.tencent.TIMGroupDetailInfo;

import java.util.List;

/**
 * 群详细信息回调接口
 */
public interface GroupDetailCallback {

    // 获取群详细信息回调
    public void onGroupDetailsLoaded(List<TIMGroupDetailInfo> details);

}
