package com.beldatix.web.authen;

/**
 * 一个应用的名单集合：域名名单、地址规则名单和命令名单
 */
public class NameListSet {

	private NameList domainList;
	private NameList urlList;
	private NameList nameList;

	/**
	 * 按名单种类放入：域名名单、命令名单，其余作为地址规则名单
	 */
	public void addNameList(NameList list) {
		if (list instanceof HostNameList) {
			domainList = list;
		} else if (list instanceof CommandNameList) {
			nameList = list;
		} else {
			urlList = list;
		}
	}

	public NameList getDomainList() {
		return domainList;
	}

	public NameList getUrlList() {
		return urlList;
	}

	/**
	 * 命令名单
	 */
	public NameList getNameList() {
		return nameList;
	}
}
