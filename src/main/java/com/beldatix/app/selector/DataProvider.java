/*
 * Holds one static list of twenty cities with their pinyin. The list is built once when the class
 * loads and is handed out by getCities.
 */
package com.beldatix.app.selector;

import com.beldatix.app.selector.loc.DataItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DataProvider{

	/**
	 * Filled only by the static block below; the final modifier fixes the reference, not the list
	 * contents.
	 */
	private static final List<DataItem> cities;
	
	//定义城市信息
	static{
		cities = new ArrayList<DataItem>();
		// Entries keep this insertion order, which is not alphabetical by pinyin.
		cities.add(new DataItem("安庆", "anqing"));
		cities.add(new DataItem("北京", "beijing"));
		cities.add(new DataItem("上海", "shanghai"));
		cities.add(new DataItem("广州", "guangzhou"));
		cities.add(new DataItem("深圳", "shenzhen"));
		cities.add(new DataItem("重庆", "chongqing"));
		cities.add(new DataItem("郑州", "zhengzhou"));
		cities.add(new DataItem("盐城", "yancheng"));
		cities.add(new DataItem("桂林", "guilin"));
		cities.add(new DataItem("无锡", "wuxi"));
		cities.add(new DataItem("成都", "chengdu"));
		cities.add(new DataItem("西藏", "xizang"));
		cities.add(new DataItem("洛阳", "luoyang"));
		cities.add(new DataItem("开封", "kaifeng"));
		cities.add(new DataItem("大同", "datong"));
		cities.add(new DataItem("哈尔滨", "haerbin"));
		cities.add(new DataItem("东莞", "dongguan"));
		cities.add(new DataItem("大庆", "daqing"));
		cities.add(new DataItem("长葛", "changge"));
		cities.add(new DataItem("大连", "dalian"));
	}
	
	/**
	 * Every caller gets the same mutable list, so an add or remove through one caller is seen by
	 * all later callers.
	 */
	public static final List<DataItem> getCities(){
		return cities;
	}
	
}
