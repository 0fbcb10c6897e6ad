/*
 * Shows a topic header with a cover image, name, description, post and hot counts, and a join
 * button. The setters fill the views, and setTopicName also keeps the name in a field. The join
 * button gets a TopicInfoClickListener built with this view. joinTopic reads the logged-in user
 * from the bean factory and then opens the post editor prefilled with the stored name, shows a
 * toast, or opens a binding screen.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.ui.widget.ellipsizeTextView;
import com.belvaza.utils.CountFormatter;
import com.belvaza.utils.ImageLoader;

public class TopicInfoView extends LinearLayout {

	private ImageView coverImage;

	private ellipsizeTextView topicNameText;

	private TextView descriptionText;

	private TextView bbsNumberText;

	private TextView hotText;

	private Button joinButton;
	
	/**
	 * Set by setTopicName and sent by joinTopic as the editor's prefilled content.
	 */
	String topicName;

	public TopicInfoView(Context context) {
		super(context);
		initViews();
	}

	public TopicInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.widget_topic_info, this, true);
		
		coverImage = (ImageView) findViewById(R.id.iv_topic);
		topicNameText = (ellipsizeTextView) findViewById(R.id.tv_topic);
		topicNameText.setEllipsisText("...#");
		
		descriptionText = (TextView) findViewById(R.id.tv_description);
		
		bbsNumberText = (TextView) findViewById(R.id.tv_bbs_number);
		
		hotText = (TextView) findViewById(R.id.tv_hot);
		
		joinButton = (Button) findViewById(R.id.btn_join);
		joinButton.setOnClickListener(new TopicInfoClickListener(this));
	}

	public void setBbsNumber(long bbsNumber){
		bbsNumberText.setText(CountFormatter.format(bbsNumber));
	}
	
	/**
	 * 参与话题
	 */
	protected void joinTopic(final Context context, String topicName) {
		// The LoginUserResult bean must be registered. A user with neither a card nor a student
		// binding is routed by getPerfertType: 0 may post, 1 opens StudentBindActivity, 2 opens
		// EcardBindActivity, and any other value does nothing. A user with either binding may
		// post.
		final LoginUserResult loginResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		Intent intent = new Intent();
		if (!loginResult.getBindCard() && !loginResult.getBindStu()) {
			if (loginResult.getPerfertType() == 0) {
				// 如果来自学生圈,则不允许发
				if (loginResult.isStudentCircle()) {
					ToastHelper.show(getContext(), R.string.isStudentCircle);
				} else {
					intent.setClass(context, BbsPostNoteActivity.class);
					intent.putExtra("arg_title", "参与话题");
					// The prefilled content is the field set by setTopicName; before that call it
					// is null.
					intent.putExtra("arg_content", this.topicName);
					AppUtils.startActivity(context, intent);
				}
			} else if (loginResult.getPerfertType() == 1) {
				Bundle b = new Bundle();
				b.putInt("flag", R.id.Activity_index_main_content);
				AppUtils.startActivity(context, StudentBindActivity.class);
			} else if (loginResult.getPerfertType() == 2) {
				Bundle b = new Bundle();
				b.putInt("flag", R.id.Activity_index_main_content);
				AppUtils.startActivity(context, EcardBindActivity.class);
			}
		} else {
			// Bound users are also stopped by the student-circle check and get the same toast.
			if (loginResult.isStudentCircle()) {
				ToastHelper.show(getContext(), R.string.isStudentCircle);
			} else {
				intent.setClass(context, BbsPostNoteActivity.class);
				intent.putExtra("arg_title", "参与话题");
				intent.putExtra("arg_content", this.topicName);
				AppUtils.startActivity(context, intent);
			}
		}
	}

	public void setCover(String pictureUrl) {
		// An empty URL leaves whatever image the cover already shows.
		if (!TextUtils.isEmpty(pictureUrl)) {
			ImageLoader.load(getContext(), pictureUrl).into(coverImage);
		}
	}

	public void setHotCount(long hotNumber) {
		hotText.setText(CountFormatter.format(hotNumber));
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
		topicNameText.setText(topicName);
	}

	public void setDescription(String description) {
		// An empty description is cleared and hidden with GONE, so it takes no space.
		if (TextUtils.isEmpty(description)) {
			descriptionText.setText("");
			descriptionText.setVisibility(View.GONE);
		} else {
			descriptionText.setText(description);
			descriptionText.setVisibility(View.VISIBLE);
		}
	}

}
