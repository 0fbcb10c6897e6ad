package com.belvaza.rest.task;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.belvaza.db.SchoolDatabase;
import com.belvaza.rest.entities.ServiceUrls;
import com.belvaza.rest.entities.regist.RegistGetSchoolListByPositionResData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.utils.LogUtils2;

import java.util.List;

/**
 * 从服务器同步全部学校列表到本地数据库，供注册选学校时按名称搜索
 */
public class SchoolSyncThread extends Thread {

    private final Context context;

    public SchoolSyncThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
            RegistGetSchoolListByPositionResData responseData = new RegistGetSchoolListByPositionResData();
            List<SchoolResult> schools = remoteAccessor.request(ServiceUrls.SCHOOL_LIST_BY_RISE, null, "{}", responseData);
            // 请求失败或列表为空时保留本地已有的学校
            if (responseData.getResultStatus() && schools != null && schools.size() > 0) {
                new SchoolDatabase(context).replaceSchools(schools);
            }
        } catch (RemoteAccessorException e) {
            LogUtils2.error("同步学校列表失败：" + e.getMessage());
        }
    }
}
