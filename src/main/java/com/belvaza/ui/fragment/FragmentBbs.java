/*
 * Hosts a three-page pager of board lists (hot, all, school) behind an underline tab indicator,
 * and keeps the selected page index in currentItem. selectTab may run before the views exist: it
 * only stores the index, and initData applies it after the adapter and indicator are wired.
 * broadcastPublishFeed looks up the page at currentItem, building it through the adapter if it is
 * not cached yet, and broadcasts that page's type. The list fragments compare this type with their
 * own, so only the matching list refreshes.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;
import com.belvaza.utils.LogUtils2;

public class FragmentBbs extends BaseFragment {
	String[] menuTitles;
	public static final String CHANGE_CURRENT_ITEM_ACTION = "ACTION_CHANGE_CURRENT_ITEM";
	public static final String KEY_CURRENT_ITEM = "BUNDLE_KEY_CURRENT_ITEM";
	/**
	 * Selected page index. It is kept even while viewPager is null and is read by initData and
	 * broadcastPublishFeed.
	 */
	int currentItem = 0;
	private ViewPager viewPager;
	private ImageView postButton;
	FragmentPagerAdapter pagerAdapter;
	/**
	 * Set to true the first time the adapter builds page 2. Nothing in this class resets it.
	 */
	private boolean schoolTabShown;

	private void loadMenuTitles() {
		menuTitles = getResources().getStringArray(R.array.bbs_top_menu);
	}

	private void registerChangeReceiver() {
		IntentFilter changeItemFilter = new IntentFilter();
		changeItemFilter.addAction(CHANGE_CURRENT_ITEM_ACTION);
		getActivity().registerReceiver(changeItemReceiver, changeItemFilter);
		// The receiver is handed to IndexActivity.trackReceiver. This class has no unregister call
		// of its own.
		IndexActivity.trackReceiver(changeItemReceiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bbs;
	}

	@Override
	protected void initData() {
		loadMenuTitles();
		pagerAdapter = new BbsPagerAdapter(getFragmentManager());
		viewPager = findChildView(R.id.fragment_bbs_viewPager);
		viewPager.setAdapter(pagerAdapter);
		UnderLineAndTabIndicator indicator = findChildView(R.id.fragment_bbs_underLine);
		indicator.setViewPager(viewPager);
		postButton = findChildView(R.id.Fragment_bbs_postBBs);
		indicator.setOnPageChangeListener(new BbsPageChangeListener(this));
		indicator.setOnTabListener(new BbsTabListener(this));
		// Applies any index stored by selectTab before the views existed.
		viewPager.setCurrentItem(currentItem);
		postButton.setOnClickListener(new BbsClickListener(this));
		registerChangeReceiver();
	}

	class BbsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Caches each page by its position as getItem creates it. Slots stay null until getItem
		 * runs, and the size matches the three cases in getItem.
		 */
		private BaseFragment[] fragments;

		public BbsPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new BaseFragment[3];
		}

		public BaseFragment getFragmentAt(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			// The page count comes from the title array, while getItem only builds positions 0 to
			// 2.
			return menuTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.HOT);
				break;
			case 1:
				fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.ALL);
				break;
			case 2:
				fragment = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.SCHOOL);
				schoolTabShown = true;
				break;
			}
			fragments[position] = fragment;
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title array. With 3 titles, position 4 maps to
			// title 1.
			int realPosition = position % menuTitles.length;
			return menuTitles[realPosition];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		};

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is skipped instead of being passed to the superclass.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}

		};
	}

	// 切换到某个tab下
	public void selectTab(int position) {
		// Before initData runs, only the index is stored for later.
		if (viewPager == null) {
			currentItem = position;
			return;
		}
		currentItem = position;
		viewPager.setCurrentItem(position);
	}

	/**
	 * A field initializer, so the receiver exists before registerChangeReceiver uses it.
	 */
	private BroadcastReceiver changeItemReceiver = new BbsBroadcastReceiver(this);

	public boolean isSchoolTabShown() {
		return schoolTabShown;
	}

	
	/**
	 * 广播给当前页面
	 */
	public void broadcastPublishFeed() {
		BbsPagerAdapter adapter = (BbsPagerAdapter) pagerAdapter;
		BaseFragment page = adapter.getFragmentAt(currentItem);
		// If the slot is empty, getItem builds the page and caches it, so the type is known even
		// for a page never shown. With currentItem 1 and no cached page, a new ALL page is made
		// and "all" is broadcast.
		FragmentBbsListItem fragmentBbs = (FragmentBbsListItem) (page != null ? page : adapter.getItem(currentItem));
		Intent intentBroadcast = new Intent();
		intentBroadcast.setAction(FragmentBbsListItem.ACTION_PUBLISH_FEED_UPDATE);
		intentBroadcast.putExtra("bbs_type", fragmentBbs.getBbsType());
		getContext().sendBroadcast(intentBroadcast);
	}

	/**
	 * 当前页面的列表滚动到顶部
	 */
	public void refreshCurrentList() {
		BbsPagerAdapter adapter = (BbsPagerAdapter) viewPager.getAdapter();
		// Reads the page cached at the pager's own current position and casts it to the list type.
		FragmentBbsListItem fragment = (FragmentBbsListItem) adapter.getFragmentAt(viewPager.getCurrentItem());
		fragment.scrollToTop();
	}

	/**
	 * Set in onAttach only when the activity implements BbsActionListener. Otherwise the cast
	 * failure is logged and the field stays null.
	 */
	BbsActionListener listener;

	public static interface BbsActionListener {
		public void onBbsAction();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (BbsActionListener) activity;
		} catch (ClassCastException e) {
			LogUtils2.log(e.getMessage());
		}
	}

}
