/*
 * One pager page: a FrameLayout holding a PhotoView whose picture and save tags come from a JSON
 * entry. bindData stores the entry and picks a source: a network "downPath" loaded through
 * ImageLoader, or a local "filePath" decoded with BitmapFactory, with a default icon when decoding
 * fails. The tags it sets tell ImageLongClickListener whether to offer saving, and tell
 * SavePictureListener which way to save. recycle clears the image and loadImage draws it again
 * from the stored entry. Taps on the photo go to an optional ItemTapListener.
 */
package com.belvaza.im.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.m;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.utils.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerItemView extends FrameLayout {

    private PhotoView photoView;
    protected m imageLoader;
    private ItemTapListener tapListener;
    private Bitmap bitmap;
    private JSONObject data;

    public ViewPagerItemView(Context context) {
        super(context);
        initView();
    }

    public ViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // Inflated without a parent, so the layout root's own layout attributes are ignored;
        // addView then gives it FrameLayout's default match-parent size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_itemview, null);
        photoView = (PhotoView) contentView.findViewById(R.id.album_imgview);
        photoView.setOnPhotoTapListener(new PhotoTapListener());
        addView(contentView);
    }

    /**
     * 获取PhotoView
     */
    public PhotoView getPhotoView() {
        return photoView;
    }

    /**
     * 绑定数据
     */
    public void bindData(JSONObject jsonObject) {

        data = jsonObject;
        try {

            String path;
            // 网络图片
            if (jsonObject.containsKey("downPath") && jsonObject.containsKey("pictureNum")) {

                path = jsonObject.getString("downPath");
                ImageLoader.load(getContext(), path).into(photoView);

                photoView.setTag(R.id.tag_childindex, path);
                // Exactly one tag is non-null for each readable source: the child tag for network
                // paths and the group tag for local files.
                photoView.setTag(R.id.tag_groupindex, null);
            } // 本地图片
            else if (jsonObject.containsKey("filePath")) {
                path = jsonObject.getString("filePath");
                Bitmap rawBitmap = BitmapFactory.decodeFile(path);
                if (rawBitmap != null) {

                    photoView.setTag(R.id.tag_childindex, null);
                    photoView.setTag(R.id.tag_groupindex, path);
                    photoView.setImageBitmap(rawBitmap);
                } else {
                    // A local file that cannot be decoded gets the placeholder and no tags, so
                    // long-pressing it shows no save dialog.
                    photoView.setTag(R.id.tag_childindex, null);
                    photoView.setTag(R.id.tag_groupindex, null);
                    Bitmap loadingFailBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_default_picture)).getBitmap();
                    photoView.setImageBitmap(loadingFailBitmap);
                }
            } else {
                // Entries with neither key clear both tags but leave whatever image the view
                // showed before.
                photoView.setTag(R.id.tag_childindex, null);
                photoView.setTag(R.id.tag_groupindex, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOnItemTapListener(ItemTapListener listener) {
        this.tapListener = listener;
    }

    public void recycle() {

        photoView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Needs an earlier bindData, since it reads the stored entry. Unlike bindData, it picks the
     * network source on "downPath" alone and leaves the tags untouched.
     */
    public void loadImage() {

        String path;
        try {
            // 网络图片
            if (data.containsKey("downPath")) {

                path = data.getString("downPath");
                ImageLoader.load(getContext(), path).into(photoView);
            } // 本地图片
            else if (data.containsKey("filePath")) {
                path = data.getString("filePath");
                Bitmap rawBitmap = BitmapFactory.decodeFile(path);
                if (rawBitmap != null) {
                    photoView.setImageBitmap(rawBitmap);
                } else {
                    Bitmap loadingFailBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_default_picture)).getBitmap();
                    photoView.setImageBitmap(loadingFailBitmap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface ItemTapListener {

        void onItemTap(View view, float x, float y);
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Taps are dropped while no listener is set.
            if (tapListener != null) {
                tapListener.onItemTap(view, x, y);
            }
        }
    }
}
