/*
 * Relays the Umeng post result for one share to the owning handler's ShareResultListener, and logs
 * the share type when posting starts.
 */
package com.belvaza.ui.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.belvaza.ui.share.ShareService.ShareType;
import com.belvaza.utils.LogUtils2;

class PostShareListener implements SocializeListeners.SnsPostListener {
	
	final BaseShareHandler handler;
    
	final ShareType shareType;
	
	PostShareListener(BaseShareHandler handler ,ShareType shareType){
		this.handler = handler;
		this.shareType = shareType;
	}

    @Override
    public void onStart() {
    	 LogUtils2.debug("-------start to share on----"+shareType.toString());

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity sec) {
        // Only status code 200 counts as success; every other code is reported as a failure, and
        // shareCancel is never called from here.
        if (eCode == 200) {//分享成功
            // The handler's listener stays null when setListener was given null, so each callback
            // is guarded.
            if(handler.listener!=null){
                handler.listener.shareSuccess();
            }

        } else {//分享失败
            if(handler.listener!=null){
                handler.listener.shareFailed();
            }
        }
    }
    
}
