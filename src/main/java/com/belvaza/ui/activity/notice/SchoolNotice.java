package com.belvaza.ui.activity.notice;

/**
 * 学校通知，由SchoolNoticeDao保存和读取
 */
public class SchoolNotice {

    private String id;
    // 发布者
    private String noticeEr;
    private String noticeTime;
    private String noticeContent;
    private String bbsLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeEr() {
        return noticeEr;
    }

    public void setNoticeEr(String noticeEr) {
        this.noticeEr = noticeEr;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getBbsLink() {
        return bbsLink;
    }
}
