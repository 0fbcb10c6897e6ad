package com.belvaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载（基于Glide），用法：ImageLoader.load(context, url).placeholder(resId).circle(true).into(imageView)
 */
public class ImageLoader {

    /**
     * 加载结果回调；设置后由回调自行处理图片，不再直接显示到ImageView
     */
    public interface Callback {
        void onSuccess(Drawable drawable);

        void onFailure();
    }

    private final Context context;
    private final String url;
    private int placeholder;
    private boolean circle;
    private boolean skipMemoryCache;
    private Callback callback;

    private ImageLoader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static ImageLoader load(Context context, String url) {
        return new ImageLoader(context, url);
    }

    /**
     * 释放图片内存缓存
     */
    public static void release(Context context) {
        Glide.get(context).clearMemory();
    }

    public ImageLoader placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    /**
     * 是否裁剪为圆形
     */
    public ImageLoader circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ImageLoader skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public ImageLoader callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void into(ImageView imageView) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .placeholder(placeholder).skipMemoryCache(skipMemoryCache);
        if (circle) {
            request = request.transform(new CircleTransformation(context));
        }
        if (callback != null) {
            request = request.listener(new CallbackListener(callback));
        }
        request.into(imageView);
    }

    private static class CallbackListener implements RequestListener<String, GlideDrawable> {

        private final Callback callback;

        CallbackListener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            callback.onFailure();
            return true;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                boolean isFromMemoryCache, boolean isFirstResource) {
            callback.onSuccess(resource);
            return true;
        }
    }

    /**
     * 居中裁剪为圆形
     */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.belvaza.utils.ImageLoader.circle";
        }
    }
}
