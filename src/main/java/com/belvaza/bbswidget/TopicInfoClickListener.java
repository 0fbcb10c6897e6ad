/*
 * Joins the topic named by the view's topicName, read at click time, using the view's context.
 */
package com.belvaza.bbswidget;

import android.view.View;

class TopicInfoClickListener implements View.OnClickListener
{
	final TopicInfoView topicInfoView;

	TopicInfoClickListener(TopicInfoView topicInfoView)
	{
		this.topicInfoView = topicInfoView;
	}

	@Override
	public void onClick(View v)
	{
		topicInfoView.joinTopic(topicInfoView.getContext(), topicInfoView.topicName);
	}
}
