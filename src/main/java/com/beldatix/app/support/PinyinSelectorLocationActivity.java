/*
 * Abstract city-picker screen. It lists optional extra items followed by subclass-supplied city
 * items sorted by the first pinyin letter, lets a side letter bar jump through the list, and
 * reports taps through onItemSelected. onCreate builds the list before asking for a location, and
 * the first location fix is matched to a city either by name or by nearest coordinates, as
 * getMatchType chooses. The match is kept in matchedItem, marked in the adapter and shown in the
 * located-city view, and a tap on the first row then reports that match.
 */
package com.beldatix.app.support;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.selector.loc.DataItem;
import com.beldatix.app.selector.loc.DataLetterListView;
import com.beldatix.app.selector.loc.DataLetterListView.OnTouchingLetterChangedListener;
import com.beldatix.app.selector.loc.DataListAdapter;
import com.beldatix.app.utils.AroundMeUtils;
import com.beldatix.common.ui.BaseActivity;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.mobile.location.LocationInfo;
import com.beldatix.mobile.location.LocationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持地址匹配城市或者通过坐标匹配最近城市
 */
public abstract class PinyinSelectorLocationActivity extends BaseActivity {
	private ListView listView;
	private ArrayList<DataItem> items;
	private DataLetterListView letterListView;
	
	private DataListAdapter adapter;
	private Map<String, Integer> letterIndexMap;
	private String[] letters;
	
	private LocationListener locationListener = new MyLocationAwareListener();
	private LocationInfo location = null;
	
	/**
	 * Null until a location fix matches a city; package-private and read by the row-click handler.
	 */
	DataItem matchedItem = null;
	
