package com.belvaza.utils;

import android.graphics.Point;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片尺寸与文件名
 */
public class ImageUtil {

	/**
	 * 合适的图片大小：宽取最大宽度，不小于最小宽度；keepRatio时高按最大宽高的比例计算，否则取最大高度；高不小于最小高度
	 */
	public static Point getFitSize(int maxWidth, int maxHeight, int minWidth, int minHeight, boolean keepRatio) {
		int width = Math.max(maxWidth, minWidth);
		int height = keepRatio ? (int) ((long) width * maxHeight / maxWidth) : maxHeight;
		return new Point(width, Math.max(height, minHeight));
	}

	/**
	 * 按当前时间生成的jpg文件名
	 */
	public static String createImageFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
	}

}
