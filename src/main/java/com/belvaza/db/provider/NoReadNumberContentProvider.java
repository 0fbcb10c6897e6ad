package com.belvaza.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.UserPreference;

/**
 * 未读消息数：更新时保存朋友圈通知数("circle")和新好友通知("new_friend")，并通知观察者刷新红点。
 */
public class NoReadNumberContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.drarara.jinmifeng.ncp.noreadnumber";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/number");

    private static int circleCount = 0;

    /** 朋友圈通知的未读数 */
    static int getCircleCount() {
        return circleCount;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values != null && values.containsKey("circle")) {
            circleCount = values.getAsInteger("circle");
        }
        if (values != null && values.containsKey("new_friend")) {
            BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class)
                    .setNewImFriendNotice(values.getAsString("new_friend"));
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
