/*
 * List adapter that shows each user who liked a post as a row with avatar, name and school name.
 * Views are inflated once, and their child views are cached in a PersonViewHolder kept in the view
 * tag. Recycled rows are rebound on every call, so the icon next to the school name and the VIP
 * mark are set in both branches, and a previous row's value does not linger.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.bbs.BbsPraisePersonInfo;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class PraisePersonAdapter extends ItemListAdapter<BbsPraisePersonInfo> {

	
	public PraisePersonAdapter(Context context) {
		super(context);
		
	}


	/**
	 * 获取cell
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonViewHolder viewHolder = null;
		View view;
		if (convertView != null) {
			viewHolder = (PersonViewHolder)convertView.getTag();
			view = convertView;
		} else {
			viewHolder = new PersonViewHolder();
			// Inflated with a null parent, so the layout params of the row layout's root are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.bbs_note_profile_container, null);
			viewHolder.avatarView = (MarkImageView)view.findViewById(R.id.bbs_author_img);
			viewHolder.genderIcon = (ImageView)view.findViewById(R.id.bbs_note_author_strech);
			viewHolder.nameView = (TextView)view.findViewById(R.id.bbs_note_author);
			viewHolder.schoolView = (TextView)view.findViewById(R.id.bbs_note_author_customname);
			viewHolder.containerView = view.findViewById(R.id.bbs_author_container);
			// The white background is set once at inflation because it never varies per row.
			viewHolder.containerView.setBackgroundResource(R.color.white);
			view.setTag(viewHolder);
		}

		
		BbsPraisePersonInfo item = items.get(position);
		if(items.size() > 0) {
			viewHolder.nameView.setText(item.getName());
			viewHolder.schoolView.setText(item.getSchoolName());
			// Sex must be non-null or this throws. Only the male icon is shown; other rows
			// clear any previously set icon.
			if (item.getSex().equals("男")) {
				Drawable icon = context.getResources().getDrawable(R.drawable.icon_male);
				viewHolder.schoolView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			} else {
				viewHolder.schoolView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			
			// getVip is a Boolean that may be null; null counts as not VIP.
			if(item.getVip() != null && item.getVip()){
				viewHolder.avatarView.setMarkResId(R.drawable.icon_real_v_bigger);
			}else {
				viewHolder.avatarView.setMarkResId(-1);
			}
			// The avatar is loaded as a circle with no placeholder, unlike the avatars in the
			// praise grid.
			ImageLoader.load(context, item.getIcon()).circle(true).into(viewHolder.avatarView);
		}
		return view;
		
	}
	
	private class PersonViewHolder{
		MarkImageView avatarView;
		ImageView genderIcon;
		TextView nameView;
		TextView schoolView;
		View containerView;
	}


}
