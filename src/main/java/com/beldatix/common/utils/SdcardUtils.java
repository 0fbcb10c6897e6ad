/*
 * Helpers for primary external storage and file paths: a mount check, the storage root path, total
 * and free space, plus file-name and image-extension tests.
 */
package com.beldatix.common.utils;

import android.os.Environment;
import android.os.StatFs;

import com.beldatix.mobile.core.util.StringUtils;

import java.io.File;

public class SdcardUtils {
	public static boolean isSdcardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * True only for an existing file whose length is above zero; a missing file and an empty one
	 * both give false.
	 */
	public static final boolean isFileNonEmpty(String file){
		File f = new File(file);
		if(f.exists() && f.length() > 0l)
			return true;
		return false;
	}

	public static String getSdcardPath(){
		// Returns null when storage is not mounted.
		return isSdcardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath():null;
	}

	/**
	 * Takes the text after the last separator: /sdcard/a/b.jpg gives b.jpg, while a name with no
	 * separator, or an empty input, gives null.
	 */
	public static String getFileName(String fileNameWithPath){
		String fileName = null;
		if (!StringUtils.isEmpty(fileNameWithPath)) {
			int index = fileNameWithPath.lastIndexOf(File.separator);
			if (index != -1) {
				fileName = fileNameWithPath.substring(index + 1);
			}
		}
		return fileName;
	}

	/**
	 * Exact, case-sensitive match without a leading dot, so jpg passes but JPG and .jpg do not.
	 */
	public static boolean isImageExtension(String extension){
		return extension != null
				&& (extension.equals("jpg") || extension.equals("gif")
				|| extension.equals("png") || extension.equals("jpeg")
				|| extension.equals("bmp") || extension.equals("wbmp")
				|| extension.equals("ico") || extension.equals("jpe"));
	}

	/**
	 * Returns {total, available} in bytes, each computed as block size times block count: 1000
	 * blocks of 4096 bytes give 4096000. Both stay 0 when storage is not mounted.
	 */
	public static long[] getSdcardSpace(){
		long[] result = new long[2];

		// 如果存在SdCard
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			File sdcardDir = android.os.Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSizeLong();
			long blockCount = sf.getBlockCountLong();
			long availCount = sf.getAvailableBlocksLong();
			result[0] = blockSize * blockCount;
			result[1] = blockSize * availCount;
		}

		return result;
	}

}
