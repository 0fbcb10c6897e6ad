/*
 * Lets the user pick photos from an album list or take one with the camera, then hands the chosen
 * file paths back as a JSON array string under the "picturePath" result extra. onCreate shows the
 * folder fragment; choosing a folder hides it and adds a photo grid fragment on top, and the grid
 * reports each selection change back, which rebuilds selectedPhotos and the header and counter
 * texts. backStackDepth records whether the grid is open (1) or only the folder list (0), and both
 * the header back button and the hardware back key act on it. Camera results (request 116) and
 * preview results (previewRequestCode) arrive through onActivityResult, and when launched from a
 * pop window the static callBack also receives the JSON.
 */
package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.beldatix.mobile.app.ui.photo.selector.PhotoSerializable;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.LogUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <b>类描述：</b><br/>图片选择入口<br/>
 *
 */
@SuppressWarnings("deprecation")
public class PhotoSelectorActivity extends AppBaseActivity implements
		PhotoFolderFragment.OnPageLodingClickListener, PhotoFragment.OnPhotoSelectClickListener {

	/**
	 * Extra read in onCreate into fromPopWindow, which decides whether finishWithSelection also
	 * notifies callBack.
	 */
	private static final String keyFromPopWindow = "BUNDLE_KEY_ISFROME_POPWINDOW";
	public static final String keySelectedPath = "BUNDLE_KEY_SELECTED_PATH";
	/**
	 * Read in onCreate into maxSize and passed on to the grid fragment as "maxSize".
	 */
	public static final String keyMaxSizes = "BUNDLE_KEY_MAXSIZES";
	/**
	 * Optional extra read into count and passed to the grid fragment as "count"; createIntent does
	 * not set it, so count is 0 unless the caller adds it.
	 */
	public static final String keyCount = "BUNDLE_KEY_COUNT";
	/**
	 * Request code for the preview screen; onActivityResult also compares resultCode against this
	 * value.
	 */
	private static final int previewRequestCode = 16;	
	/**
	 * Static, so one listener is shared by every instance and stays registered after the activity
	 * finishes.
	 */
	public static SelectPhotoCallBack callBack;

	private ImageButton backButton;// 头部栏左边
	private ImageButton rightButton;// 头部栏右边
	PhotoFolderFragment folderFragment;
	/**头部栏*/
	TextView titleView;
	/**
	 * File name, without extension, of the current camera capture; it is saved and restored with
	 * instance state so capturedFileUri rebuilds the same path after recreation.
	 */
	public String photoPath;
	FragmentManager fragmentManager;
	/**
	 * Rebuilt on every onSelectionChanged, and replaced by the preview's list when the preview
	 * returns OK.
	 */
	ArrayList<PhotoInfo> selectedPhotos;// 被选择图片
	private boolean fromPopWindow;
	/**
	 * 0 while the folder list shows, 1 once a folder is opened; the back handlers act on no other
	 * value.
	 */
	int backStackDepth = 0;
	private RelativeLayout mainContent;
	private PhotoFragment photoFragment;
	public interface SelectPhotoCallBack {
		public void onPathsSelected(String objSelectedPath);
	}
	/**预览*/
	private Button bottomLeftButton;
	/**选择指示器*/
	TextView checkedNumView;
	/**完成*/
	private LinearLayout bottomRightLayout;
	private TextView submitView;
	/**
	 * Stays 9 when the intent lacks keyMaxSizes; when the extra is present, its value replaces the
	 * default.
	 */
	private int  maxSize=9;
	private int count;
	private final String photoPathKey = "BUNDLE_PHOTO_PATH";


	@Override
	protected int setContentViewId() {
		return R.layout.comp_select_photo;
	}

	/**
	 * Sets only maxSize and the pop-window flag.
	 */
	public static Intent createIntent(Context context,int maxSize,boolean fromPopWindow) {
		Intent intent = new Intent(context, PhotoSelectorActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt(keyMaxSizes, maxSize);
		bundle.putBoolean(keyFromPopWindow, fromPopWindow);
		intent.putExtras(bundle);
		return intent;
	}


	/**
	 * 设置捕获图片回调
	 * 
	 * @param listener
	 */
	public static void setCallBack(SelectPhotoCallBack listener) {
		// A null listener is ignored, so the previously registered one is kept.
		if (listener != null)
			callBack = listener;
	}

	/**
	 * 
	 *      <b>方法描述：</b><br/>完成之后回调 <br/>
	 */
	final void finishWithSelection() {
		// Each selected photo becomes {"path": absolute path}; two photos give
		// [{"path":"/a.jpg"},{"path":"/b.jpg"}]. With none selected, a short toast shows and the
		// activity stays open.
		JSONArray jsonArray = new JSONArray();
		if (selectedPhotos.size() > 0) {
			for (PhotoInfo photoInfo : selectedPhotos) {
				JSONObject object = new JSONObject();
				object.put("path", photoInfo.getPath_absolute());
				jsonArray.add(object);
			}
			Intent intentResult = new Intent();
			intentResult.putExtra("picturePath", jsonArray.toJSONString());
			// The callback fires only when launched with fromPopWindow true and a listener set;
			// the result intent is set either way.
			if (fromPopWindow && callBack != null) {
				LogUtils2.debug("----->loadPhotoStringUrl:"+jsonArray.toJSONString());
				callBack.onPathsSelected(jsonArray.toJSONString());
			}
			setResult(Activity.RESULT_OK, intentResult);
			finish();
		} else {
			Toast.makeText(this, "至少选择一张图片", 0).show();
		}
	}
	/**
	 * Rebuilds the same path the camera button passed as EXTRA_OUTPUT: external storage, then
	 * DeviceUtils.picturePath, then photoPath plus ".jpg".
	 */
	protected Uri capturedFileUri() {
		String sdRoot = File.separator
						+ DeviceUtils.picturePath + File.separator + photoPath + ".jpg";
		File file = new File(Environment.getExternalStorageDirectory(),
				sdRoot);
		return Uri.fromFile(file);
	}

	/**
	 * Writes the bitmap from the "data" extra at JPEG quality 100 and returns its path the same
	 * way finishWithSelection does. With photoPath "123", sdRoot plus "picture" plus "/123" gives
	 * "<sdcard>/picture/123.jpg".
	 */
	protected void saveCapturedBitmap(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			String sdRoot = SdcardUtils.getSdcardPath() + File.separator;
			String imagePath = String.format("%spicture%s.jpg", sdRoot,
					File.separator+photoPath);
			try {
				File imageFile = new File(imagePath);
				// FileOutputStream fails with FileNotFoundException when the folder is missing, so
				// the parent is created first.
				if (!imageFile.getParentFile().exists()) {
					imageFile.getParentFile().mkdirs();
				}
				FileOutputStream outputStream = new FileOutputStream(imageFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				JSONArray jsonArray = new JSONArray();
				JSONObject object = new JSONObject();
				object.put("path", imageFile.getAbsolutePath());
				jsonArray.add(object);
				Intent intentResult = new Intent();
				if (photo != null) {
					photo.recycle();
				}
				intentResult.putExtra("picturePath", jsonArray.toJSONString());
				setResult(Activity.RESULT_OK, intentResult);
				finish();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 400x400, returned as bitmap data in
	 * the result.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		// 启动裁剪

		startActivityForResult(intent,117);
	}

	@Override
	public void onFolderSelected(List<PhotoInfo> photoInfoList) {
		setContentVisible(true);
		titleView.setText("已选择0张");
		fragmentManager.beginTransaction();
		photoFragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		PhotoSerializable photoSerializable = new PhotoSerializable();
		// Clears every photo's choose flag so the grid opens with nothing selected, matching the
		// "0" title.
		for (PhotoInfo photoInfo : photoInfoList) {
			photoInfo.setChoose(false);
		}
		photoSerializable.setList(photoInfoList);
		bundle.putInt("count",count);
		bundle.putInt("maxSize",maxSize);
		bundle.putSerializable("list", photoSerializable);
		photoFragment.setArguments(bundle);
		// The folder fragment is hidden in its own transaction, then the grid is added in a second
		// one with a back stack entry; backStackDepth moves from 0 to 1.
		fragmentManager.beginTransaction().hide(folderFragment).commit();
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, photoFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
		backStackDepth++;
	}
	/**
	 * 设置底部按钮可用性
	 */
	public void setBottomEnabled(boolean state){
		bottomLeftButton.setEnabled(state);
		bottomRightLayout.setEnabled(state);
		submitView.setEnabled(state);
	}

	@Override
	public void onSelectionChanged(List<PhotoInfo> photoInfoList) {
		// Keeps only entries flagged chosen, in the grid's order; five photos with the 2nd and 4th
		// chosen give a title count of 2 and an indicator showing 2.
		selectedPhotos.clear();
		for (PhotoInfo photoInfo : photoInfoList) {//重新加入已选择的图片列表.
			if (photoInfo.isChoose()) {
				selectedPhotos.add(photoInfo);
			}
		}
		titleView.setText("已选择" + selectedPhotos.size() + "张");
		if(selectedPhotos.size()>0){
			checkedNumView.setVisibility(View.VISIBLE);
		}else{
			checkedNumView.setVisibility(View.GONE);
		}
		checkedNumView.setText(String.valueOf(selectedPhotos.size()));
	}
	
	/**
	 * Hiding also disables the bottom buttons, while showing leaves their enabled state unchanged.
	 */
	public void setContentVisible(boolean visible){
		
		if(visible){
			mainContent.setVisibility(View.VISIBLE);
		}else{
			mainContent.setVisibility(View.GONE);
			setBottomEnabled(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Camera branch: the path comes from capturedFileUri, which depends on photoPath, restored
		// from instance state if the activity was recreated while the camera ran.
		if(resultCode == Activity.RESULT_OK && requestCode==116){//结果来自相机
			if(SdcardUtils.isSdcardMounted()){//判断sd卡是否存在
				if(capturedFileUri()!=null){
					JSONArray jsonArray = new JSONArray();
					JSONObject object = new JSONObject();
					object.put("path", capturedFileUri().getPath());
					jsonArray.add(object);
					Intent intenResult = new Intent();
					intenResult.putExtra("picturePath", jsonArray.toJSONString());
					setResult(Activity.RESULT_OK, intenResult);
					this.finish();
				}else{
					saveCapturedBitmap(data);
				}

			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
		}else if(resultCode== Activity.RESULT_OK && requestCode==previewRequestCode){//预览界面点击完成按钮处理的业务
			// The preview may send back its own list under "BUNDLE_PHOTO_DATA", which replaces the
			// selection before returning; an empty list ends in the toast instead.
			if(data !=null && data.hasExtra("BUNDLE_PHOTO_DATA")){
				selectedPhotos = (ArrayList<PhotoInfo>) data.getSerializableExtra("BUNDLE_PHOTO_DATA");
			}
			this.finishWithSelection();
		}else if(resultCode == previewRequestCode && requestCode==previewRequestCode && photoFragment!=null){
			photoFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate() {
		setSwipeBackEnable(false);
		toggleHeadTitle(false);
		
		// Each extra is read only when present, so fields keep their defaults otherwise.
		if(getIntent()!=null && getIntent().hasExtra(keyMaxSizes)){
			maxSize = getIntent().getIntExtra(keyMaxSizes, 0);
			Log.i("maxSize、、、",maxSize+"");
		}
		if(getIntent()!=null && getIntent().hasExtra(keyCount)){
			count = getIntent().getIntExtra(keyCount, 0);
			Log.i("count、、、",count+"");
		}
		if(getIntent()!=null && getIntent().hasExtra(keyFromPopWindow)){
			fromPopWindow = getIntent().getBooleanExtra(keyFromPopWindow, false);
		}
		fragmentManager = getSupportFragmentManager();
		selectedPhotos = new ArrayList<PhotoInfo>();
		backButton = (ImageButton) findViewById(R.id.btnback);
		rightButton = (ImageButton) findViewById(R.id.btnright);
		titleView = (TextView) findViewById(com.jd.jdsdk.R.id.title);
		bottomLeftButton = (Button) findViewById(R.id.photoselect_bottom_left);
		submitView = (TextView) findViewById(R.id.tv_chooseimage_submit);
		mainContent = (RelativeLayout) findViewById(R.id.photoselect_maincontent);
		//底部预览按钮
		bottomLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Builds a path array parallel to selectedPhotos; slots whose photo is null or
				 // has an empty path stay null. The preview opens at index 0 with both the array
				 // and the list.
				 if(selectedPhotos!=null && selectedPhotos.size()>0){
					 String[] allPhotoPaths=new String[selectedPhotos.size()];
					 for (int i = 0; i < selectedPhotos.size(); i++) {
						 PhotoInfo photoInfo=selectedPhotos.get(i);
						 if(photoInfo!=null){
							 if(!TextUtils.isEmpty(photoInfo.getPath_absolute())){
								 allPhotoPaths[i]=photoInfo.getPath_absolute();
								 LogUtils2.debug("点击预览图片地址为：---->"+photoInfo.getPath_absolute());
							 }
						 }
					 }
					 startActivityForResult(PhotoPreviewActivity.createIntent(PhotoSelectorActivity.this, 0, allPhotoPaths, selectedPhotos),previewRequestCode);
				 }
			}
		});
		checkedNumView = (TextView) findViewById(R.id.tvCheckedNum);//选择指示器
		bottomRightLayout= (LinearLayout) findViewById(R.id.photoselect_bottom_Right);
		bottomRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Depth 1 returns to the folder list: content hidden, selection cleared, folder
				// fragment shown, then the back stack popped down to the entry with id 0, which
				// flags 0 keep.
				if (backStackDepth == 0) {
					finish();
				} else if (backStackDepth == 1) {
					setContentVisible(false);
					backStackDepth--;
					selectedPhotos.clear();
					titleView.setText("请选择相册");
					fragmentManager.beginTransaction().show(folderFragment)
							.commit();
					fragmentManager.popBackStack(0, 0);
					checkedNumView.setVisibility(View.GONE);
					checkedNumView.setText(String.valueOf(selectedPhotos.size()));
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Each capture gets a fresh timestamp name; photoPath "123" gives
				// "<external>/<picturePath>/123.jpg". An empty file is created first, with any
				// exception ignored, and the camera writes the image there through EXTRA_OUTPUT.
				photoPath = String.valueOf(System.currentTimeMillis());
				String sdRoot = File.separator+DeviceUtils.picturePath+
						File.separator + photoPath + ".jpg";

				File pictureFile = new File(
						Environment.getExternalStorageDirectory(), sdRoot);

				try {
					if (!pictureFile.exists()) {
						if (!pictureFile.getParentFile().exists()) {
							pictureFile.getParentFile().mkdirs();
						}
						pictureFile.createNewFile();
					}
				} catch (Exception e) {

				}

				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(pictureFile));
				startActivityForResult(getImageByCamera, 116);
			}
		});
		// Start state: folder fragment added with a back stack entry, content hidden, bottom
		// buttons disabled, depth 0.
		titleView.setText("请选择相册");
		folderFragment = new PhotoFolderFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, folderFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		setContentVisible(false);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the header back button; super is not called and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && backStackDepth == 0) {

			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && backStackDepth == 1) {
			setContentVisible(false);
			backStackDepth--;
			selectedPhotos.clear();
			titleView.setText("请选择相册");
			fragmentManager.beginTransaction().show(folderFragment).commit();
			fragmentManager.popBackStack(0, 0);
			checkedNumView.setVisibility(View.GONE);
			checkedNumView.setText(String.valueOf(selectedPhotos.size()));
		}
		return false;
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores only when a value was saved, otherwise photoPath keeps its current value.
		if(savedInstanceState.containsKey(photoPathKey)){
			photoPath = savedInstanceState.getString(photoPathKey);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the capture name so a camera result arriving after recreation resolves the same
		// file.
		outState.putString(photoPathKey, photoPath);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
}
