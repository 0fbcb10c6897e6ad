/*
 * Supplies the city picker's data and behaviour to the base pinyin selector screen: a fixed list
 * of popular cities plus the shared DataProvider city list, a title, a back button and a hint
 * label. Picking an entry logs it, shows a short toast naming the city and closes the screen.
 */
package com.beldatix.app.selector;

import android.os.Bundle;
import android.util.Log;

import com.beldatix.app.selector.loc.DataItem;
import com.beldatix.app.support.PinyinSelectorLocationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换城市设置
 */
public class CitySelectorActivity extends PinyinSelectorLocationActivity{

	@Override
	protected List<DataItem> getDataItems() {		
		List<DataItem> result = new ArrayList<DataItem>();
		// Placeholder with an empty name. Its pinyin "-" is the value that
		// DataListAdapter.getSectionLetter maps to section "&".
		result.add(new DataItem("", "-"));
		result.add(new DataItem("上海", ""));
		result.add(new DataItem("北京", ""));
		result.add(new DataItem("广州", ""));
		result.add(new DataItem("深圳", ""));
		result.add(new DataItem("武汉", ""));
		result.add(new DataItem("天津", ""));
		result.add(new DataItem("西安", ""));
		result.add(new DataItem("南京", ""));
		result.add(new DataItem("杭州", ""));
		result.add(new DataItem("成都", ""));
		new DataItem("重庆", "");
		return result;
	}

	@Override
	protected void onItemSelected(DataItem selectedItem) {
		Log.d("sssss", selectedItem.getName() + ", " + selectedItem.getPinyin());
		showToastMessageForShort("选择了'" + selectedItem.getName() + "'");
		
		// Closes the screen right after the toast, so picking one entry ends the selection.
		finish();
	}

	@Override
	protected List<DataItem> getCityItems() {
		// Returns the shared static list itself, not a copy.
		return DataProvider.getCities();
	}

	@Override
	protected PinyinSelectorLocationActivity.MatchType getMatchType() {
		return PinyinSelectorLocationActivity.MatchType.ADDRESS_CITY;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBaseBackButtonShow(true);
		setTitle("切换城市");
	}

	@Override
	protected String getLetterHint() {
		return "热门城市";
	}
	
}
