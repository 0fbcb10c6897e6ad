/*
 * Handler callback for the splash screen. Message 1 shows its text, then finishes the activity
 * unless the isTest string resource is "true", in which case the network config dialog opens.
 * Message 2 shows its text and goes to login or guide.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drarara.jinmifeng.ncp.R;

/**
 * 消息处理器 - 用于SplashNewActivity
 */
class SplashMessageHandler implements Handler.Callback {
    
    final SplashNewActivity activity;
    
    SplashMessageHandler(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showToast(String.valueOf(msg.obj));
                if (TextUtils.isEmpty(activity.getResources().getString(R.string.isTest))
                        || !activity.getResources().getString(R.string.isTest).equals("true")) {
                    activity.finish();
                    break;
                } else {
                    activity.showNetworkConfigDialog();
                    return true;
                }
            case 2:
                activity.showToast(String.valueOf(msg.obj));
                activity.goToLoginOrGuide();
                break;
            default:
                break;
        }
        // Returning false, as every path except the test dialog does, lets the Handler's own
        // handleMessage run as well.
        return false;
    }
}
