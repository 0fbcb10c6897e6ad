/*
 * Long-pressing an image page opens a one-item dialog whose choice saves the picture through
 * SavePictureListener. Views that carry neither path tag get no dialog, and false is returned so
 * the long click is not marked consumed.
 */
package com.belvaza.im.viewpager;

import android.app.AlertDialog;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;

import uk.co.senab.photoview.PhotoView;

class ImageLongClickListener implements View.OnLongClickListener {

    final ViewPagerAdapter adapter;

    ImageLongClickListener(ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Object cTag = v.getTag(R.id.tag_childindex);
        Object gTag = v.getTag(R.id.tag_groupindex);
        if (cTag != null || gTag != null) {
            PhotoView view = (PhotoView) v;
            new AlertDialog.Builder(adapter.context).setItems(new String[]{"保存到手机"}, new SavePictureListener(this, cTag, view, gTag)).show();
        }

        return false;
    }
}
