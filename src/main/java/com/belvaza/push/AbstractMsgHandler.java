package com.belvaza.push;

/**
 * 推送消息处理类的基类。
 */
public abstract class AbstractMsgHandler implements IMsgHandler {
}
