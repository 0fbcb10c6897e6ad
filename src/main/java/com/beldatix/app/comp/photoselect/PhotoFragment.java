package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.beldatix.mobile.app.ui.photo.selector.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <b>类描述：</b><br/>一个相册的图片网格，点击选中或取消；已选数（含调用方已有的 count 张）不超过 maxSize<br/>
 *
 */
public class PhotoFragment extends Fragment implements AdapterView.OnItemClickListener {

	public interface OnPhotoSelectClickListener {
		public void onSelectionChanged(List<PhotoInfo> photoInfoList);
	}

	private OnPhotoSelectClickListener listener;
	private PhotoGridAdapter adapter;
	private List<PhotoInfo> photos;
	private int count;
	private int maxSize;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPhotoSelectClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		count = args.getInt("count");
		maxSize = args.getInt("maxSize");
		photos = ((PhotoSerializable) args.getSerializable("list")).getList();
		View view = inflater.inflate(R.layout.comp_photo_grid, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.photo_grid);
		adapter = new PhotoGridAdapter(getActivity());
		adapter.addItems(photos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		return view;
	}

	private int chosenCount() {
		int chosen = 0;
		for (PhotoInfo photoInfo : photos) {
			if (photoInfo.isChoose()) {
				chosen++;
			}
		}
		return chosen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoInfo photoInfo = photos.get(position);
		if (!photoInfo.isChoose() && count + chosenCount() >= maxSize) {
			Toast.makeText(getActivity(), "最多选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		photoInfo.setChoose(!photoInfo.isChoose());
		selectionChanged();
	}

	private void selectionChanged() {
		adapter.notifyDataSetChanged();
		listener.onSelectionChanged(photos);
		((PhotoSelectorActivity) getActivity()).setBottomEnabled(chosenCount() > 0);
	}

	/**
	 * 预览页返回时带回的"BUNDLE_PHOTO_DATA"为仍被选中的图片，按路径同步选中状态
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || !data.hasExtra("BUNDLE_PHOTO_DATA")) {
			return;
		}
		List<String> chosenPaths = new ArrayList<String>();
		for (PhotoInfo chosen : (ArrayList<PhotoInfo>) data.getSerializableExtra("BUNDLE_PHOTO_DATA")) {
			chosenPaths.add(chosen.getPath_absolute());
		}
		for (PhotoInfo photoInfo : photos) {
			photoInfo.setChoose(chosenPaths.contains(photoInfo.getPath_absolute()));
		}
		selectionChanged();
	}
}
