package com.belvaza.rest.entities.message;

/**
 * 通知条目：标题、时间（毫秒）和内容，应用通知接口（XX_TZ003）返回，学校通知也按此显示
 */
public class EcardNoticeInfoResult {

    private long id;

    private String title;

    private long time;

    private String content;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
