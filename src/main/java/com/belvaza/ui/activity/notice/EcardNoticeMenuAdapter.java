/*
 * Shows a list of menu titles in which the single position held in selectedPosition is drawn as
 * chosen, with a check icon and the text_orange30 color. Rows reuse a MenuViewHolder stored in the
 * view tag.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;

public class EcardNoticeMenuAdapter extends ItemListAdapter<String>{
	
	public EcardNoticeMenuAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Starts at 0, so the first row is marked until another position is set. Setting it does not
	 * redraw, so the caller must refresh the list.
	 */
	private int selectedPosition = 0;

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ecard_notice_menu, parent, false);
			viewHolder = new MenuViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.textView);
			viewHolder.checkView = (ImageView) convertView.findViewById(R.id.choose_status);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (MenuViewHolder)convertView.getTag();
		}
		
		// String.valueOf turns a null item into the text "null" instead of failing.
		String title = String.valueOf(getItem(position));
		viewHolder.titleView.setText(title);
		
		// Both branches set the color and the check visibility, because a recycled row may carry
		// the other state.
		if(selectedPosition == position){
			viewHolder.checkView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_orange30));
		}else{
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.index_textcolor));
			viewHolder.checkView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class MenuViewHolder{
		TextView titleView;
		ImageView checkView;
	}

}
