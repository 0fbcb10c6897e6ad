package com.belvaza.ui.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AppBaseActivity页面管理：记录打开的页面，可结束单个或全部页面
 */
public class ActivityPageManager {

    private static final ActivityPageManager instance = new ActivityPageManager();

    /** 弱引用，已销毁的页面可被回收 */
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private ActivityPageManager() {
    }

    public static ActivityPageManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * 移出管理并结束该页面
     */
    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity item = it.next().get();
            if (item == null || item == activity) {
                it.remove();
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束全部页面
     */
    public synchronized void clearAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity item = ref.get();
            if (item != null && !item.isFinishing()) {
                item.finish();
            }
        }
        activities.clear();
    }
}
