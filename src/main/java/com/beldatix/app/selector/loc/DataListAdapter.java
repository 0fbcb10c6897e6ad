/*
 * Feeds a ListView with one header row and rows grouped by section letter. Position 0 always uses
 * the location layout and shows the item set through setSelectedItem, or a placeholder text. Every
 * other position shows its item's name and a letter header when its section differs from the
 * previous item's. The constructor fills the caller's alphaIndexer with the position where each
 * section run starts. getSectionLetter turns a pinyin into that section key.
 */
package com.beldatix.app.selector.loc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataListAdapter extends BaseAdapter {

	private final String defaultSection = "#";// 默认section
	private final int viewTypeCount = 2;
	private Pattern letterPattern = Pattern.compile("^[A-Za-z]+$");
	private String unlocatedText = "未获得定位数据..";
	private List<DataItem> items;
	private String hashLabel = null;
	private DataItem selectedItem;

	private LayoutInflater inflater;

	public DataListAdapter(Context context, List<DataItem> items, Map<String, Integer> alphaIndexer, String[] sections, String numberLabel) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.hashLabel = numberLabel;

		sections = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			// 当前城市拼音首字母
			String currentStr = getSectionLetter(items.get(i).getPinyin());
			// 前面的拼音首字母
			String pHoneticWord = "";
			// Item 0 is compared with "", so it always starts a section.
			if (i - 1 >= 0) {
				pHoneticWord = getSectionLetter(items.get(i - 1).getPinyin());
			}
			// 不等时记录该首字母第一次出现的位置
			if (!pHoneticWord.equals(currentStr)) {
				// 第一个出现的元素
				String sortKey = getSectionLetter(items.get(i).getPinyin());
				// A letter that appears again after a different letter overwrites its earlier
				// entry. For example, pinyins a, b, a give A→2.
				alphaIndexer.put(sortKey, Integer.valueOf(i));
				sections[i] = sortKey;
			}
		}

	}

	@SuppressLint("DefaultLocale")
	private String getSectionLetter(String firstLetter) {
		String result = defaultSection;
		// Compared before trimming, so only an exact "-" gives "&". A null pinyin throws here.
		if( firstLetter.equals("-") ){//横线使用&
			result = "&";
		}else if (firstLetter.trim().length() == 0) {
			result = defaultSection;// 为空的使用#
		} else {
			// Example: "beijing" gives "b", which becomes "B". A pinyin that starts with a Chinese
			// character fails the pattern and falls to "#".
			String word = "" + firstLetter.trim().substring(0, 1).charAt(0);
			// 正则表达式，判断首字母是否是英文字母
			Matcher matcher = letterPattern.matcher(word);
			if (matcher.matches()) {
				result = word.toUpperCase(Locale.ENGLISH);
			} else {
				// 不匹配的也使用#
				result = defaultSection;
			}
		}
		return result;
	}

	/**
	 * 设置当前定位的项
	 * @param selectedItem
	 */
	public void setSelectedItem(DataItem selectedItem){
		this.selectedItem = selectedItem;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			// Position 0 is always the location row. The item at index 0 supplies only its pinyin,
			// which later rows compare against.
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		if (type == 1) {
			ViewHolder hv1;
			if (convertView == null) {
				hv1 = new ViewHolder();
				convertView = inflater.inflate(R.layout.selector_city_loc, null);
				hv1.alphaView = (TextView) convertView.findViewById(R.id.alpha);
				hv1.nameView = (TextView) convertView.findViewById(R.id.lng_city);
				convertView.setTag(hv1);
			} else {
				hv1 = (ViewHolder) convertView.getTag();
			}

			if (selectedItem != null) {
				hv1.nameView.setText(selectedItem.getName());
				// The "当前定位" row takes its name and id from selectedItem rather than from items.
				hv1.itemId = selectedItem.getId();
			} else {
				hv1.nameView.setText(unlocatedText);
			}

			hv1.alphaView.setVisibility(View.VISIBLE);
			hv1.alphaView.setText("当前定位");
		} else {
			ViewHolder hv0;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.selector_city_listitem, null);
				hv0 = new ViewHolder();
				hv0.alphaView = (TextView) convertView.findViewById(R.id.alpha);
				hv0.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(hv0);
			} else {
				hv0 = (ViewHolder) convertView.getTag();
			}

			// 第0项为定位项，列表项从1开始
			if( position >= 1 ){
				hv0.nameView.setText(items.get(position).getName());
				hv0.itemId = items.get(position).getId();
				
				// 判断是否显示当前的字母首字母，相同的只显示第一个
				String curWord = getSectionLetter(items.get(position).getPinyin());// 当前城市拼音首字母
				String pWord = "";// 前面的拼音首字母
				if ((position - 1) >= 0) {
					pWord = getSectionLetter(items.get(position - 1).getPinyin()); // 获取首字母
				}
				// Position 1 is compared with item 0. With the "-" placeholder there, item 0's
				// section is "&", so position 1 shows a header unless its own pinyin is also "-".
				if (!pWord.equals(curWord)) {
					hv0.alphaView.setVisibility(View.VISIBLE);
					// The "#" section shows hashLabel instead of the "#" character.
					if (curWord.equals(defaultSection))
						hv0.alphaView.setText(hashLabel);
					else
						hv0.alphaView.setText(curWord);
					hv0.sectionShown = false;
				} else {
					// A recycled view may still have a visible header, so it must be hidden
					// explicitly.
					hv0.alphaView.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values that getItemViewType returns, 0 and 1, so the ListView
		// recycles each layout only into its own type.
		return viewTypeCount;
	}

	/**
	 * Stored in each row view's tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView alphaView;
		public TextView nameView;
		public boolean sectionShown = false;

		public String itemId;
	}

}
