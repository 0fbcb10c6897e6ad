package com.beldatix.app.comp.photoselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.belvaza.utils.ImageLoader;

/**
 * 图片网格的格子：缩略图和选中标记
 */
class PhotoGridAdapter extends ItemListAdapter<PhotoInfo> {

	PhotoGridAdapter(Context context) {
		super(context);
	}

	private class PhotoHolder {
		ImageView imageView;
		ImageView checkView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_select, parent, false);
			holder = new PhotoHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo_item_image);
			holder.checkView = (ImageView) convertView.findViewById(R.id.photo_item_check);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		PhotoInfo photoInfo = items.get(position);
		ImageLoader.load(context, photoInfo.getPath_absolute()).into(holder.imageView);
		holder.checkView.setImageResource(photoInfo.isChoose() ? R.drawable.icon_choose_selected
				: R.drawable.icon_choose_unselected);
		return convertView;
	}
}
