package com.belvaza.ui.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 每页一个ImageFragment，显示一张图片
 */
class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private final String[] imagePaths;

	ViewPagerAdapter(FragmentManager fm, String[] imagePaths) {
		super(fm);
		this.imagePaths = imagePaths;
	}

	@Override
	public Fragment getItem(int position) {
		ImageFragment fragment = new ImageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ImageFragment.KEY_INDEX, position);
		bundle.putString(ImageFragment.KEY_PATH, imagePaths[position]);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return imagePaths == null ? 0 : imagePaths.length;
	}
}
