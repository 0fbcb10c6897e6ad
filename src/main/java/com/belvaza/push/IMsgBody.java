package com.belvaza.push;

/**
 * 推送消息的内容。
 */
public interface IMsgBody {
}
