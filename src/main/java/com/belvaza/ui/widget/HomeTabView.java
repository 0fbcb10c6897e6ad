package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 首页底部导航：标题取自index_home_menu，每项的tag为其序号，右上角可显示未读数或红点
 */
public class HomeTabView extends LinearLayout {

	private static final int[] TAB_ICONS = new int[] { R.drawable.selector_index_icon_home,
			R.drawable.selector_index_icon_bbs,
			R.drawable.selector_index_icon_message,
			R.drawable.selector_index_icon_my };

	private TextView[] titleViews;
	private ImageView[] iconViews;
	private TextView[] badgeViews;
	private int currentTab = -1;
	private OnTabClickListener listener;

	public HomeTabView(Context context) {
		super(context);
		initTabs();
	}

	public HomeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabs();
	}

	private void initTabs() {
		setOrientation(HORIZONTAL);
		String[] titles = getResources().getStringArray(R.array.index_home_menu);
		int count = Math.min(titles.length, TAB_ICONS.length);
		titleViews = new TextView[count];
		iconViews = new ImageView[count];
		badgeViews = new TextView[count];
		int badgeSize = dp(16);
		for (int i = 0; i < count; i++) {
			FrameLayout item = new FrameLayout(getContext());
			item.setTag(i);
			item.setOnClickListener(new HomeTabClickListener(this));

			LinearLayout content = new LinearLayout(getContext());
			content.setOrientation(VERTICAL);
			content.setGravity(Gravity.CENTER);
			iconViews[i] = new ImageView(getContext());
			iconViews[i].setImageResource(TAB_ICONS[i]);
			content.addView(iconViews[i], new LayoutParams(dp(24), dp(24)));
			titleViews[i] = new TextView(getContext());
			titleViews[i].setText(titles[i]);
			titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			content.addView(titleViews[i]);
			item.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));

			badgeViews[i] = new TextView(getContext());
			badgeViews[i].setBackgroundResource(R.color.no_read_number_bg);
			badgeViews[i].setTextColor(0xFFFFFFFF);
			badgeViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			badgeViews[i].setGravity(Gravity.CENTER);
			badgeViews[i].setVisibility(View.GONE);
			FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					badgeSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			badgeParams.leftMargin = dp(18);
			badgeParams.topMargin = dp(2);
			badgeViews[i].setMinWidth(badgeSize);
			item.addView(badgeViews[i], badgeParams);

			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		updateSelection();
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void updateSelection() {
		for (int i = 0; i < titleViews.length; i++) {
			boolean selected = i == currentTab;
			iconViews[i].setSelected(selected);
			titleViews[i].setSelected(selected);
			titleViews[i].setTextColor(selected ? getResources().getColor(R.color.main_color) : 0xFF999999);
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 点击某一项：再次点击当前项时回调onReClick，否则切换并回调onClick
	 */
	public void selectTab(int index) {
		if (index < 0 || index >= titleViews.length) {
			return;
		}
		if (index == currentTab) {
			if (listener != null) {
				listener.onReClick(index);
			}
			return;
		}
		setCurrentTab(index);
	}

	/**
	 * 切换到某一项并回调onClick
	 */
	public void setCurrentTab(int index) {
		if (index < 0 || index >= titleViews.length) {
			return;
		}
		currentTab = index;
		updateSelection();
		if (listener != null) {
			listener.onClick(index);
		}
	}

	/**
	 * 设置某一项的未读数：-1显示红点，0清除，大于99显示99
	 */
	public void setBadge(int index, int count) {
		if (index < 0 || index >= badgeViews.length) {
			return;
		}
		TextView badge = badgeViews[index];
		if (count == 0) {
			badge.setVisibility(View.GONE);
		} else {
			badge.setText(count < 0 ? "" : String.valueOf(Math.min(count, 99)));
			badge.getLayoutParams().height = count < 0 ? dp(8) : dp(16);
			badge.setMinWidth(count < 0 ? dp(8) : dp(16));
			badge.setVisibility(View.VISIBLE);
			badge.requestLayout();
		}
	}

	public interface OnTabClickListener {
		void onClick(int index);

		void onReClick(int index);
	}
}
