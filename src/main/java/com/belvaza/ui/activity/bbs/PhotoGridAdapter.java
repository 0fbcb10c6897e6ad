/*
 * Lays out a post's photos as grid cells, sizing each cell from the photo count and a fullWidth
 * mode chosen at construction. In fullWidth mode a single photo is sized from the "width,height"
 * string given to setPhotoSize and the screen width. Two photos get padded squares of about half
 * the screen each, and three or more get squares. Outside fullWidth mode, cells are fixed 120 dp
 * or 80 dp squares. A click on any cell calls openPreview, which gathers the photo paths and
 * starts ImageViewPagerActivity. The items list drives counts and binding, while openPreview and
 * the single-photo branch read the separate photos list, so both must hold the same entries.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.BaseApp;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.utils.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PhotoGridAdapter extends ItemListAdapter<BbsPhotoInfo> {
    private static final String THUMBNAIL_SUFFIX = "-800_0";

    private Context context;
    /**
     * Fixed at construction; chooses between screen-width sizing and fixed dp squares in getView.
     */
    private boolean fullWidth = false;
    /**
     * Expected as "width,height" in integer pixels, and read only when a full-width grid holds
     * exactly one photo.
     */
    private String photoSize;
    /**
     * Indexed by the same positions as items, so it must hold at least as many entries whenever a
     * single full-width photo is bound or a preview opens.
     */
    private List<BbsPhotoInfo> photos;

    public PhotoGridAdapter(Context context, boolean fullWidth) {
        super(context);
        this.context = context;
        this.fullWidth = fullWidth;
    }

    class PhotoViewHolder {
        ImageView picImage;
        LinearLayout itemLayout;
    }

    private int computeHeightF(int w, int h, int fullWidth) {
        // Scales h by fullWidth / w, rounding the ratio half up to two decimals before the
        // multiply and truncating the product. For example, w 1600, h 1200 and fullWidth 1080 give
        // 0.675, rounded to 0.68, times 1200 = 816. A w of 0 makes BigDecimal.divide throw
        // ArithmeticException.
        return (int) (new BigDecimal(fullWidth).divide(new BigDecimal(w), 2, RoundingMode.HALF_UP).floatValue() * h);
    }

    final void openPreview(View view, int positon) {
        // The array length comes from items while the entries come from photos, each being
        // photosPath followed by url. The context must be an Activity for the launch cast to
        // succeed.
        String[] paths = new String[this.items.size()];
        for (int i = 0;; i++) {
            if (i >= this.items.size()) {
                ImageViewPagerActivity.start((Activity) context, positon, paths);
                return;
            }
            BbsPhotoInfo photo = this.photos.get(i);
            paths[i] = (photo.getPhotosPath() + photo.getUrl());
        }
    }

    public List<BbsPhotoInfo> getPhotos() {
        return this.photos;
    }

    public void setPhotoSize(String photoSize) {
        // Empty or null input is ignored and the previous size is kept.
        if (!TextUtils.isEmpty(photoSize)) {
            this.photoSize = photoSize;
        }
    }

    public void setPhotos(List<BbsPhotoInfo> photos) {
        this.photos = photos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView != null) {
            holder = (PhotoViewHolder) convertView.getTag();
        } else {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_picture, null, false);
            holder.picImage = (ImageView) convertView.findViewById(R.id.picImage);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.grid_itemRL);
            convertView.setTag(holder);
        }
        // With no items the inflated cell is returned unsized and without a click listener.
        if (this.items.size() > 0) {
            BbsPhotoInfo info = this.items.get(position);
            ViewGroup.LayoutParams layoutParams = holder.picImage.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (this.fullWidth) {
                // Screen width in pixels, taken from the application's resources rather than this
                // adapter's context.
                int fullWidth = BaseApp.initBeanFactory().getResources().getDisplayMetrics().widthPixels;
                if (this.items.size() == 1) {
                    if (!TextUtils.isEmpty(photoSize)) {
                        // Only a string with exactly two comma-separated parts resizes the cell;
                        // any other shape leaves the layout params as inflated. A part that is not
                        // an integer makes parseInt throw NumberFormatException.
                        String[] sizeParts = photoSize.split(",");
                        if (sizeParts.length == 2) {
                            String width = sizeParts[0];
                            String heigth = sizeParts[1];
                            int realWidth = Integer.parseInt(width);
                            int realHeight = Integer.parseInt(heigth);
                            // On a 1080 px screen, a photo at least 540 wide fills the width, with
                            // its height scaled but not below 540: "600,200" scales to 360 and is
                            // raised to 540. A photo under 270 wide gets width 270 and an
                            // unchanged height. One from 270 to 539 wide keeps its own size, so
                            // "400,300" becomes 400 by 300.
                            if (realWidth >= fullWidth / 2) {
                                layoutParams.width = fullWidth;
                                int accurateHeight = computeHeightF(realWidth, realHeight, fullWidth);
                                if (accurateHeight < fullWidth / 2) {
                                    accurateHeight = fullWidth / 2;
                                }
                                layoutParams.height = accurateHeight;
                                holder.picImage.setLayoutParams(layoutParams);
                                holder.picImage.setAdjustViewBounds(true);
                            } else if (realWidth < fullWidth / 4) {
                                layoutParams.width = fullWidth / 4;
                                holder.picImage.setAdjustViewBounds(true);
                                holder.picImage.setLayoutParams(layoutParams);
                            } else {
                                layoutParams.width = realWidth;
                                layoutParams.height = realHeight;
                                holder.picImage.setLayoutParams(layoutParams);
                            }
                        }
                    } else {
                        layoutParams.width = fullWidth;
                        holder.picImage.setLayoutParams(layoutParams);
                        holder.picImage.setAdjustViewBounds(true);
                    }
                    String picPath = this.photos.get(position).getPhotosPath()
                            + this.photos.get(position).getUrl();
                    // Only this single-photo branch appends the suffix to the path before loading.
                    ImageLoader.load(this.context, picPath + "-800_0")
                            .placeholder(R.drawable.icon_default_picture).into(holder.picImage);
                } else if (this.items.size() == 2) {
                    // 5 dp of padding converted to pixels, which is 15 px at density 3.
                    int padding = (int) (dm.density * 5F);
                    holder.itemLayout.setPadding(padding, padding, padding, padding);
                    holder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The two cells share the width minus four paddings: at 1080 px with 15 px
                    // padding, (1080 - 60) / 2 = 510 px, used for both sides.
                    layoutParams.width = (int) ((fullWidth - holder.itemLayout.getPaddingLeft() * 4) / 2.0F);
                    layoutParams.height = layoutParams.width;
                    ImageLoader.load(this.context, info.getPhotosPath() + info.getUrl())
                            .placeholder(R.drawable.icon_default_picture).into(holder.picImage);
                } else {
                    // Makes the cell square using whatever width the layout params already hold.
                    layoutParams.height = layoutParams.width;
                    holder.picImage.setLayoutParams(layoutParams);
                    holder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.load(this.context, info.getPhotosPath() + info.getUrl())
                            .placeholder(R.drawable.icon_default_picture).into(holder.picImage);
                }

            } else {
				if (this.items.size() < 3) {
					// Fewer than three photos get 120 dp sides, three or more get 80 dp. The
					// density is cast to int before the multiply, so at density 2.625 the side is
					// 2 * 120 = 240 px.
					layoutParams.height = (int) dm.density * 120;
					layoutParams.width = (int) dm.density * 120;
				} else {
					layoutParams.height = (int) dm.density * 80;
					layoutParams.width = (int) dm.density * 80;
				}
                holder.picImage.setLayoutParams(layoutParams);
                ImageLoader.load(this.context, info.getPhotosPath() + info.getUrl())
                        .placeholder(R.drawable.icon_default_picture).into(holder.picImage);
            }
            // A new listener on each bind keeps the preview's start position in step with the
            // recycled cell.
            convertView.setOnClickListener(new PhotoClickListener(this, holder, position));
        }
        return convertView;
    }
}
