package com.belvaza.rest.entities.interactive;

/**
 * 可被收藏的条目，按getFavorId识别。
 */
public abstract class FavorableItem {

	public abstract String getFavorId();

}
