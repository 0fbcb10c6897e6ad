/*
 * Adapter for topic search results, each drawn by a TopicSearchListItemView. The title is
 * highlighted by a KeywordHighlighter that shares this adapter's keyword. With no keyword, rows
 * also show the description and the first photo; with a keyword, both are hidden. setKeyword,
 * setPhotoPrefix and setFirstItemFlag take effect on the next bind of each row.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.bbswidget.TopicSearchListItemView;
import com.belvaza.rest.entities.bbs.TopicItem;
import com.belvaza.topic.support.KeywordHighlighter;

import java.util.List;

public class TopicSearchAdapter extends ItemListAdapter<TopicItem> {

	private String photoPrefix;

	private String keyword;

	private KeywordHighlighter highlighter = new KeywordHighlighter();

	/**
	 * When false, the first row is marked new; it starts true, so no row is marked until it is set
	 * to false.
	 */
	private boolean firstItemFlag = true;

	public TopicSearchAdapter(Context context) {
		super(context);
	}

	public TopicItem getTopicItem(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getTopicItem(position);
	}

	public void setKeyword(String keyword) {
		// The highlighter receives the same keyword, which keeps title highlighting in step with
		// the description and image visibility chosen in getView.
		this.keyword = keyword;
		this.highlighter.setKeyword(keyword);
	}

	public void setFirstItemFlag(boolean firstItemFlag) {
		this.firstItemFlag = firstItemFlag;
	}
	
	public boolean isFirstItemFlag(){
		return firstItemFlag;
	}

	public void setPhotoPrefix(String photoPrefix) {
		this.photoPrefix = photoPrefix;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (null == convertView) {
			// Recycled views are cast below without a check, which holds as long as this method
			// only creates TopicSearchListItemView.
			view = new TopicSearchListItemView(context);
		}else {
			view = convertView;
		}
		TopicSearchListItemView itemView = (TopicSearchListItemView) view;
		TopicItem item = getTopicItem(position);
		itemView.setTitle(highlighter.highlight((CharSequence) item.getTitle()));

		if(0 == position && !firstItemFlag){
			itemView.setNewVisible(true);
		}else{
			itemView.setNewVisible(false);
		}
		
		if(TextUtils.isEmpty(keyword)){//如果keyword为空，描述和图片需要显示，反之不用显示
			itemView.setDescriptionVisible(true);
			itemView.setImageVisible(true);
			
			itemView.setDescription(item.getDesc());
			if(!TextUtils.isEmpty(item.getPhotos())){
				// getPhotos is a JSON array of names appended to photoPrefix; an empty array or
				// empty field sets an empty image URL instead.
				List<String> photoUrls = JSON.parseArray(item.getPhotos(), String.class);
				if(photoUrls.size()>0){
					itemView.setImageUrl(photoPrefix+photoUrls.get(0));
				}else{
					itemView.setImageUrl("");
				}
			}else{
				itemView.setImageUrl("");
			}
		}else{
			itemView.setDescriptionVisible(false);
			itemView.setImageVisible(false);
		}
		
		return view;
	}
}
