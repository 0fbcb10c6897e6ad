/*
 * Shows a forum post's body: emoji text, like count and like state, reply count, a photo grid and
 * a grid of likers. The constructor inflates the layout into this view and caches its child views
 * in initViews; bind then fills them from one BbsInfoResult and returns this for chaining. Photo
 * entries come from the JSON array in the post's photos string, and each one carries the post's
 * shared photos path. The liker grid gets the liker rows plus the total like count.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.activity.bbs.BbsPhotoInfo;
import com.belvaza.ui.activity.bbs.PhotoGridAdapter;
import com.belvaza.ui.activity.bbs.PraiseGridAdapter;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.GridUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * (主题帖布局)
 */
public class BbsContentView extends LinearLayout
{
	private View rootView;
	private LayoutInflater inflater;
	private Context context;
	private TopicTextView contentText;
	private TextView praiseCount;
	private TextView replyCount;
	//表情cache
	private KeyedSpannableCache<Long> emojiCache = new KeyedSpannableCache<Long>(context);
	/**
	 * 图片区
	 */
	private View imageArea;
	/**
	 * 点赞区
	 */
	private View likerArea;
	/**
	 * 图片Grid
	 */
	private MyGridView imageGrid;
	/**
	 * 点赞Grid
	 */
	private MyGridView likerGrid;

	public BbsContentView(Context context)
	{
		super(context);
		initViews(context);
	}

	/**
	 * Builds one BbsPhotoInfo per array string, all sharing the post's photos path; e.g.
	 * ["a.jpg","b.jpg"] gives two entries with urls a.jpg and b.jpg. The array must not be null.
	 */
	private List<BbsPhotoInfo> parsePhotosFromArray(BbsInfoResult item, JSONArray array)
	{
		List<BbsPhotoInfo> ls = new ArrayList<BbsPhotoInfo>();
		String path = item.getPhotosPath();
		for (int i = 0; i < array.size(); i++)
		{
			BbsPhotoInfo info = new BbsPhotoInfo();
			info.setPhotosPath(path);
			info.setUrl(array.getString(i));
			ls.add(info);
		}
		return ls;
	}

	/**
	 * Gives the same result as parsePhotosFromArray but parses the JSON itself; a null parse or an
	 * empty array yields an empty list rather than failing.
	 */
	private List<BbsPhotoInfo> parsePhotosFromJson(BbsInfoResult item, String json)
	{
		List<BbsPhotoInfo> ls = new ArrayList<BbsPhotoInfo>();
		JSONArray array = JSONArray.parseArray(json);
		String path = item.getPhotosPath();
		if (array != null && array.size() > 0)
		{
			for (int i = 0; i < array.size(); i++)
			{
				BbsPhotoInfo info = new BbsPhotoInfo();
				info.setPhotosPath(path);
				info.setUrl(array.getString(i));
				ls.add(info);
			}
		}
		return ls;
	}

	private void initViews(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The layout is inflated into this layout.
		rootView = inflater.inflate(R.layout.bbs_note_content_container, this, true);
		contentText = (TopicTextView) rootView.findViewById(R.id.bbs_reply_container);
		imageArea = rootView.findViewById(R.id.bbs_note_content_imgArea);
		likerArea = rootView.findViewById(R.id.bbs_praise_reply_liker);
		// Both grids share the id gvApp, so each is looked up inside its own container; searching
		// from rootView alone would return the same grid twice.
		imageGrid = (MyGridView) rootView.findViewById(R.id.bbs_note_content_imgArea).findViewById(R.id.gvApp);
		likerGrid = (MyGridView) rootView.findViewById(R.id.bbs_praise_reply_liker).findViewById(R.id.gvApp);
		praiseCount = (TextView) rootView.findViewById(R.id.bbs_note_praise_num);
		replyCount = (TextView) rootView.findViewById(R.id.bbs_note_reply_num);
	}

	/**
	 * Null data leaves every view as it was. The photo grid is only touched when photos is
	 * non-empty.
	 */
	public BbsContentView bind(BbsInfoResult data)
	{
		if (data != null)
		{
			contentText.setText(emojiCache.getOrCreate(data.getId(), data.getContent()));
			// Concatenating with an empty string hands setText a String, so the count is never
			// read as a string resource id.
			praiseCount.setText("" + data.getLikeList().getTotalCount());
			if (data.getLikeList().getIsLike())
			{
				praiseCount.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bbs_priase_oper, 0, 0);
			}
			else
			{
				praiseCount.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bbs_priase_unoper, 0, 0);
			}
			replyCount.setText(data.getReply() + "");
			PhotoGridAdapter adapter = new PhotoGridAdapter(context, true);
			if (!TextUtils.isEmpty(data.getPhotos()))
			{
				String json = data.getPhotos();
				JSONArray array = JSON.parseArray(json);
				if(!TextUtils.isEmpty(data.getOneImageSize())){
					adapter.setPhotoSize(data.getOneImageSize());
				}
				adapter.setPhotos(parsePhotosFromJson(data, data.getPhotos()));
				adapter.replaceItems(parsePhotosFromArray(data, array));
				// One column per photo, up to three: 2 photos give 2 columns, 5 photos give 3.
				imageGrid.setNumColumns(array.size() < 3 ? array.size() : 3);
				imageGrid.setAdapter(adapter);
			}
			// The adapter receives the total like count separately from the rows it is given.
			PraiseGridAdapter gridAdapter = new PraiseGridAdapter(context, data.getLikeList().getTotalCount());
			if (data.getLikeList().getRows().size() == 0)
			{
				gridAdapter.clearItems();
			}
			else
			{
				gridAdapter.replaceItems(data.getLikeList().getRows());
			}
			likerGrid.setAdapter(gridAdapter);
			GridUtils.adjustGridHeight(likerGrid, 9);
			gridAdapter.setMoreClickListener(new EmptyClickListener(this));
		}
		return this;
	}
}
