package com.drarara.mobile.virtualcard.util;

import android.content.Context;

/**
 * 按名称查资源id(0 表示没有)
 */
public class ResUtil {

    private Context context;

    public ResUtil(Context context) {
        this.context = context;
    }

    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getIdId(String name) {
        return getId(name, "id");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
