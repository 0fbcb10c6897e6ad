package com.beldatix.web.authen;

/**
 * 域名名单
 */
public class HostNameList extends NameList {
}
