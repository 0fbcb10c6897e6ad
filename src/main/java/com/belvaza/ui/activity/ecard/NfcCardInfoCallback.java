/*
 * Fills the NFC screen from card data that arrives as a JSON string: name, department, student
 * number, combined balance and an optional photo. The department row and its divider are hidden
 * when the department is empty. The balance shown is the float sum of the main and subsidy fares,
 * and the photo is decoded from Base64 into a bitmap.
 */
package com.belvaza.ui.activity.ecard;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.utils.Base64FileUtil;
import com.belvaza.utils.BitmapHelper;

import java.math.BigDecimal;

/**
 * NFC读取到基础信息，处理
 * 
 */
class NfcCardInfoCallback implements BaseNFCActivity.NfcCardInfoListener {

	final EcardNfcActivity activity;

	NfcCardInfoCallback(EcardNfcActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCardInfo(String string) {
		// Fields are read by fixed keys. A missing string key gives null, and a missing fare reads
		// as 0 in the float sum.
		JSONObject json = JSONObject.parseObject(string);

		activity.userName = json.getString("name");
		activity.departmentName = json.getString("dpname");

		activity.nameText.setText(activity.userName);

		if (StringUtils.isEmpty(activity.departmentName)) {
			activity.departmentView.setVisibility(View.GONE);
			activity.deptDividerView.setVisibility(View.GONE);
		} else {
			activity.departmentView.setVisibility(View.VISIBLE);
			activity.deptDividerView.setVisibility(View.VISIBLE);
			activity.deptText.setText(activity.departmentName);
		}

		float mainFare = json.getFloatValue("mainFare");
		float subsidyFare = json.getFloatValue("subsidyFare");
		// Example: mainFare 12.5 and subsidyFare 3 give 15.5, which is shown as 15.5 followed by
		// the currency unit.
		float total = mainFare + subsidyFare;

		BigDecimal mainFareBigDecimal = new BigDecimal(
				json.getString("mainFare"));
		BigDecimal subsidyFareBigDecimal = new BigDecimal(
				json.getString("subsidyFare"));

		mainFareBigDecimal.add(subsidyFareBigDecimal);

		activity.mainFareText.setText(String.valueOf(total) + "元");

		activity.nameText.setText(activity.userName);
		activity.stuNoText.setText(json.getString("outid"));

		String pic = json.getString("pic");
		// With no picture, the photo layout keeps its current visibility. A decode failure is
		// printed, and the rest of the screen stays filled.
		if (StringUtils.isNotEmpty(pic))
			try {
				byte[] c = Base64FileUtil.decodeBase64(pic);
				Bitmap bitmap = BitmapHelper.decodeByteArray(c);
				// 设置图像
				activity.userImage.setImageBitmap(bitmap);
				// 显示图像布局
				activity.ecardPicLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
