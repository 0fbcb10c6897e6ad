/*
 * Converts between raw bytes, Base64 text and files using android.util.Base64 with DEFAULT flags,
 * whose encoded output is broken into lines. Saving decodes the text and hands the bytes to
 * writeBytesToFile. Reading loads the whole file through readFileBytes and then encodes it, so the
 * full content is held in memory.
 */
package com.belvaza.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * ClassName:Base64FileUtil
 * 
 */
public class Base64FileUtil {
	/** 编码为BASE64 **/
	public static String encodeBase64(byte[] data) throws Exception {

		// The Base64 output is plain ASCII, so building the String with the platform default
		// charset keeps it intact.
		return new String(android.util.Base64.encode(data,
				android.util.Base64.DEFAULT));
	}

	/** 将BASE64字符串写入文件 **/
	public static void saveBase64ToFile(String file_name, String base64_string)
			throws Exception {

		byte[] data = decodeBase64(base64_string);
		writeBytesToFile(data, file_name);
	}

	/**
	 * Chunk size shared by the write loop and the read loop.
	 */
	private static final int BUFFER_SIZE = 1024;

	/** 将字节数组写入文件 **/
	public static void writeBytesToFile(byte[] byte_array, String file_path)
			throws Exception {
		InputStream in = new ByteArrayInputStream(byte_array);
		File destFile = new File(file_path);
		if (!destFile.getParentFile().exists())
			destFile.getParentFile().mkdirs();
		// createNewFile does nothing when the file already exists, but FileOutputStream then
		// truncates it, so any old content is replaced.
		destFile.createNewFile();
		OutputStream out = new FileOutputStream(destFile);
		byte[] buffer = new byte[BUFFER_SIZE];
		int len = 0;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
			out.flush();
		}
		out.close();
		in.close();
	}

	/** 由BASE64到字节数组 **/
	public static byte[] decodeBase64(String base64_string) throws Exception {
		return android.util.Base64.decode(base64_string.getBytes(),
				android.util.Base64.DEFAULT);
	}

	/** 文件转成Base64格式 **/
	public static String readFileAsBase64(String file_path) throws Exception {
		return encodeBase64(readFileBytes(file_path));
	}

	/** 读入文件，转成byte[] **/
	public static byte[] readFileBytes(String file_path) throws Exception {
		byte[] byte_array = new byte[0];

		File file = new File(file_path);
		// A missing file returns the empty array created above instead of throwing.
		if (file.exists()) {
			int file_length = 0;
			FileInputStream fis = new FileInputStream(file);
			// The buffer grows past its initial 2048 bytes as needed; for example, a 3000-byte
			// file arrives in reads of up to 1024 bytes each.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
			byte[] buffer = new byte[BUFFER_SIZE];
			while ((file_length = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, file_length);
				baos.flush();
			}
			baos.close();
			fis.close();
			byte_array = baos.toByteArray();
		}
		return byte_array;
	}

}
