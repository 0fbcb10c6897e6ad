/*
 * Uploads stored operation logs on a repeating alarm. scheduleUpload cancels any earlier alarm,
 * then sets an hourly wakeup alarm that first fires about five seconds later and starts this
 * service. Each start runs uploadRunnable on a new thread, while buildUploadJson turns the current
 * user's logs up to a stamp into a JSON body, using the PayLogDao and login user set in onCreate.
 */
package com.belvaza.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.im.entities.LogInfo;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;

import java.util.ArrayList;

/**
 * 定时上传操作日志
 */
public class LogService extends Service {

    private Handler handler=new Handler();
    /**
     * One runnable shared by every start, so overlapping starts run the same task object on
     * separate threads.
     */
    private Runnable uploadRunnable=new LogUploadTask(this);
    /**
     * Both are set once in onCreate and not refreshed for the life of the service.
     */
    PayLogDao logDatabase;
    LoginUserResult loginUser;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only through the alarm; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logDatabase=new PayLogDao();
        loginUser= BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start spawns its own thread so the upload stays off the main thread.
        new Thread(uploadRunnable).start();
        return START_STICKY_COMPATIBILITY;
    }

    final String buildUploadJson(long uploadStamp){
        // Returns null before onCreate has set these or when no user is logged in.
        if(logDatabase==null||loginUser==null){
            return null;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("uploadStamp",uploadStamp);
        // Queries logs up to the upload stamp for this user's id as a string, so the same logs can
        // be deleted once the upload succeeds.
        ArrayList<LogInfo> logInfoList=logDatabase.queryLogs(uploadStamp, String.valueOf(loginUser.getId()));
        if(logInfoList!=null&&logInfoList.size()>0){
            JSONArray arrays=new JSONArray();
            for(int i=0;i<logInfoList.size();i++){
                LogInfo logInfo=logInfoList.get(i);
                JSONObject json=new JSONObject();
                JSONObject dataJson=new JSONObject();

                // Types 0 and 1 get a nested JSON string with clickId and clickPage; 5–7 and 10–15
                // get typeContent as is; 8 and 9 get clickId alone, e.g. {"clickId":"a"}; any
                // other type has no data key.
                int type=logInfo.getType();
                // 点击类日志：记录控件与页面
                if(type==1||type==0){
                    dataJson.put("clickId",logInfo.getClickId());
                    dataJson.put("clickPage",logInfo.getPageName());
                    json.put("data",dataJson.toJSONString());
                }
                else
                if(type==5||type==6||type==7||
                        type==10 || type==11||type==12||type==13||type==14||
                        type==15){
                    json.put("data",logInfo.getTypeContent());
                }
                else if(type==9||type==8){
                    dataJson.put("clickId",logInfo.getClickId());
                    json.put("data",dataJson.toJSONString());
                }
                // clickStamp and type are added for every entry regardless of type.
                json.put("clickStamp",logInfo.getClickTime());
                json.put("type",logInfo.getType());

                arrays.add(json);

            }
            // A null or empty list returns null, so no body is produced.
            jsonObject.put("LogList",arrays);

            return jsonObject.toJSONString();
        }
        return null;
    }

    @SuppressWarnings("ResourceType")
    public static void scheduleUpload(){

        // Cancelling first means repeated calls leave one alarm, because both methods build a
        // matching PendingIntent for this service with request code 0.
        LogService.cancelUpload();
        AlarmManager alarm = (AlarmManager) SystemApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setClass(SystemApplication.getInstance(), LogService.class);
        PendingIntent pending = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // Elapsed-realtime wakeup alarm firing at now plus 5000 ms, then every INTERVAL_HOUR.
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+5*1000, AlarmManager.INTERVAL_HOUR,pending);

    }

    public static void cancelUpload(){
        AlarmManager alarm = (AlarmManager) SystemApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setClass(SystemApplication.getInstance(), LogService.class);
        PendingIntent pending = PendingIntent.getService(SystemApplication.getInstance(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // AlarmManager matches the alarm by intent equality with the one scheduleUpload set.
        alarm.cancel(pending);

    }

}
