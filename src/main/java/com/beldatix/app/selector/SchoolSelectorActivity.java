/*
 * Supplies the school picker's data to the base pinyin selector screen. Each school is a DataItem
 * with an id, a name, a pinyin abbreviation and one or more coordinate pairs, and the match type
 * is COORDINATE. Picking a school logs it, shows a toast with its name and id, and closes the
 * screen.
 */
package com.beldatix.app.selector;

import android.util.Log;

import com.beldatix.app.selector.loc.DataItem;
import com.beldatix.app.support.PinyinSelectorLocationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域范围
 */
public class SchoolSelectorActivity extends PinyinSelectorLocationActivity{

	@Override
	protected List<DataItem> getDataItems() {		
		List<DataItem> result = new ArrayList<DataItem>();
		// The only fixed entry is a placeholder with an empty name and pinyin "-".
		result.add(new DataItem("", "-"));
		return result;
	}

	@Override
	protected void onItemSelected(DataItem selectedItem) {
		Log.d("sssss", selectedItem.getName() + ", " + selectedItem.getPinyin());
		// Unlike the city picker, the toast includes the id, because these items are created with
		// setId.
		showToastMessageForShort("选择了'" + selectedItem.getName() + "', id = " + selectedItem.getId());
		
		finish();
	}

	@Override
	protected List<DataItem> getCityItems() {
		// The initial capacity of 8 is only a sizing hint; six schools are added.
		List<DataItem> result = new ArrayList<DataItem>(8);
		// Each inner array is one coordinate pair. This school has two pairs and the others have
		// one each.
		result.add(createSchool("1", "郑州大学", "zzdx", new double[][]{{113.542961,34.822993},{113.645925,34.748109}}));
		result.add(createSchool("2", "河南农业大学", "hnnydx", new double[][]{{113.669784,34.791379}}));
		result.add(createSchool("3", "河南财经政法大学", "hncjzfdx", new double[][]{{113.672757,34.798742}}));
		result.add(createSchool("4", "河南工业大学", "hngydx", new double[][]{{113.557828,34.836489}}));
		// Shares the pinyin "zzdx" with school "1", so only the id and the coordinates tell the
		// two apart.
		result.add(createSchool("5", "中州大学", "zzdx", new double[][]{{113.657010,34.869170}}));
		result.add(createSchool("6", "华北水利水电大学", "hbslsddx", new double[][]{{113.681660,34.818533}}));
		return result;
	}
	
	//创建组合
	private DataItem createSchool(String id,String name , String pinyin  , double[][] points){
		// Works as one expression because both setters return the same DataItem instance.
		DataItem result = new DataItem(name, pinyin).setCoordinates(points).setId(id);
		return result;
	}

	@Override
	protected String getLetterHint() {
		return "热点学校";
	}

	@Override
	protected MatchType getMatchType() {
		return MatchType.COORDINATE;
	}
	
	
}
