package com.beldatix.web.authen;

/**
 * 命令（功能代码）名单
 */
public class CommandNameList extends NameList {
}
