package com.belvaza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldatix.common.utils.SdcardUtils;

/**
 * 图片解码辅助
 */
public class BitmapHelper {

	public static Bitmap decodeByteArray(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static boolean isExternalStorageMounted() {
		return SdcardUtils.isSdcardMounted();
	}
}
