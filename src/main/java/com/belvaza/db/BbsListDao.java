/*
 * Caches forum list entries in table_bbs_list_info, keyed by the self user id and a segment name
 * such as all, school or hot. saveList replaces one user's segment in a single transaction,
 * writing each entry's row here and its like rows through BbsLikeDao. queryList reads the rows
 * back through BbsInfoCursorMapper. Like state is flattened into a flag and a count, and topics
 * into a JSON string, so the mapper rebuilds a LikeResult without its like rows.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsTopicInfo;
import com.belvaza.rest.entities.bbs.LikeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表信息
 */
public class BbsListDao extends BaseDao {
    /**
     * The two placeholders take selfId and then segmentType, in the same order as the args arrays
     * built in queryList.
     */
    public static final String SQL_SELECT_BY_SELF_AND_SEGMENT = "select * from table_bbs_list_info where colum_selfId=? and colum_segmentType=?";
    // 表名
    public static final String TABLE_NAME = "table_bbs_list_info";
    // 表字段
    public static final String COLUMN_SELF_ID = "colum_selfId";
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_SHARE_ID = "colum_shareId";
    public static final String COLUMN_CUSTOM_AVATAR = "colum_customAvatar";
    public static final String COLUMN_ICON = "colum_icon";
    public static final String COLUMN_NAME = "colum_name";
    public static final String COLUMN_SCHOOL_NAME = "colum_schoolNmae";
    public static final String COLUMN_CONTENT = "colum_content";
    public static final String COLUMN_PHOTOS_PATH = "colum_photosPath";
    public static final String COLUMN_PHOTOS = "colum_photos";
    public static final String COLUMN_THUMBNAILS = "colum_thumbnails";
    public static final String COLUMN_TIME = "colum_time";
    public static final String COLUMN_REPLY = "colum_reply";
    public static final String COLUMN_SEX = "colum_sex";
    public static final String COLUMN_IS_LIKE = "colum_isLike";
    public static final String COLUMN_TOTAL_COUNT = "colum_totalCount";
    public static final String COLUMN_TYPE = "colum_type";
    public static final String COLUMN_SEGMENT_TYPE = "colum_segmentType";
    public static final String COLUMN_TOPIC = "colum_topic";
    // 推荐 、 校园、热点
    public static final String SEGMENT_ALL = "all";
    public static final String SEGMENT_SCHOOL = "school";
    public static final String SEGMENT_HOT = "hot";

    /**
     * Holds the like rows of each entry. saveList passes it the open database, so its deletes and
     * inserts join the same transaction.
     */
    private BbsLikeDao likeDao;

    public BbsListDao() {
        likeDao = new BbsLikeDao();
    }

    private ContentValues toContentValues(BbsInfoResult result, long selfId, String segmentType) {
        ContentValues values = new ContentValues();
        // selfId is the owning user of the cache, while the author goes in COLUMN_USER_ID, so the
        // same post can be stored once per self id and segment.
        values.put(COLUMN_SELF_ID, selfId);
        values.put(COLUMN_USER_ID, result.getUserId());
        values.put(COLUMN_SHARE_ID, result.getId());
        // Booleans are stored as the text "true" or "false" and read back with
        // Boolean.parseBoolean, which gives false for null.
        values.put(COLUMN_CUSTOM_AVATAR, String.valueOf(result.getCustomAvatar()));
        values.put(COLUMN_ICON, result.getIcon());
        values.put(COLUMN_NAME, result.getName());
        values.put(COLUMN_SCHOOL_NAME, result.getSchoolName());
        values.put(COLUMN_CONTENT, result.getContent());
        values.put(COLUMN_PHOTOS_PATH, result.getPhotosPath());
        values.put(COLUMN_PHOTOS, result.getPhotos());
        values.put(COLUMN_THUMBNAILS, result.getThumbnails());
        values.put(COLUMN_TIME, result.getTime());
        values.put(COLUMN_REPLY, result.getReply());
        values.put(COLUMN_SEX, result.getSex());
        // getLikeList() must not be null here. Only its flag and count go into this table; its
        // rows are saved through likeDao.
        values.put(COLUMN_IS_LIKE, String.valueOf(result.getLikeList().getIsLike()));
        values.put(COLUMN_TOTAL_COUNT, result.getLikeList().getTotalCount());
        values.put(COLUMN_TYPE, result.getType());
        values.put(COLUMN_SEGMENT_TYPE, segmentType);
        // Topics are stored as a JSON string and parsed back as a list of BbsTopicInfo in transfer.
        values.put(COLUMN_TOPIC, JSON.toJSONString(result.getTopic()));
        return values;
    }

