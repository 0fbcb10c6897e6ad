package com.belvaza.im.transform;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.drarara.jinmifeng.ncp.im.entities.ResLogin_UserBean;

/**
 * 生成聊天服务使用的用户数据。
 */
public class ChatDataBuilder {

	/**
	 * 聊天服务的当前用户，进程内唯一，登录变化时复制新数据进来
	 */
	private static final ResLogin_UserBean CURRENT_USER = new ResLogin_UserBean();

	/**
	 * 由当前登录用户生成，未登录时返回null
	 */
	public ResLogin_UserBean build() {
		return fromLoginUser(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class));
	}

	public ResLogin_UserBean getCurrentUser() {
		return CURRENT_USER;
	}

	public ResLogin_UserBean fromLoginUser(LoginUserResult loginUser) {
		if (loginUser == null) {
			return null;
		}
		ResLogin_UserBean user = new ResLogin_UserBean();
		user.setId(loginUser.getId());
		user.setCustomId(loginUser.getCustomId());
		user.setName(loginUser.getName());
		user.setNickname(loginUser.getNickname());
		return user;
	}
}
