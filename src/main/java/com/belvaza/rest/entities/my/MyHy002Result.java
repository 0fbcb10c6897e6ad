package com.belvaza.rest.entities.my;

import java.util.List;

/**
 * 用户搜索结果的一页
 */
public class MyHy002Result {

    private List<FriendInfo> data;

    public List<FriendInfo> getData() {
        return data;
    }

    public void setData(List<FriendInfo> data) {
        this.data = data;
    }
}
