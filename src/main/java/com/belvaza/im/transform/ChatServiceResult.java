package com.belvaza.im.transform;

import java.io.Serializable;

/**
 * 聊天服务请求的结果：分配给当前用户的节点服务器。
 */
public class ChatServiceResult implements Serializable {

	private static final long serialVersionUID = 1926270271618035519L;

	private NodeServerInfo nodeServerInfo;

	public NodeServerInfo getNodeServerInfo() {
		return nodeServerInfo;
	}

	public void setNodeServerInfo(NodeServerInfo nodeServerInfo) {
		this.nodeServerInfo = nodeServerInfo;
	}
}
