/*
 * Shows one pager image, chosen by the path argument, in a zoomable view, and picks a loader by
 * whether the path has a host and ends in gif. Network GIFs go through GifFileRequest on the
 * application's request queue, and local GIFs become a GifDrawable. Local stills come from the
 * ImageLoader singleton, and network stills load through the application's image loader. Taps and
 * load completion go to listener objects that are given this fragment.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.im.client.ImCacheChecker;
import com.belvaza.rest.task.GifFileRequest;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

import pl.droidsonroids.gif.GifDrawable;

public class ImageFragment extends Fragment{
    private String imageUrl;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView imageView;
    ProgressBar progressBar;
    private View.OnClickListener clickListener = new ImageClickListener(this);
    MyNetworkImageView photoView;
    public static String KEY_INDEX = "index";
    public static String KEY_PATH = "path";
    private SystemApplication application;

   private void loadImage(){
        // The gif test is a plain suffix match with no dot. A path such as /sdcard/x.png has no
        // host and takes the local branch below.
        if(imageUrl.endsWith("gif") && !TextUtils.isEmpty(Uri.parse(imageUrl).getHost())){
            loadGifFromNetwork();
        } else  if(TextUtils.isEmpty(Uri.parse(imageUrl).getHost())){
            // Marks the view as holding a local image before it is filled.
            photoView.setLocalImage(true);
            if(!imageUrl.endsWith("gif")){
                Bitmap bitmap  = imageLoader.loadBitmap(imageUrl, new BitmapLoadListener(this));
                // Only a bitmap returned at once is set here; a null result leaves the view as it
                // is.
                if(bitmap!=null) {
                    photoView.setImageBitmap(bitmap);
                }
            }else{
                loadGif(imageUrl);
            }
        }else{
            photoView.setImageUrl(imageUrl, application.getImageLoader());
        }
    }

    private void loadGif(String url){
        // Decodes only when the path is non-empty and ImCacheChecker.exists accepts imageUrl. The
        // GIF goes into imageView, and the progress bar hides only on success.
        if (!TextUtils.isEmpty(url) && ImCacheChecker.exists(imageUrl)) {

            try {
                GifDrawable gif = new GifDrawable(url);
                imageView.setImageDrawable(gif);
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtils2.error("loadGif" + "---exception----->" + e.getMessage());
            } finally {
                System.gc();
            }
        }
    }


    private void loadGifFromNetwork(){
        application.registerVersionInfo().
                add(new GifFileRequest(imageUrl, new GifSuccessListener(this), new GifErrorListener(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
        // Fetched first because loadImage, run at the end, needs the application.
        application= BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class);
        FrameLayout frameLayout = (FrameLayout)inflater.inflate(R.layout.item_zoom_image_view, container, false);
        Bundle bundle = getArguments();
        bundle.getInt(KEY_INDEX, 0);
        // Arguments must be set with the path under KEY_PATH; a missing bundle throws at the
        // getInt call above.
        imageUrl = bundle.getString(KEY_PATH);
        imageView = (ImageView)frameLayout.findViewById(R.id.imageView1);
        // 设置图片可以点击事件
        imageView.setClickable(true);
        imageView.setOnClickListener(clickListener);

        photoView = (MyNetworkImageView) frameLayout.findViewById(R.id.photoView1);
        photoView.setOnClickListener(clickListener);
        photoView.setOnViewTapListener(new PhotoTapListener(this));

        progressBar = (ProgressBar)frameLayout.findViewById(R.id.progressBar1);
        photoView.setListener(new LoadCompleteListener(this));

        // Runs after every view and listener is bound, since each branch writes to them.
        loadImage();
        return frameLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared loader when the fragment is destroyed.
        if(imageLoader!=null){
            imageLoader.release();
        }
    }
}
