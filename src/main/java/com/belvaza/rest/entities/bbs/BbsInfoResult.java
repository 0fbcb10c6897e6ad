/*
 * Holds the detail of one post with its author, like list, topics and link card, as plain fields
 * with getters and setters. BbsInfoResponseData fills most fields from a response; the two async
 * flags, the three top values, type, likeId, imagePath, thumbnails and topicString are never set
 * there, so they keep their defaults unless other code sets them. likeList starts as an empty
 * LikeResult so it can be filled in place.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BbsInfoResult implements Serializable {
	private static final long serialVersionUID = -1078699777181088674L;
	/**
	 * Both async flags default to false; their setters are setIsAsyncPublishBbs and
	 * setIsAsyncPublishFailed, and their getters isAsyncPublishBbs and isAsyncPublishFailed.
	 */
	private boolean isAsyncPublishBbs;
    private boolean isAsyncPublishFailed;
    private boolean customAvatar;
    
    private long    id;
    private long    userId;
    private int    type;

    /**
     * hotTop, allTop and schoolTop are ints that read 0 until a setter is called.
     */
    private int hotTop;
    
    private int allTop;
    
    private int schoolTop;
    
    private String  name;
    private String  icon;
    private String  sex;
    /**
     * vip is a Boolean, so it can be null and callers must check it before unboxing.
     */
    private Boolean vip;

    // 点赞、评论**********************************************************************
    private Long    reply; // 评论数量
    private Long    floor; // 楼层
    /**
     * Initialised here so code can call getLikeList() and its setters without a null check, as
     * long as setLikeList is never given null.
     */
    private LikeResult likeList = new LikeResult();

    // 文字信息**********************************************************************
    private String content;

    // 图片*********************************************************************************
    private int seeScope; // 可见范围
    private String photosPath;
    private String photos;
    private String thumbnails;	//缩略图
    
    // 时间********************************************************************************
    private String time;

    private String schoolName;
    
    private String topicString;
    
    /**
     * Null when the response had no topic array; topicString is a separate string and is not
     * derived from this list.
     */
    private List<BbsTopicInfo>topic;
    
    private LinkCardInfo linkCard;
    private long likeId;
    /**
     * getImagePath returns this stored list itself, so changes made by callers show up here.
     */
    private ArrayList<String> imagePath;
    private String oneImageSize;
    
    
	
	public BbsInfoResult() {
	}
	
	
	public LinkCardInfo getLinkCard() {
		return linkCard;
	}


	public void setLinkCard(LinkCardInfo linkCard) {
		this.linkCard = linkCard;
	}


	public List<BbsTopicInfo> getTopic() {
		return topic;
	}
	public void setTopic(List<BbsTopicInfo> topic) {
		this.topic = topic;
	}

	public int getAllTop() {
		return allTop;
	}
	/**
	 * Returns the held ArrayList, not a copy; null until setImagePath is called.
	 */
	public ArrayList<String> getImagePath() {
		return imagePath;
	}


	public void setImagePath(ArrayList<String> imagePath) {
		this.imagePath = imagePath;
	}


	public int getSchoolTop() {
		return schoolTop;
	}
	public boolean isAsyncPublishBbs() {
		return isAsyncPublishBbs;
	}
	public void setIsAsyncPublishBbs(boolean isAsyncPublishBbs) {
		this.isAsyncPublishBbs = isAsyncPublishBbs;
	}
	public void setSchoolTop(int schoolTop) {
		this.schoolTop = schoolTop;
	}

	public void setAllTop(int allTop) {
		this.allTop = allTop;
	}
	
	public boolean isAsyncPublishFailed() {
		return isAsyncPublishFailed;
	}

	public void setIsAsyncPublishFailed(boolean isAsyncPublishFailed) {
		this.isAsyncPublishFailed = isAsyncPublishFailed;
	}

	public int getHotTop() {
		return hotTop;
	}

	public void setHotTop(int hotTop) {
		this.hotTop = hotTop;
	}

	public long getLikeId() {
		return likeId;
	}


	public void setLikeId(long likeId) {
		this.likeId = likeId;
	}


	/**
	 * Boxed getter; returns null when the response lacked floor, and the same holds for getReply.
	 */
	public Long getFloor() {
        return floor;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the held object, not a copy, so setters called on it change this result.
     */
    public LikeResult getLikeList() {
	    return likeList;
    }

    public String getName() {
        return name;
    }

    public Long getReply() {
        return reply;
    }

    public String getSex() {
        return sex;
    }

    public int getType() {
    	return type;
    }
    
    public long getUserId() {
        return userId;
    }

    public Boolean getVip() {
        return vip;
    }

    public void setFloor(Long floor) {
        this.floor = floor;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Replaces the object the parser fills; passing null makes later getLikeList callers receive
     * null.
     */
    public void setLikeList(LikeResult likeList) {
	    this.likeList = likeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReply(Long reply) {
        this.reply = reply;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setType(int type) {
    	this.type = type;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    /**
     * Returns a primitive, false by default.
     */
    public boolean getCustomAvatar() {
        return customAvatar;
    }

    public void setCustomAvatar(boolean isCustomAvatar) {
		this.customAvatar = isCustomAvatar;
	}


	/**
     * @return the schoolName
     */
    public String getSchoolName() {
        return schoolName;
    }

    /**
     * @param schoolName
     *            the schoolName to set
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return the photosPath
     */
    public String getPhotosPath() {
        return photosPath;
    }

    public String getIcon() {
        return icon;
    }



    public void setIcon(String icon) {
        this.icon = icon;
    }



    /**
     * The parameter is named photoUrl but the value is stored as photosPath; setPhotos below
     * stores its photoUrl into photos.
     */
    public void setPhotosPath(String photoUrl) {
        this.photosPath = photoUrl;
    }

    /**
     * @return the photos
     */
    public String getPhotos() {
        return photos;
    }


    public void setPhotos(String photoUrl) {
        this.photos = photoUrl;
    }
    
    /**
     * @return the oneImageSize
     */
    public String getOneImageSize() {
        return oneImageSize;
    }

    public void setOneImageSize(String value) {
        this.oneImageSize = value;
    }

    /**
     * Not filled by BbsInfoResponseData; null until setThumbnails is called.
     */
    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param time
     *            the time to set
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * seeScope is an int; a missing seeScope key makes the parser fail rather than give 0.
     */
    public int getSeeScope() {
        return seeScope;
    }

    public void setSeeScope(int seeScope) {
        this.seeScope = seeScope;
    }

    /**
     * @return the topicString
     */
    public String getTopicString() {
        return topicString;
    }

    /**
     * @param topicString
     *            the topicString to set
     */
    public void setTopicString(String topicString) {
        // Set only through this setter; nothing here keeps it in step with the topic list.
        this.topicString = topicString;
    }

    /**
     * Lists only a subset of fields; id, userId, vip, floor, topic, linkCard and the flags are
     * left out.
     */
    @Override
    public String toString() {
        return "BbsInfoResult [likeList=" + likeList + ", customAvatar="
                + customAvatar + ", icon=" + icon + ", name=" + name
                + ", schoolName=" + schoolName + ", content=" + content
                + ", photosPath=" + photosPath + ", photos=" + photos + ", time=" + time + ", reply="
                + reply + ", sex=" + sex + "]";
    }

}
