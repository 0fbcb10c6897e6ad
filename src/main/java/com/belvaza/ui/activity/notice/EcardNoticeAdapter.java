/*
 * Renders each EcardNoticeInfoResult as a row with title, formatted time and content, plus a
 * delete icon that appears only in delete mode. Views are recycled through an EcardNoticeHolder
 * kept in each row's tag. The delete listener is attached only when a row is first inflated, so it
 * must be set before the list first draws.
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
import com.belvaza.rest.entities.message.EcardNoticeInfoResult;
import com.belvaza.ui.helper.DateFormatHelper;

public class EcardNoticeAdapter extends ItemListAdapter<EcardNoticeInfoResult> {

	/**
	 * When true, every row bound afterwards shows its delete icon; changing it does not redraw
	 * rows already on screen.
	 */
	private boolean deleteMode = false;
	private View.OnClickListener deleteClickListener;
	Context mContext;
	private LayoutInflater inflater;

	class EcardNoticeHolder {
		private TextView titleView;
		private TextView timeView;
		private TextView contentView;
		private ImageView deleteButton;
	}

	public EcardNoticeAdapter(Context context) {
		super(context);
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void setOnDeleteClickListener(View.OnClickListener listener) {
		this.deleteClickListener = listener;
	}

	public void setDeleteMode(boolean isDeleteMode) {
		this.deleteMode = isDeleteMode;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EcardNoticeHolder holder;
		if (convertView == null) {
			holder = new EcardNoticeHolder();
			convertView = inflater.inflate(R.layout.item_school_notice, null);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.imgDel);
			holder.deleteButton.setOnClickListener(deleteClickListener);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_message_ecard_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_message_ecard_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_message_ecard_content);
			convertView.setTag(holder);
		} else {
			holder = (EcardNoticeHolder) convertView.getTag();
		}
		// The position is re-tagged on every bind, because a recycled row may now show a different
		// item and the click listener reads the position from this tag.
		holder.deleteButton.setTag(position);

		if (deleteMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// The item is read only when the list is non-empty; otherwise the row keeps whatever text
		// it had.
		if (items.size() > 0) {
			EcardNoticeInfoResult itemVo = items.get(position);
			holder.titleView.setText(itemVo.getTitle());
			holder.timeView.setText(DateFormatHelper.formatTime(itemVo.getTime()));
			holder.contentView.setText(itemVo.getContent());
		}
		return convertView;
	}
}
