package com.drarara.mobile.virtualcard.view;

/**
 * 密码输入完成
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
