package com.belvaza.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.nfc.NfcAdapter;
import android.util.DisplayMetrics;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.support.SystemApplication;

/**
 * 屏幕尺寸与密度换算
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		return AppUtils.dpToPx(context, dp);
	}

	/**
	 * 屏幕宽高（像素）
	 */
	public static Point getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 设备有NFC且已打开
	 */
	public static boolean isNfcEnabled() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(SystemApplication.getContext());
		return adapter != null && adapter.isEnabled();
	}
}
