/*
 * Base activity for choosing, cropping, saving and uploading a profile image. showPhotoDialog
 * records the picture type and opens a source selection dialog whose choices go to
 * AvatarSourceHandler. saveCroppedPhoto writes the cropped bitmap from the result intent to a JPEG
 * on the SD card, shows a progress dialog, and hands the path, name and type to UploadImageTask.
 * uploadImage sends such a file, subclasses receive the outcome through onImageUploaded, and
 * broadcastImageUpdate announces a new image URL to receivers.
 */
package com.belvaza.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.profile.UploadFileReqData;
import com.belvaza.ui.activity.mysetting.HeaderSelectDialog;
import com.belvaza.utils.ImageUploadApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.entity.mime.content.FileBody;

/**
 * <pre>
 *     desc   : 上传头像基类
 * </pre>
 */
public abstract class UploadPicBaseActivity extends AppBaseActivity {

    /**
     * Receivers filter on this action and read the new image URL from the extra keyed by
     * EXTRA_IMAGE_URL.
     */
    public static final String ACTION_IMAGE_UPDATE = "IMAGE_UPDATE_ACTION";
    public static final String EXTRA_IMAGE_URL = "IMAGE_UPDATE_ACTION_IMAGE_URL";

    /**
     * Request codes for the capture, crop and pick results; the three values are distinct, so they
     * can be told apart in a result callback.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 116;
    public static final int REQUEST_CROP_IMAGE = 117;
    public static final int REQUEST_PICK_IMAGE = 115;
    /**
     * Picture type values; USER_PIC_TYPE is the upload type whenever picType is empty.
     */
    public static final String USER_PHOTO_TYPE = "userPhoto";
    public static final String USER_PIC_TYPE = "userPic";

    /**
     * Base name of the captured photo; getPhotoUri appends ".jpg", and a null value yields
     * "null.jpg".
     */
    public String photoName;

    /**
     * Set by showPhotoDialog and read later by saveCroppedPhoto, because the cropped image arrives
     * in a separate callback.
     */
    private String picType;

    void broadcastImageUpdate(String imageUrl) {
        Intent intent = new Intent();
        intent.setAction(ACTION_IMAGE_UPDATE);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        sendBroadcast(intent);
    }

    /**
     * 生成照片的URI地址
     */
    protected Uri getPhotoUri() {
        // e.g. photoName "avatar" gives avatar.jpg in the external storage root.
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoName + ".jpg"));
    }

    /**
     * 上传图像。
     *
     * @param url  上传图像的地址
     * @param name 需要上传的文件名
     * @param type 上传文件类型
     * @return 上传结果
     */
    protected UpLoadImageResult uploadImage(String url, String name, String type) {
        // Stays null when the upload throws, so callers must handle a null result.
        UpLoadImageResult result = null;
        try {
            // 准备要上传的数据
            UploadFileReqData uploadFileReqData = new UploadFileReqData();
            uploadFileReqData.setName(name);
            uploadFileReqData.setType(type);
            uploadFileReqData.setFile(new FileBody(new File(url), "image/*"));// 设置要上传的文件
            result = ImageUploadApi.upload(uploadFileReqData);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 保存头像。
     *
     * @param picData 截取的头像对象
     */
    protected void saveCroppedPhoto(Intent picData) {
        Bundle extras = picData.getExtras();
        // Without extras nothing is saved or uploaded and no progress dialog is shown.
        if (extras != null) {
            Bitmap image = extras.getParcelable("data");
            // The SD card path plus "photo" plus the type, e.g. "/sdcard" and "userPhoto" give
            // "/sdcard/photouserPhoto.jpg"; a null picType gives "photonull.jpg".
            String targetFileName = String.format("%sphoto%s.jpg", SdcardUtils.getSdcardPath() + File.separator, picType);
            File targetFile = new File(targetFileName);
            // Creates missing parent directories so that opening the output stream does not fail
            // on them.
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            FileOutputStream fos = null;
            try {
                // 保存头像（覆盖已有或者新建）
                fos = new FileOutputStream(new File(targetFileName));
                // Quality 100, and an existing file is overwritten.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 将Bitmap对象写入本地路径中
                // 更新用户图像
                showProgressDialog("正在上传头像...");
                // Arguments are path, file name and type, with the type falling back to
                // USER_PIC_TYPE when picType is empty.
                new UploadImageTask(this).execute(new String[]{targetFile.getPath(), targetFile.getName(),
                        StringUtils.isEmpty(picType) ? USER_PIC_TYPE : picType});
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed on both the success and failure paths.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 显示头像选择界面操作
     */
    protected void showPhotoDialog(View parentAnchor, String picType) {
        // Stored so that the later save and upload can use it.
        this.picType = picType;
        HeaderSelectDialog headerDialog = new HeaderSelectDialog(this);
        headerDialog.setHeaderSelectListener(new AvatarSourceHandler(this));
        headerDialog.show();
    }

    /**
     * 上传头像完成回调方法。
     *
     * @param result 上传头像结果
     */
    public abstract void onImageUploaded(UpLoadImageResult result);
}
