/*
 * Shows up to four avatars combined into one bitmap. setUrls caps the count at four, puts the
 * placeholder in every slot and cache entry, then starts loadNextImage, which walks loadIndex
 * upward from 0. Empty or already loaded urls are filled at once and the walk recurses; others are
 * fetched through ImageLoader, and its callback fills the slot, advances loadIndex and continues.
 * After each slot is filled, every drawable is rendered to a bitmap and BitmapComposer.compose
 * builds the shown image. Since the walk and the callbacks share loadIndex, a fetch must finish
 * before the next one begins.
 */
package com.belvaza.utils.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiHeadImageView extends ImageView {
    /**
     * Only the first urlCount entries of this list are ever read.
     */
    private List<String> urls;
    /**
     * Holds one drawable per shown position, indexed like urls; entries are replaced in place as
     * loads finish, and the list size equals urlCount after resetPlaceholders.
     */
    List<Drawable> drawables;
    /**
     * Keyed by url; an entry holding defaultDrawable counts as not loaded, so isLoaded treats it
     * as a pending fetch.
     */
    Map<String, Drawable> drawableCache;
    private Drawable defaultDrawable;
    int avatarWidth;
    int avatarHeight;
    /**
     * The number of slots to fill, at most 4.
     */
    int urlCount;
    /**
     * Index of the slot being filled; it returns to 0 once the last slot is done.
     */
    int loadIndex;

    public MultiHeadImageView(Context context) {
        this(context, null);
    }

    public MultiHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        drawables = new ArrayList<Drawable>();
        drawableCache = new HashMap<String, Drawable>();
        // init runs inside the constructor before anything else can set these fields, so both are
        // 0 here and become 100; with COMPLEX_UNIT_PX, applyDimension returns the value unchanged,
        // giving 100 pixels.
        if(avatarWidth == 0 || avatarHeight == 0){
            avatarWidth = avatarHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 100, getResources().getDisplayMetrics()));
        }
        defaultDrawable = getResources().getDrawable(R.drawable.icon_default_avator);
    }

    private boolean isLoaded(String url) {
        // Drawable does not override equals, so this is an identity check against the current
        // placeholder object.
        return drawableCache.containsKey(url) && !drawableCache.get(url).equals(defaultDrawable);
    }

    /**
     * Renders the drawable at its intrinsic width and height into a new bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Null or empty input yields an empty list, not null.
     */
    private List<Bitmap> drawablesToBitmaps(List<Drawable> drawables) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (drawables != null && drawables.size() > 0) {
            for (int i = 0; i < drawables.size(); i++) {
                bitmaps.add(drawableToBitmap(drawables.get(i)));
            }
        }
        return bitmaps;
    }

    final void loadNextImage() {
        // Requires setUrls to have run, so that urls is set and loadIndex is below urlCount.
        final String url = urls.get(loadIndex);
        // A null or empty url still finds its placeholder, because resetPlaceholders put that same
        // key into the cache.
        if (TextUtils.isEmpty(url) || isLoaded(url)) {
            drawables.set(loadIndex, this.drawableCache.get(url));
            this.loadIndex++;
            // Consecutive ready slots recurse synchronously, and each frame composes again as the
            // stack unwinds; for three ready urls the image is composed three times in a row.
            if (this.loadIndex <= this.urlCount - 1) {
                this.loadNextImage();
            } else {
                this.loadIndex = 0;
            }
            this.setImageBitmap(BitmapComposer.compose(this.getContext(), this.avatarWidth, this.avatarHeight, this.drawablesToBitmaps(this.drawables)));
        }else {
            // skipMemoryCache is set, so repeated urls are served from drawableCache instead.
            ImageLoader.load(this.getContext(), url).placeholder(R.drawable.icon_default_avator).skipMemoryCache(true).callback(new ImageLoader.Callback() {
                @Override
                public void onSuccess(Drawable drawable) {
                    if (drawable != null) {
                        // The slot written is whatever loadIndex holds when the callback runs; a
                        // null drawable leaves the placeholder in that slot, but the walk still
                        // advances.
                        MultiHeadImageView.this.drawables.set(MultiHeadImageView.this.loadIndex, drawable);
                        MultiHeadImageView.this.drawableCache.put(url, drawable);
                    }

                    // Composing after every finished fetch shows the partial group while later
                    // fetches are still running.
                    MultiHeadImageView.this.setImageBitmap(BitmapComposer.compose(MultiHeadImageView.this.getContext(), MultiHeadImageView.this.avatarWidth, MultiHeadImageView.this.avatarHeight, MultiHeadImageView.this.drawablesToBitmaps(MultiHeadImageView.this.drawables)));
                    ++MultiHeadImageView.this.loadIndex;
                    if (MultiHeadImageView.this.loadIndex <= MultiHeadImageView.this.urlCount - 1) {
                        MultiHeadImageView.this.loadNextImage();
                    } else {
                        MultiHeadImageView.this.loadIndex = 0;
                    }

                }

                @Override
                public void onFailure() {
                    // A failure fills the slot with a fresh default-avatar drawable and leaves the
                    // cache entry as the placeholder, so this url is fetched again next time.
                    Drawable drawable = MultiHeadImageView.this.getResources().getDrawable(R.drawable.icon_default_avator);
                    MultiHeadImageView.this.drawables.set(MultiHeadImageView.this.loadIndex, drawable);
                    MultiHeadImageView.this.setImageBitmap(BitmapComposer.compose(MultiHeadImageView.this.getContext(), MultiHeadImageView.this.avatarWidth, MultiHeadImageView.this.avatarHeight, MultiHeadImageView.this.drawablesToBitmaps(MultiHeadImageView.this.drawables)));
                    ++MultiHeadImageView.this.loadIndex;
                    if (MultiHeadImageView.this.loadIndex <= MultiHeadImageView.this.urlCount - 1) {
                        MultiHeadImageView.this.loadNextImage();
                    } else {
                        MultiHeadImageView.this.loadIndex = 0;
                    }
                }
            }).into(this);
        }

    }

    /**
     * Overwrites the cache entry for each url in range with the placeholder, so isLoaded is false
     * for all of them afterwards and every non-empty url is fetched again.
     */
    private void resetPlaceholders(int count) {
        loadIndex = 0;
        drawables.clear();
        for (int i = 0; i < count; i++) {
            drawables.add(defaultDrawable);
            String url = urls.get(i);
            drawableCache.put(url, defaultDrawable);
        }
    }

    /**
     * Accepts 1 to 9 resource ids, and each must resolve to a BitmapDrawable or the cast throws;
     * any other length returns null and leaves the view unchanged.
     */
    public Bitmap composeBitmap(int[] avatarResId) {
        Bitmap resultBitmap = null;
        if (avatarResId != null && avatarResId.length > 0 && avatarResId.length <= 9) {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            for (int i = 0; i < avatarResId.length; i++) {
                bitmaps.add(((BitmapDrawable) getResources().getDrawable(avatarResId[i])).getBitmap());
            }
            resultBitmap = BitmapComposer.compose(getContext(), avatarWidth, avatarHeight, bitmaps);
            setImageBitmap(resultBitmap);
        }
        return resultBitmap;
    }

    /**
     * Sizes are in pixels and affect only later compositions; zero or negative sizes are ignored.
     */
    public void setAvatarSize(int size) {
        if (size > 0) {
            avatarWidth = avatarHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, getResources().getDisplayMetrics()));
        }
    }

    /**
     * Affects only slots created by later resetPlaceholders calls; current slots keep the old
     * drawable.
     */
    public void setDefaultDrawable(Drawable defaultDrawable) {
        if (defaultDrawable != null) {
            this.defaultDrawable = defaultDrawable;
        }
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it change which
     * urls are read; null or empty input throws.
     */
    public void setUrls(List<String> urls) {
        if (this.urls == null) {
            this.urls = new ArrayList<String>();
        }
        if (urls == null || urls.size() <= 0) {
            throw new IllegalArgumentException("mUrls can't be null");
        }
        this.urls = urls;
        // For example, 6 urls give urlCount 4 and 2 urls give 2.
        urlCount = this.urls.size() < 4 ? this.urls.size() : 4;
        resetPlaceholders(urlCount);
        loadNextImage();
    }

    /**
     * Copies the arguments into the view's own list; that list is cleared before the argument
     * check, so a rejected call leaves it empty.
     */
    public void setUrls(String... urls) {
        if (this.urls == null) {
            this.urls = new ArrayList<String>();
        }
        this.urls.clear();
        if (urls == null || urls.length <= 0) {
            throw new IllegalArgumentException("mUrls can't be null");
        }
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            this.urls.add(url);
        }
        urlCount = this.urls.size() >= 4 ? 4 : this.urls.size();
        resetPlaceholders(urlCount);
        loadNextImage();
    }

    /**
     * Ids of zero or less are ignored.
     */
    public void setDefaultImageResource(int defaultImageResource) {
        if (defaultImageResource > 0) {
            defaultDrawable = getResources().getDrawable(defaultImageResource);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
