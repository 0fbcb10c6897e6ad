package com.belvaza.rest.entities.my;

/**
 * 我的页面统计结果：赞过的帖子数和发布的帖子数
 */
public class My002Result {

    private int likeCount;
    private int shareCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
