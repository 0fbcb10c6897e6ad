/*
 * Shows the photos picked for a post as grid cells, plus one trailing add cell while there is
 * room. getCount and getItemViewType together place the add cell right after the last photo, and
 * getView builds both kinds from the same layout, hiding the delete button on the add cell. Taps
 * on the add cell and on a photo's delete button reach the OnPhotoActionListener through
 * AddClickListener and DeleteClickListener, which read the package-private listener field
 * directly.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.utils.ImageLoader;

public class ChoosePicAdapter extends ItemListAdapter<String> {

	private Context context;
	/**
	 * Package-private so the click listener classes can read it at click time; stays null until
	 * setListener receives a non-null value.
	 */
	OnPhotoActionListener listener;

	private static final int VIEW_TYPE_PHOTO = 0;
	private static final int VIEW_TYPE_ADD = 1;
	private static final int VIEW_TYPE_COUNT = 2;

	public interface OnPhotoActionListener{
		void onAddClick();
		void onDeleteClick(String photoPath);
	}

	public ChoosePicAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setListener(OnPhotoActionListener listener) {
		if (null != listener) {
			this.listener = listener;
		}
	}

	private class PhotoItemHolder {
		ImageView imageView;
		LinearLayout deleteButton;
	}

	@Override
	public int getCount() {
		// Adds the trailing add cell for 1 to 8 photos, so 3 photos give 4 cells. At 9 or more
		// only the photos show, and with no photos the count is 0, so no add cell appears either.
		if (this.items.size() > 0 && this.items.size() < 9) {
			return this.items.size()+1;
		} else {
			return this.items.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The add cell sits exactly one past the last photo: with 3 photos, position 3 is the add
		// cell and 0 to 2 are photos.
		if (position ==this.items.size() && this.items.size() >0) {
			return VIEW_TYPE_ADD;
		} else {
			return VIEW_TYPE_PHOTO;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle add cells and photo cells separately, so a convertView
		// reaching either branch below was built by that same branch and its tag holds a matching
		// holder.
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case VIEW_TYPE_ADD:
			PhotoItemHolder holder = null;
			if (convertView == null) {
				holder = new PhotoItemHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_bbs_choosepicture, null);

				holder.imageView = ((ImageView) convertView.findViewById(R.id.item_choosePicture_imageView));
				holder.deleteButton = ((LinearLayout) convertView.findViewById(R.id.item_choosePicture_delete));
				// Hidden only when the add cell is first inflated; recycled add cells come back
				// with it already hidden.
				holder.deleteButton.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (PhotoItemHolder) convertView.getTag();
			}

			holder.imageView.setImageResource(R.drawable.icon_imagechooser_add);
			holder.imageView.setOnClickListener(new AddClickListener(this));
			break;
		case VIEW_TYPE_PHOTO:
			if (convertView == null) {
				holder = new PhotoItemHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_bbs_choosepicture, null);

				holder.imageView = ((ImageView) convertView.findViewById(R.id.item_choosePicture_imageView));
				holder.deleteButton = ((LinearLayout) convertView.findViewById(R.id.item_choosePicture_delete));
				convertView.setTag(holder);
			} else {
				holder = (PhotoItemHolder) convertView.getTag();
			}

			// The item is the photo's path string itself, shown with a placeholder until the image
			// arrives.
			ImageLoader.load(this.context, this.items.get(position)).placeholder(R.drawable.icon_default_picture)
					.into(holder.imageView);
			// Bound again on each call so a recycled cell deletes the photo now at this position.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
			break;
		}

		return convertView;
	}

}
