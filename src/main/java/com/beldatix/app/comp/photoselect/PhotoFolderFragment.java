package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <b>类描述：</b><br/>相册列表：按所在目录把系统媒体库中的图片分组，第一项为全部图片<br/>
 *
 */
public class PhotoFolderFragment extends Fragment implements AdapterView.OnItemClickListener {

	public interface OnPageLodingClickListener {
		public void onFolderSelected(List<PhotoInfo> photoInfoList);
	}

	private OnPageLodingClickListener listener;
	/** 与列表行一一对应的各相册图片 */
	private final List<List<PhotoInfo>> folders = new ArrayList<List<PhotoInfo>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPageLodingClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comp_photo_folder, container, false);
		ListView listView = (ListView) view.findViewById(R.id.photo_folder_list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, loadFolders()));
		listView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * 查询媒体库，最新的图片在前；返回各相册的显示名，如"Camera（12）"
	 */
	private List<String> loadFolders() {
		List<PhotoInfo> all = new ArrayList<PhotoInfo>();
		Map<String, List<PhotoInfo>> byFolder = new LinkedHashMap<String, List<PhotoInfo>>();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.setPath_absolute(cursor.getString(0));
				all.add(photoInfo);
				String folder = cursor.getString(1);
				if (!byFolder.containsKey(folder)) {
					byFolder.put(folder, new ArrayList<PhotoInfo>());
				}
				byFolder.get(folder).add(photoInfo);
			}
			cursor.close();
		}
		folders.clear();
		List<String> names = new ArrayList<String>();
		folders.add(all);
		names.add("所有图片（" + all.size() + "）");
		for (Map.Entry<String, List<PhotoInfo>> entry : byFolder.entrySet()) {
			folders.add(entry.getValue());
			names.add(entry.getKey() + "（" + entry.getValue().size() + "）");
		}
		return names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onFolderSelected(folders.get(position));
	}
}
