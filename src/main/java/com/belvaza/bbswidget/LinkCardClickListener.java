/*
 * Records a click log for the link card when the item view has a store, with the logged-in user's
 * id, the current time in milliseconds and the card id.
 */
package com.belvaza.bbswidget;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 卡片点击跳转
 */
class LinkCardClickListener implements LinkCardView.LinkCardCallback
{
	final BbsListItemView itemView;

	LinkCardClickListener(BbsListItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public boolean onLinkCardClicked()
	{
		//点击统计
		if(itemView.store!=null){
			LinkCardInfo linkInfo = itemView.bbsInfo.getLinkCard();
			ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
			LoginUserResult userInfo = preference.getUserInfo();
			itemView.store.insertLog(String.valueOf(userInfo.getId()), System.currentTimeMillis(), 1, String.valueOf(linkInfo.getId()), "点击linkCard", itemView.sourceName, null);
		}
		// Returning false leaves the click unconsumed, so LinkCardExpandListener still opens the
		// link.
		return false;
	}
}
