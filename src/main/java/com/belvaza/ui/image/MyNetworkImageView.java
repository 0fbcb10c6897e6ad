/*
 * PhotoView subclass that adjusts each bitmap passed to setImageBitmap. Bitmaps over the GL
 * texture limit switch the view to a software layer, and very tall bitmaps get zoom levels that
 * fill the screen width. An optional ImageChangeListener is told once the bitmap is set.
 */
package com.belvaza.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import uk.co.senab.photoview.IPhotoView;

public class MyNetworkImageView extends PhotoView{
	private ImageChangeListener listener;
	
	public interface ImageChangeListener{
		void onBitmapSet();
	}
	
	public void setListener(ImageChangeListener listener) {
		this.listener = listener;
	}

	public MyNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}

	public MyNetworkImageView(Context context){
		super(context);
	}

	public MyNetworkImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	private void adjustScale(IPhotoView photoView,  int bitMapWidth, int bitMapHeight, int displayWidth, int displayHeight){
		// Applies only when width is under a third of height, using integer division: 300x1200
		// passes since 300 < 400. On a 1080x1920 display it is fitted to height at 1920/1200 =
		// 1.6, so bitmapHeight_ToWidth = 480 and scale = 1080/480 = 2.25. Max becomes 4.5, medium
		// 2.25 and min 1, and setScale zooms to 2.25 around the top-left corner.
		if(bitMapWidth < bitMapHeight/3){
			float displayHeight_ToWidth = (float)displayHeight / bitMapHeight;
			float bitmapHeight_ToWidth = displayHeight_ToWidth * bitMapWidth;
			
			float scale = displayWidth / bitmapHeight_ToWidth;
			photoView.setMaximumScale(scale * 2);
			photoView.setMediumScale(scale);
			photoView.setMinimumScale(1);
			photoView.setScale(scale, 0, 0, false);
		}
	}
	
	/**
	 * 判断bitmap是否超出OpenGL ES的最大纹理尺寸
	 */
	private boolean needsDownscale(int width, int height){
		//***************判断bitmap是否大于opengles的最大绘制尺寸
		int maxSize = 2048;
		int[] maxSizeBuffer = new int[1];
		
		// Queries the GL texture limit; if the buffer is left at zero, the 2048 default stands.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeBuffer, 0);
		if(maxSizeBuffer[0] > 0){
			maxSize = maxSizeBuffer[0];
		}
		
		// 最大尺寸
		int maxWidth = maxSize;
		int maxHeight = maxSize;
		System.out.println("---------HardwareAccelerated max size: ("  + maxWidth + ", " + maxHeight + "), origin: (" + width + ", " + height + ")");
		// A bitmap exceeding the limit on either side returns true.
		if(width > maxWidth || height > maxHeight){
			return true;
		}
		return false;
	}

	@Override
	public void setImageBitmap(Bitmap bm){
		// Software rendering is chosen when the bitmap exceeds the texture limit, which hardware
		// drawing cannot upload.
		if (bm != null && needsDownscale(bm.getWidth(), bm.getHeight())) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		super.setImageBitmap(bm);
        if(bm != null){
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int displayWidth = windowManager.getDefaultDisplay().getWidth();
            int displayHeight = windowManager.getDefaultDisplay().getHeight();
            adjustScale(this, bm.getWidth(), bm.getHeight(), displayWidth, displayHeight);
        }
		// The listener fires after scaling, and also when the bitmap is null.
		if (listener!=null) {
			listener.onBitmapSet();
		}
	}
}
