/*
 * Holds one board of the listing, with public fields, int codes for tag, open state and scope, and
 * small predicates that turn those codes into booleans. Fields are set directly or through the
 * six-argument constructor, which keeps the default icon when no usable icon is given. isAvailable
 * depends on isTimeLimit and on the current clock, so the same object can give different answers
 * over time. Equality is by id alone.
 */
package com.belvaza.rest.entities.bbs;

import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.ui.activity.util.TimeUtils;
import com.belvaza.utils.UiUtils;

import java.io.Serializable;

/**
 * 广场板块的实体类
 */
public class BBSBoard implements Serializable {

    private static final long serialVersionUID = -8652589507333149495L;

    // 0无，1热门，2最新
    public static final int NONE = 0;
    /**
     * HOT and NEW are values of board_tag; isNew checks only NEW, while isHot reads the separate
     * is_hot flag rather than board_tag.
     */
    public static final int HOT = 1;
    public static final int NEW = 2;

    // 0开放，1等待审批，2等待支持
    public static final int OPEN = 0;
    /**
     * Values of open_type; isOpen is true only for OPEN, so both waiting states count as not open.
     */
    public static final int WAITING_FOR_APPROVAL = 1;
    public static final int WAITING_FOR_SUPPORT = 2;

    // 0公共，1校园
    public static enum BoardScope {
        /**
         * scope stores the ordinal of these constants (UNIVERSAL 0, SCHOOL 1), so reordering them
         * would change what every stored int means.
         */
        UNIVERSAL, SCHOOL;
    }
    // 板块编号
    public int id;
    // 板块名称
    public String name;
    // 未读帖子数
    public int new_count;
    // 板块描述信息
    public String desc;
    /**
     * Read by no method here except toString.
     */
    public int feature;
    // 板块的范围，对应enum BoardScope的ordinal
    public int scope = BoardScope.UNIVERSAL.ordinal();
    public boolean is_subscribed;
    /**
     * Default icon, kept when the constructor gets an icon that StringUtils.isNotEmpty rejects.
     */
    public String icon = "http://www.campus-app.example/image/icon.png";
    // 0无，1热门，2最新
    public int board_tag;
    // 0开放，1等待审批，2等待支持
    public int open_type;
    public String lords;
    public int subscribe_count;
    public int subscribe_requirement;
    public boolean is_hot;
    public boolean is_promoted;
    public boolean admin_only;
    public boolean is_moderator;
    public String subscribe_count_new;
    /**
     * start_time and end_time are strings turned into millis by TimeUtils.toMillis in isAvailable;
     * both must be non-empty for a window to apply.
     */
    public String start_time;
    public String end_time;
    
    public BBSBoard() {
    }
    
    public BBSBoard(int id, String name, int new_count, String icon, String desc, boolean is_subscribed) {
        super();
        this.id = id;
        this.name = name;
        this.new_count = new_count;
        if (StringUtils.isNotEmpty(icon))
            this.icon = icon;
        this.desc = desc;
        this.is_subscribed = is_subscribed;
    }

    /**
     * Compares ids only, so boards that differ in every other field are equal; null or any
     * non-BBSBoard object gives false.
     */
    @Override
    public boolean equals(Object o) {
        return (null != o && (o instanceof BBSBoard) && this.id == ((BBSBoard)o).id);
    }

    /**
     * With no time window the board counts as unavailable. When start is later than end, the
     * window wraps across the end value, e.g. start 22:00 and end 06:00 blocks only the gap
     * between them. In the normal case times before the start or after the end are blocked.
     */
    public boolean isAvailable() {
    	if (isTimeLimit()) {
			long start_time_ca = TimeUtils.toMillis(start_time);
			long end_time_ca = TimeUtils.toMillis(end_time);
			// The clock is read once so both comparisons below use the same instant.
			long now_time = System.currentTimeMillis();
			// 开始时间晚于结束时间时，表示跨越的时间段
			if (start_time_ca > end_time_ca) {
				// Wrapped window, e.g. start 5000 and end 1000: now 3000 lies strictly between
				// them and is rejected, while now 500 or 6000 passes.
				if (now_time > end_time_ca && now_time < start_time_ca) {
					return false;
				}
			} else {
				// Comparisons are strict, so a now exactly equal to start or end counts as
				// available; with start 1000 and end 2000, now 2000 passes and 2001 fails.
				if (now_time < start_time_ca || now_time > end_time_ca) {
					return false;
				}
			}
    	} else {
    		return false;
    	}
        
        return true;
    }
    
    public boolean isHot() {
    	return is_hot;
    }
    
    public boolean isModeratorPostingOnly() {
    	return admin_only;
    }
    
    public boolean isNew() {
    	return board_tag == NEW ? true : false;
    }
    
    public boolean isOpen() {
        return open_type == OPEN;
    }
    
    public boolean isSchoolBoard() {
        return scope == BoardScope.SCHOOL.ordinal();
    }
    
    /**
     * Both strings must be non-empty per UiUtils.isEmpty; a window with only one end set counts as
     * no window, which makes isAvailable return false.
     */
    public boolean isTimeLimit() {
    	return !UiUtils.isEmpty(start_time) && !UiUtils.isEmpty(end_time) ;
	}
    
    @Override
    public String toString() {
        return "BBSBoard [id=" + id + ", name=" + name + ", new_count="
                + new_count + ", icon=" + icon + ", desc=" + desc
                + ", feature=" + feature + ", scope=" + scope + "]";
    }
}
