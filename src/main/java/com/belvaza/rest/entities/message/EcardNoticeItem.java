package com.belvaza.rest.entities.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 校园卡通知（XX_TZ001）的一条：id 按时间递减，作为分页游标
 */
public class EcardNoticeItem {

    private long id;

    private String title;

    private String content;

    /** 发生时间（毫秒） */
    private long activeTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * 按给定格式（如"yyyy年MM月"）格式化发生时间
     */
    public String getActiveTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(activeTime));
    }
}
