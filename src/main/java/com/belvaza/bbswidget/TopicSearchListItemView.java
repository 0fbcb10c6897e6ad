/*
 * Shows one row of a topic search result: a title, an optional description, a new tag and a topic
 * image. The layout is inflated once in the constructor, and each setter updates one child, so a
 * reused row keeps any value that is not set again.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.utils.ImageLoader;

public class TopicSearchListItemView extends LinearLayout {

	private TextView titleText;

	private TextView descriptionText;

	private TextView newTag;

	private ImageView image;

	public TopicSearchListItemView(Context context) {
		super(context);
		initViews();
	}

	public TopicSearchListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.layout_topic_item, this, true);

		titleText = (TextView) findViewById(R.id.tv_title);

		newTag = (TextView) findViewById(R.id.tv_isNew);

		descriptionText = (TextView) findViewById(R.id.tv_des);

		image = (ImageView) findViewById(R.id.img_topic_image);
	}

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}
	
	
	public void setDescription(String str){
		descriptionText.setText(str);
	}
	
	/**
	 * true shows the new tag; false uses GONE, so the tag takes no space.
	 */
	public void setNewVisible(boolean loginUserResult){
		if(loginUserResult){
			newTag.setVisibility(View.VISIBLE);
		} else {
			newTag.setVisibility(View.GONE);
		}
	}

	public void setImageUrl(String url){
		// With no URL the default topic_img is shown directly; otherwise the same drawable is the
		// placeholder while the image loads.
		if(TextUtils.isEmpty(url)){
			this.image.setImageResource(R.drawable.topic_img);
		} else {
			ImageLoader.load(getContext(), url)
			.placeholder(R.drawable.topic_img)
			.into(image);
		}
	}
	 
	/**
	 * Hiding uses GONE for both the description and the image, so neither keeps its space.
	 */
	public void setDescriptionVisible(boolean isShow){
		if(isShow){
			descriptionText.setVisibility(View.VISIBLE);
		} else {
			descriptionText.setVisibility(View.GONE);
		}
	}
	
	public void setImageVisible(boolean isShow){
		if(isShow){
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
	}
}
