package com.belvaza.emoji;

/**
 * 一个表情：图片资源id、表情标签（如[微笑]）和资源名。没有资源id的为空格子
 */
public class ChatEmoji {

	private int id;

	private String character;

	private String faceName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}
