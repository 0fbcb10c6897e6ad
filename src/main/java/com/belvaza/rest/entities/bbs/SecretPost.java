/*
 * Board post model that is also a favourite item and a network image item. Its public fields hold
 * the post, its board, its author and its pictures, and the getters derive display values from
 * them. Every single-picture getter reads only the first element of pictures and returns null when
 * the array is null or empty. getUserName and isEnable combine the anonymous flag, the author and
 * the board state into display values.
 */
package com.belvaza.rest.entities.bbs;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.BaseApp;
import com.belvaza.rest.entities.INetImageItem;
import com.belvaza.rest.entities.Pictures;
import com.belvaza.rest.entities.interactive.FavorableItem;
import com.belvaza.rest.entities.profile.User;
import com.belvaza.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SecretPost extends FavorableItem implements INetImageItem, Serializable {
	public static final String SECRET_POSTS = "bbs/posts";
	private static final long serialVersionUID = 543237564225503860L;
	public boolean anonymous;
	public String avatar;
	public BBSBoard board;
	public String click_monitor;
	public int comments_count;
	public String content;
	public long created_at;
	public long dbId;
	public String id;
	public boolean is_ad; // 是否是广告
	public boolean is_moderator;
	public String name;
	public Pictures[] pictures;
	public int priority;
	public String share_url; // 广告链接
	public String show_monitor;
	public User user;
	public boolean isFailed = false;
	public boolean isOffline = false;

	public String getContent() {
		return content;
	}

	@Override
	public String getFavorId() {
		return id;
	}

	public String getImageFilePath() {
		if (pictures != null && pictures.length > 0) {
			return pictures[0].getFilePath();
		}
		return null;
	}

	/**
	 * Copies the array into a new list, so a null array gives an empty list rather than null.
	 */
	public ArrayList<Pictures> getImageItems() {
		ArrayList<Pictures> list = new ArrayList<Pictures>();

		if (pictures != null) {
			for (Pictures pictures : pictures) {
				list.add(pictures);
			}
		}

		return list;
	}

	public String getLargePic() {
		if (pictures != null && pictures.length > 0) {
			return pictures[0].large_image_url;
		}
		return null;
	}

	public String getOriginPic() {
		if (pictures != null && pictures.length > 0) {
			return pictures[0].origin_image_url;
		}
		return null;
	}

	public Pictures getPictures() {
		if (pictures != null && pictures.length > 0) {
			return pictures[0];
		}

		return null;
	}

	public int getSex() {
		// Falls back to 1 when the post has no author object.
		return user != null ? user.getSex() : 1;
	}

	public String getTinyPic() {
		if (pictures != null && pictures.length > 0) {
			return pictures[0].tiny_image_url;
		}
		return null;
	}

	public String getTitle() {
		if (board != null) {
			return board.name;
		}

		return null;
	}

	public String getUserName() {
		// Anonymous posts show name if it is non-empty, otherwise the anonymous_name string
		// resource. Other posts use the author's name, and a missing author gives an empty string.
		if (anonymous) {
			return !UiUtils.isEmpty(name) ? name : BaseApp.initBeanFactory().getString(R.string.anonymous_name);
		} else if (user != null) {
			return user.getName();
		}
		return "";
	}

	public boolean isEnable() {
		// True only when the board exists and is both open and available, or when the board's
		// is_moderator flag is set. A post without a board is never enabled.
		return board != null && ((board.isOpen() && board.isAvailable()) || board.is_moderator);
	}

	public boolean isTop() {
		// Only priority 1 counts as top, so any other value, including 0, does not.
		return priority == 1;
	}
}
