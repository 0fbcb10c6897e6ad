package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;

/**
 * 未读消息数接口（XX_SY001）的结果
 */
public class XXSY001Result {

    /** 消息总数 */
    private int sumCount;

    /** 校园卡通知数 */
    private int ecardNumber;

    /** 学校通知数 */
    private int schoolNumber;

    /** 应用通知数 */
    private int appNoticeNum;

    /** 朋友圈通知数（不计入消息总数） */
    private int circleNumber;

    public static XXSY001Result fromJson(String json) {
        return JSON.parseObject(json, XXSY001Result.class);
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getEcardNumber() {
        return ecardNumber;
    }

    public void setEcardNumber(int ecardNumber) {
        this.ecardNumber = ecardNumber;
    }

    public int getSchoolNumber() {
        return schoolNumber;
    }

    public void setSchoolNumber(int schoolNumber) {
        this.schoolNumber = schoolNumber;
    }

    public int getAppNoticeNum() {
        return appNoticeNum;
    }

    public void setAppNoticeNum(int appNoticeNum) {
        this.appNoticeNum = appNoticeNum;
    }

    public int getCircleNumber() {
        return circleNumber;
    }

    public void setCircleNumber(int circleNumber) {
        this.circleNumber = circleNumber;
    }
}
