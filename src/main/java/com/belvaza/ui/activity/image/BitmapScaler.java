/*
 * Turns a picture into a bitmap fitted to the usable screen, which is the screen height minus the
 * status bar. It asks ImageUtil.getFitSize for a target size bounded by a minimum dimension. It
 * then either crops rows from the top, or scales uniformly by the target width over the source
 * width.
 */
package com.belvaza.ui.activity.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.utils.ImageUtil;
import com.belvaza.utils.UiUtils;

public class BitmapScaler {

    public static Bitmap scaleToScreen(Context context,Bitmap backgroundPic){
        int exifImgWidth = backgroundPic.getWidth();

        //适配背景图片大小
        int minImageWidth = context.getResources().getDimensionPixelSize(R.dimen.maign_maign_190dp);
        // The minimum height uses the same dimension resource as the minimum width, giving a
        // square lower bound.
        int minImageHeight = context.getResources().getDimensionPixelSize(R.dimen.maign_maign_190dp);
        int screenWidth = UiUtils.getScreenWidth(context);
        int screenHeight = UiUtils.getScreenHeight(context) - UiUtils.getStatusBarHeight(context);
        double scaleValue = screenWidth / ((double)screenHeight);
        // Example: 1080 wide by 1800 usable gives scaleValue 0.6. A 600-pixel-wide picture then
        // gives a scaleScreenHeight of 1000 rows.
        int scaleScreenHeight = (int) (exifImgWidth / scaleValue);//按屏幕比例计算图片高度
        //获取合适的图片大小
        Point point = ImageUtil.getFitSize(screenWidth,screenHeight,minImageWidth,minImageHeight,true);
        Bitmap scaledBackgroundPic;
        // Both branches read rows from the top of the source. The requested height (point.y or
        // scaleScreenHeight) is capped at backgroundPic's height, as createBitmap requires.
        if(point.x == backgroundPic.getWidth()){
            scaledBackgroundPic = Bitmap.createBitmap(backgroundPic,0,0,backgroundPic.getWidth(),Math.min(point.y,backgroundPic.getHeight()),null,true);
        }else{
            // Example: a fitted width of 540 for a 1080-wide source gives scale 0.5. The region
            // cropped before scaling uses the screen-ratio height, not point.y.
            float scale = point.x / (float)backgroundPic.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale,scale);
            scaledBackgroundPic = Bitmap.createBitmap(backgroundPic,0,0,backgroundPic.getWidth(),Math.min(scaleScreenHeight,backgroundPic.getHeight()),matrix,true);
        }

        return scaledBackgroundPic;
    }
}
