/*
 * Holds one selectable entry: a display name, a pinyin string, an optional id and optional
 * coordinate arrays. The setters return this, so they can be chained after the constructor.
 */
package com.beldatix.app.selector.loc;

public class DataItem {
	private String id;
	private String name;
	private String pinyin;
	/**
	 * Stays null until setCoordinates is called. The id likewise stays null until setId is called.
	 */
	private double[][] coordinates = null;
	
	public DataItem(String name , String pinyin){
		this.name = name;
		this.pinyin = pinyin;
	}
	
	public DataItem setId(String id){
		this.id = id;
		return this;
	}
	
	public DataItem setCoordinates(double[][] coordinates){
		this.coordinates = coordinates;
		return this;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}
	
	public double[][] getCoordinates(){
		return coordinates;
	}

	@Override
	public String toString(){
		// Leaves out the id and the coordinates.
		return "[name=" + name + ", pinyin=" + pinyin + "]"; 
	}
	
}
