package com.belvaza.emoji;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取表情表 assets/emoji，每行一个表情："文件名.扩展名,[表情标签]"
 */
class FaceListReader {

	static final String FACE_FILE = "emoji";

	static List<String> readFaces(Context context) {
		List<String> faces = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(FACE_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (!TextUtils.isEmpty(line.trim())) {
						faces.add(line.trim());
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return faces;
	}
}
