package com.belvaza.ui.image;

import com.android.volley.Response;

/**
 * 图片保存成功后提示保存位置
 */
class FragmentSaveSuccessListener implements Response.Listener<String> {

	final FragmentImagePreview fragment;

	FragmentSaveSuccessListener(FragmentImagePreview fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String path) {
		fragment.showMessage("图片已保存到" + path);
	}
}
