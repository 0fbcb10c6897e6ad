/*
 * Picks, from a list of items each described by polygon vertices, the one closest to a
 * longitude/latitude pair. For each item, shortestDistance takes the distance to its nearest
 * vertex, and findNearestItem keeps the item whose vertex distance is smallest. A distance of 0
 * doubles as "nothing found yet" in both methods.
 */
package com.beldatix.app.utils;

import com.beldatix.app.selector.loc.DataItem;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.mobile.location.BaseLocationEngine;

import java.util.List;

public abstract class AroundMeUtils {
	
	/**
	 * 返回给定的多边形区域离给定的地理坐标的最短距离。
	 */
	private static double shortestDistance(double[][] polygonCoordinates, double lon,double lat){
		if(polygonCoordinates == null || polygonCoordinates.length == 0){
			return 0;
		}
		double shortest = 0;
		double whichPoint = 0;
		for(double[] coordinate : polygonCoordinates){
			// 获取两个坐标间的距离
			whichPoint = BaseLocationEngine.distanceBetween(coordinate[1], coordinate[0], lat, lon);
			if(shortest == 0) // 还没有查找到最短距离
				shortest = whichPoint;
			else{ // 已经查找到最短距离，则与最短距离做对比,小于才用它。
				if(whichPoint < shortest)
					shortest = whichPoint;
			}
		}
		
		return shortest;
	}
	
	public static final DataItem findNearestItem(List<DataItem> items,double lon,double lat){
		// 将计算出来的最近点赋为结果
		DataItem resultItem = null;
		double shortest = 0;
		double whichShortest = 0;
		// Only coordinates where both values are above zero are searched; any zero or negative
		// input returns null.
		if(lon <= 0 || lat <= 0)
			return resultItem;
		if(StringUtils.isEmpty(items))
			return resultItem;
		for(DataItem dataItem : items){
			// 取得多边形坐标点
			double[][] coordinates = dataItem.getCoordinates();
			// 有可用的距离才处理
			if((whichShortest = shortestDistance(coordinates,lon,lat)) > 0){
				// 还没有找到比较小的距离做最小距离
				if(shortest == 0){
					shortest = whichShortest;
					resultItem = dataItem;
				}
				// 与已经求出的最短距离做对比
				else if(shortest > whichShortest){
					shortest = whichShortest;
					resultItem = dataItem;
					
					LogUtils.debug("........... 找到了一个比较小的距离：" + whichShortest + ", " + dataItem.getName());
				}
			}
		}
		return resultItem;
	}
	
}