    public List<BbsInfoResult> queryList(long selfId, String segmentType) {
        List<BbsInfoResult> list = new ArrayList<BbsInfoResult>();
        String[] args = { String.valueOf(selfId), segmentType };
        // The list is created here, so the caller gets an empty list rather than null when nothing
        // matches.
        query(SQL_SELECT_BY_SELF_AND_SEGMENT, list, new BbsInfoCursorMapper(), args);
        return list;
    }

    /**
     * 
     * @param selfId
     *            自己id
     */
    public void saveList(long selfId, List<BbsInfoResult> list, String segmentType) {
        SQLiteDatabase db = getDatabase();
        // The deletes and inserts share one transaction. If any of them throws, endTransaction
        // runs without setTransactionSuccessful and the old rows remain.
        db.beginTransaction();
        try {
        String[] args = { String.valueOf(selfId), segmentType };
        // 删除之前的内容
        db.delete(TABLE_NAME, COLUMN_SELF_ID + "=? and " + COLUMN_SEGMENT_TYPE + "=?", args);
        // 删除点赞列表
        likeDao.deleteLikes(selfId, segmentType, db);
        // An empty list still runs both deletes, so saving nothing clears the cached segment for
        // this user.
        for (BbsInfoResult result : list) {
            // 保存列表
            db.insert(TABLE_NAME, null, toContentValues(result, selfId, segmentType));
            // 保存点赞列表
            likeDao.saveLikes(selfId, result.getId(), segmentType, result.getLikeList().getRows(), db);
        }
        db.setTransactionSuccessful();
        } finally {
        db.endTransaction();
        }
    }

    /**
     * 删除所有
     */
    public int deleteAll() {
        // Clears the list rows of every user and segment; the like rows kept by BbsLikeDao are not
        // touched here.
        return getDatabase().delete(TABLE_NAME, null, null);
    }

    public int deleteBySelfAndSegment(long selfId, String segmentType) {
        String where = COLUMN_SELF_ID + "=? and " + COLUMN_SEGMENT_TYPE + "=?";
        String[] args = { String.valueOf(selfId), segmentType };
        // Unlike saveList, this removes only the list rows, outside any transaction, and leaves
        // the like rows for the same user and segment.
        return getDatabase().delete(TABLE_NAME, where, args);
    }

    /**
     * Reads each column by name through getColumnIndex, so the order of columns in the table does
     * not matter.
     */
    private class BbsInfoCursorMapper implements CursorTransferable {

        @Override
        public BbsInfoResult transfer(Cursor cursor) {
            BbsInfoResult result = new BbsInfoResult();
            result.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID)));
            result.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_SHARE_ID)));
            result.setCustomAvatar(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOM_AVATAR))));
            result.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
            result.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            result.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_NAME)));
            result.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            result.setPhotosPath(cursor.getString(cursor.getColumnIndex(COLUMN_PHOTOS_PATH)));
            result.setPhotos(cursor.getString(cursor.getColumnIndex(COLUMN_PHOTOS)));
            result.setThumbnails(cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAILS)));
            result.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
            result.setReply(cursor.getLong(cursor.getColumnIndex(COLUMN_REPLY)));
            result.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_SEX)));
            result.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
            LikeResult likeResult = new LikeResult();
            // A stored "true" becomes true; null or any other text becomes false.
            likeResult.setIsLike(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_IS_LIKE))));
            likeResult.setTotalCount(cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL_COUNT)));
            result.setLikeList(likeResult);
            // parseArray turns the JSON text written by toContentValues back into a list of
            // BbsTopicInfo.
            result.setTopic(JSON.parseArray(cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC)), BbsTopicInfo.class));
            return result;
        }
    }
}
