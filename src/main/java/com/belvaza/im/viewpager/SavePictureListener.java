/*
 * Writes the picture behind a long-pressed PhotoView into the external picture folder and reports
 * the outcome in a toast. A non-null child tag, which ViewPagerItemView sets for network images,
 * makes it compress the bitmap currently shown. Otherwise the group tag, which is set for local
 * files, is copied as a file. ImageLongClickListener creates this listener only when one of the
 * two tags is non-null, so the else branch always has a group tag.
 */
package com.belvaza.im.viewpager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.FileUtils;
import com.beldatix.common.utils.SdcardUtils;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

class SavePictureListener implements DialogInterface.OnClickListener {

    final ImageLongClickListener owner;
    final Object childIndexTag;
    final PhotoView photoView;
    final Object groupIndexTag;

    SavePictureListener(ImageLongClickListener owner, Object childIndexTag, PhotoView photoView, Object groupIndexTag) {
        this.owner = owner;
        this.childIndexTag = childIndexTag;
        this.photoView = photoView;
        this.groupIndexTag = groupIndexTag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Storage root and picture folder are joined as plain text, with no separator added
        // between them.
        String targetPath = String.format("%s%s", DeviceUtils.getExternalStoragePath(), DeviceUtils.picturePath);

        if (childIndexTag != null) {

            String photoId = childIndexTag.toString();

            BitmapDrawable d = (BitmapDrawable) photoView.getDrawable();
            // An empty PhotoView has no drawable or bitmap, and that case ends with the failure
            // toast before any folder or file is created.
            if (d == null || d.getBitmap() == null) {
                ToastHelper.show(owner.adapter.context, "图片保存失败");
                return;
            }
            Bitmap b = d.getBitmap();
            // The file name is the last part of the tag text with its extension replaced by ".jpg".
            String fileName = new File(photoId).getName();
            // For a tag ending in /a/b.photo.png, getName gives b.photo.png and cutting at the
            // last dot leaves b.photo, saved as b.photo.jpg; a name such as .png has its dot at
            // index 0 and is kept whole.
            if (fileName.lastIndexOf('.') > 0) {
                fileName = fileName.substring(0, fileName.lastIndexOf('.'));
            }
            String filePath = String.format("%s%s.%s", targetPath, fileName, "jpg");

            File sdCardFile = new File(filePath);
            if (!sdCardFile.getParentFile().exists()) {
                sdCardFile.getParentFile().mkdirs();
            }

            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                // The output is always JPEG at quality 100, whatever format the source had, which
                // matches the .jpg name built above.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                ToastHelper.show(owner.adapter.context, String.format("图片已保存至%s", sdCardFile.getParent()));
            } catch (Exception e) {
                ToastHelper.show(owner.adapter.context, "图片保存失败");
            }
        } else {

            String photoId = groupIndexTag.toString();

            String filePath = String.format("%s%s", targetPath, SdcardUtils.getFileName(photoId));

            File sdCardFile = new File(filePath);
            if (!sdCardFile.getParentFile().exists()) {
                sdCardFile.getParentFile().mkdirs();
            }

            // The boolean from FileUtils.copyFile alone chooses the toast; the folder made above
            // stays in place either way.
            if (FileUtils.copyFile(photoId, sdCardFile.getPath())) {
                ToastHelper.show(owner.adapter.context, String.format("图片已保存至%s", sdCardFile.getParent()));
            } else {
                ToastHelper.show(owner.adapter.context, "图片保存失败");
            }
        }
    }
}
