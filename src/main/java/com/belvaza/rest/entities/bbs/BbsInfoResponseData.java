/*
 * Turns a JSON response string into a BbsInfoResult by reading each key by hand rather than
 * binding the whole object. The nested parts, the like list, topics and link card, are parsed with
 * fastjson into their own types. Any exception during parsing sets the inherited resultStatus to
 * false, stores a message in resultMessage and makes the method return null, so callers get either
 * a fully read result or none.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

public class BbsInfoResponseData extends
		AbstractResponseData<BbsInfoResult> {

	@Override
	protected BbsInfoResult translateToObject(
			String message) {
		BbsInfoResult result = null;
		try {
            JSONObject jsonObject = JSONObject.parseObject(message);
            result = new BbsInfoResult();
            // Like data is written into the LikeResult that BbsInfoResult already creates, so an
            // absent likeList leaves that empty object in place.
            if(jsonObject.getJSONObject("likeList") != null){
            	result.getLikeList().setIsLike(jsonObject.getJSONObject("likeList").getBoolean("isLike"));
            	// getIntValue yields 0 when totalCount is missing.
            	result.getLikeList().setTotalCount(jsonObject.getJSONObject("likeList").getIntValue("totalCount"));
            	// A likeList without "rows" keeps the rows of the empty LikeResult.
            	JSONArray jsonArray = jsonObject.getJSONObject("likeList").getJSONArray("rows");
            	if(jsonArray != null){
            		List<LikeListItem> list = JSONObject.parseArray(jsonArray.toJSONString(), LikeListItem.class);
            		result.getLikeList().setRows(list);
            	}
            }
            // id, userId, customAvatar and seeScope go into primitive setters, so if any of these
            // keys is missing the null unboxes into a NullPointerException and the catch below
            // discards the whole result.
            result.setId(jsonObject.getLong("id"));
            result.setUserId(jsonObject.getLong("userId"));
            result.setCustomAvatar(jsonObject.getBoolean("customAvatar"));
            result.setIcon(jsonObject.getString("icon"));
            result.setName(jsonObject.getString("name"));
            result.setSchoolName(jsonObject.getString("schoolName"));
            result.setContent(jsonObject.getString("content"));
            result.setPhotosPath(jsonObject.getString("photosPath"));
            result.setPhotos(jsonObject.getString("photos"));
            result.setTime(jsonObject.getString("time"));
            // reply and floor are boxed Longs, so missing keys just leave them null.
            result.setReply(jsonObject.getLong("reply"));
            result.setFloor(jsonObject.getLong("floor"));
            result.setSex(jsonObject.getString("sex"));
            result.setVip(jsonObject.getBoolean("vip"));
            result.setSeeScope(jsonObject.getInteger("seeScope"));
            result.setOneImageSize(jsonObject.getString("oneImageSize"));
            JSONArray jsonArray = jsonObject.getJSONArray("topic");
            // Without a topic array the topic list stays null rather than empty.
            if(jsonArray != null){
            	List<BbsTopicInfo> infos = JSON.parseArray(jsonArray.toJSONString(),BbsTopicInfo.class);
            	result.setTopic(infos);
            }
            LinkCardInfo linkCardInfo = JSON.parseObject(jsonObject.getString("linkCard"), LinkCardInfo.class);
            result.setLinkCard(linkCardInfo);
        } catch (Exception e) {
            e.printStackTrace();
            resultStatus = false;
            resultMessage = "解析json失败：" + e.getMessage();
            result = null;
        }
		return result;
	}

}
