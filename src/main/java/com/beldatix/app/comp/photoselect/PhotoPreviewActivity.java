package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;

/**
 * 
 * <b>类描述：</b><br/>已选图片预览：左右翻页，可取消或重新选中当前图片；点"完成"以 RESULT_OK 返回，
 * 按返回键以 RESULT_BACK 返回，两者都在"BUNDLE_PHOTO_DATA"中带回仍被选中的图片<br/>
 *
 */
public class PhotoPreviewActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/** 返回而未点完成时的结果码，与选择页的预览请求码相同 */
	public static final int RESULT_BACK = 16;
	private static final String keyIndex = "BUNDLE_KEY_INDEX";
	private static final String keyPaths = "BUNDLE_KEY_PATHS";
	private static final String keyPhotos = "BUNDLE_KEY_PHOTOS";

	private String[] paths;
	private ArrayList<PhotoInfo> photos;
	private int current;
	private CheckBox checkBox;

	public static Intent createIntent(Context context, int index, String[] paths, ArrayList<PhotoInfo> photos) {
		Intent intent = new Intent(context, PhotoPreviewActivity.class);
		intent.putExtra(keyIndex, index);
		intent.putExtra(keyPaths, paths);
		intent.putExtra(keyPhotos, photos);
		return intent;
	}

	@Override
	protected int setContentViewId() {
		return R.layout.comp_photo_preview;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate() {
		paths = getIntent().getStringArrayExtra(keyPaths);
		photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(keyPhotos);
		setSetTextViewContent("完成");
		setSetTextViewVisiablity(true);
		checkBox = (CheckBox) findViewById(R.id.photo_preview_check);
		checkBox.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.photo_preview_pager);
		pager.setAdapter(new PhotoPreviewAdapter(this, paths));
		pager.addOnPageChangeListener(this);
		int index = getIntent().getIntExtra(keyIndex, 0);
		pager.setCurrentItem(index);
		onPageSelected(index);
		setResult(RESULT_BACK, resultData());
	}

	private Intent resultData() {
		ArrayList<PhotoInfo> chosen = new ArrayList<PhotoInfo>();
		for (PhotoInfo photoInfo : photos) {
			if (photoInfo.isChoose()) {
				chosen.add(photoInfo);
			}
		}
		Intent data = new Intent();
		data.putExtra("BUNDLE_PHOTO_DATA", chosen);
		return data;
	}

	/**
	 * 完成
	 */
	@Override
	protected boolean headTitleSettingClick() {
		setResult(Activity.RESULT_OK, resultData());
		finish();
		return true;
	}

	/**
	 * 选中或取消当前图片
	 */
	@Override
	public void onClick(View v) {
		photos.get(current).setChoose(checkBox.isChecked());
		setResult(RESULT_BACK, resultData());
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		setTitleMessage((position + 1) + "/" + paths.length);
		checkBox.setChecked(photos.get(position).isChoose());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
