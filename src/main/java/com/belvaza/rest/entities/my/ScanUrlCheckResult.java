package com.belvaza.rest.entities.my;

/**
 * 网址校验结果：0 可以打开，1 黑名单，2 需要提醒
 */
public class ScanUrlCheckResult {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