	public enum MatchType {
		/**
		 * 匹配所在城市
		 */
		ADDRESS_CITY,
		/**
		 * 通过坐标获取最近的城市
		 */
		COORDINATE
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list_view);
		items = new ArrayList<DataItem>();
		letterListView = getViewById(R.id.selectorListview, DataLetterListView.class);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		// Handed to DataListAdapter in prepareSelectDatasource; this class itself only reads it in
		// the letter listener.
		letterIndexMap = new HashMap<String, Integer>(32);
		
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Object obj = view.getTag();
				// Rows without a ViewHolder tag are ignored.
				if(obj instanceof DataListAdapter.ViewHolder) {
					DataListAdapter.ViewHolder vh = (DataListAdapter.ViewHolder) obj;
					// Rebuilds the item from the row's visible name and letter text rather than
					// looking it up in items by position.
					DataItem info = new DataItem(vh.nameView.getText().toString(), vh.alphaView.getText().toString());
					//第一个位置是否有定位的城市
					if(pos == 0 && matchedItem != null) {
						onItemSelected(matchedItem);
					}
					else {
						// Otherwise the rebuilt item gets the row's id before it is reported.
						info.setId(vh.itemId);
						onItemSelected(info);
					}
					
					LogUtils.debug("xxxxxxxxxx vh.id = " + info.getId() + ", index = " + pos);
				}
			}
		});
		
		prepareSelectDatasource();
	}
	
	/**
	 * 准备好数据
	 */
	private void prepareSelectDatasource() {
		List<DataItem> list = getDataItems();
		// getDataItems may return null and is then skipped; its items keep their order and come
		// before the cities.
		if(list != null) {
			items.addAll(list);
		}
		list = getCityItems();
		// getCityItems must not return null, since the list is sorted directly.
		Collections.sort(list, pinyinComparator);
		items.addAll(list);
		adapter = new DataListAdapter(this, this.items, letterIndexMap, this.letters, getLetterHint());
		listView.setAdapter(adapter);
	}
	
	/**
	 * 字母查找监听范围
	 */
	private class LetterListViewListener implements OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Letters with no entry in the map are ignored, and the list stays where it is.
			if(letterIndexMap.get(s) != null) {
				int position = letterIndexMap.get(s);
				listView.setSelection(position);
			}
		}
	}
	
	/**
	 * 排序比较器
	 */
	private Comparator<DataItem> pinyinComparator = new Comparator<DataItem>() {
		@Override
		public int compare(DataItem lhs, DataItem rhs) {
			// Only the first pinyin letter is compared, so getPinyin must be non-empty; cities
			// sharing a letter keep their input order because Collections.sort is stable.
			String pinyin1 = lhs.getPinyin().substring(0, 1);
			String pinyin2 = rhs.getPinyin().substring(0, 1);
			int ch = pinyin1.compareTo(pinyin2);
			if(ch == 0) {
				ch = pinyin1.compareTo(pinyin2);
			}

			return ch;
		}
	};
	
	/**
	 * 获取城市列表
	 * @return
	 */
	protected abstract List<DataItem> getCityItems();
	
	/**
	 * 获取数据列表
	 * @return
	 */
	protected abstract List<DataItem> getDataItems();
	
	/**
	 * 选中了具体哪一项
	 * @param item
	 */
	protected abstract void onItemSelected(DataItem item);
	
	/**
	 * 获取最上面的匹配提示语
	 * @return
	 */
	protected abstract String getLetterHint();
	
	/**
	 * 获取匹配类型
	 */
	protected abstract MatchType getMatchType();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selector_city);
		initViews();
		// Called after initViews so that items and adapter exist when a fix arrives.
		requestLocation(this.locationListener);
	}
	
	/**
	 * 监听业务定位成功的事件<br/>
	 */
	private class MyLocationAwareListener extends LocationListener {
		/**
		 * 根据坐标计算最近的城市
		 * @param latitude
		 * @param longitude
		 * @return
		 */
		private DataItem findNearestItem(double latitude, double longitude) {
			// AroundMeUtils takes longitude before latitude, hence the swapped order.
			return AroundMeUtils.findNearestItem(items, longitude, latitude);
		}
		
		/**
		 * 根据名字找到城市列表中的DataItem对象
		 * @param city 定位存进来的城市名
		 * @return
		 */
		private DataItem findItemByName(String city) {
			if(StringUtils.isEmptyList(items) || StringUtils.isEmpty(city)) {
				return null;
			}
			
			// Every 市 character is removed before the exact name comparison, so 郑州市 matches an
			// item named 郑州.
			city = city.replace("市", "");
			for(DataItem l : items) {
				if(l.getName().equals(city)) {
					return l;
				}
			}
			
			return null;
		}
		
		private void showLocatedCity(DataItem item) {
			TextView textView = getViewById(R.id.lng_city, TextView.class);
			textView.setText(item.getName());
		}
		
		@Override
		protected void onLocationInfo(LocationInfo location) {
			// Only the first fix is used; later callbacks return here without changing the match.
			if(PinyinSelectorLocationActivity.this.location != null) {
				LogUtils.debug("xxxxxxxxxxxxx 已经获得定位数据，不再重复执行第二次");
				return;
			}
			
			PinyinSelectorLocationActivity.this.location = location;
			closeProgressDialog();	//关闭进度对话框
			
			DataItem item = null;
			MatchType type = getMatchType();
			if(type == MatchType.ADDRESS_CITY) {
				PinyinSelectorLocationActivity.this.matchedItem = findItemByName(PinyinSelectorLocationActivity.this.location.getCity());
				LogUtils.debug("通过地址匹配找到了：" + PinyinSelectorLocationActivity.this.matchedItem);
			}
			else if(type == MatchType.COORDINATE) {
				PinyinSelectorLocationActivity.this.matchedItem = findNearestItem(location.getLatitude(), location.getLongitude());
				LogUtils.debug("通过坐标匹配找到了：" + PinyinSelectorLocationActivity.this.matchedItem);
			}
			else {
				// A null or unhandled match type throws here, after the location has already been
				// recorded.
				throw new UnsupportedOperationException();
			}
			
			item = PinyinSelectorLocationActivity.this.matchedItem;
			
			// With no match, the adapter selection and the located-city view stay unchanged.
			if(item != null) {
				adapter.setSelectedItem(item);
				showLocatedCity(item);
			}
		}
	}
}
