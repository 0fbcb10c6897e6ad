/*
 * Builds and posts a share to one social platform through the Umeng social service. Each subclass
 * names its platform through getShareType and registers that platform's SDK handler in
 * configurePlatform. The constructor fetches the service, which also runs configurePlatform.
 * prepareContent then copies a ShareBean into the platform's content object and stores it on the
 * service, and setListener stores the result listener and posts at once. The post hands over a
 * PostShareListener that reads this handler's listener field when results arrive, so the listener
 * must be in place before postShare runs.
 */
package com.belvaza.ui.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.belvaza.ui.share.ShareService.ShareBean;
import com.belvaza.ui.share.ShareService.ShareResultListener;
import com.belvaza.ui.share.ShareService.ShareType;
import com.belvaza.utils.LogUtils2;

import java.io.File;

public abstract class BaseShareHandler implements ShareController {

	/**
	 * Assigned before getSocialService runs, so configurePlatform overrides can already use it
	 * while the object is still being constructed.
	 */
	protected Activity activity;

	protected UMSocialService socialService;

	protected ShareResultListener listener;

	public BaseShareHandler(Activity activity) {
		this.activity = activity;
		// Runs the subclass configurePlatform from inside this constructor; the subclasses shown
		// use only activity and socialService, and both are set by this point.
		getSocialService();
	}

	@Override
	public UMSocialService getSocialService() {
		// Each call looks the service up again under the same descriptor, reassigns the field and
		// reruns configurePlatform, so calling it again registers the platform handler again.
		socialService = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		socialService.getConfig().closeToast();
		configurePlatform();
		return socialService;
	}

	@Override
	public void prepareContent(ShareBean content) {
		BaseShareContent shareContent = null;
		ShareType shareType = getShareType();
		
		// A share type with no branch here leaves shareContent null, and the method then ends
		// without putting anything on the service.
		if (shareType == ShareType.QQ) {
			shareContent = new QQShareContent();

		} else if (shareType == ShareType.QQZone) {
			shareContent = new QZoneShareContent();
		} else if (shareType == ShareType.WeiXin) {
			shareContent = new WeiXinShareContent();

		} else if (shareType == ShareType.WeiXinCircle) {
			shareContent = new CircleShareContent();
		} else if(shareType == ShareType.SinA){
		    shareContent = new SinaShareContent();
		}
		
		if (shareContent != null) {
			// Null or empty title, text and URL are skipped rather than set on the content object.
			if (!TextUtils.isEmpty(content.getTitle())) {
				shareContent.setTitle(content.getTitle());
			}
			if (!TextUtils.isEmpty(content.getContent())) {
				shareContent.setShareContent(content.getContent());
			}
			if (!TextUtils.isEmpty(content.getUrl())) {
				shareContent.setTargetUrl(content.getUrl());
			}
			if (content.getImage() != null) {
				Object image = content.getImage();
				// The image is matched by its runtime type: a String, Integer, File, Bitmap or
				// byte[] is wrapped in a UMImage, and any other type is dropped, so the share goes
				// out without an image.
				if (image instanceof String) {
					shareContent.setShareImage(new UMImage(activity,
							(String) image));
				} else if (image instanceof Integer) {
					shareContent.setShareImage(new UMImage(activity,
							(Integer) image));

				} else if (image instanceof File) {
					shareContent.setShareImage(new UMImage(activity,
							(File) image));

				} else if (image instanceof Bitmap) {
					shareContent.setShareImage(new UMImage(activity,
							(Bitmap) image));

				} else if (image instanceof byte[]) {
					shareContent.setShareImage(new UMImage(activity,
							(byte[]) image));

				}

			}

			socialService.setShareMedia(shareContent);
		}
	}

	public void setListener(ShareResultListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		// Setting the listener also posts the share, so prepareContent must already have run; a
		// null argument keeps any earlier listener and still posts.
		postShare();
	}

	/**
	 * configurePlatform()--接入不同平台--针对每个平台的不同初始化
	 */
	protected abstract void configurePlatform();

	@Override
	public void postShare() {
		SHARE_MEDIA shareMedia = null;
		ShareType shareType = getShareType();
		if (shareType == ShareType.QQ) {
			shareMedia = SHARE_MEDIA.QQ;
		}else if(shareType == ShareType.WeiXinCircle){
			shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
		}
		else if(shareType == ShareType.WeiXin){
			shareMedia = SHARE_MEDIA.WEIXIN;
		}else if(shareType == ShareType.SinA){
			shareMedia = SHARE_MEDIA.SINA;
		}else if(shareType == ShareType.QQZone){
			shareMedia = SHARE_MEDIA.QZONE;
		}
		
		if (shareMedia == null) {
			LogUtils2.error("shareType error,please check your shareType");
		} else {
			// The callback holds this handler rather than the listener itself, so it uses
			// whichever listener is stored when the result comes back.
			socialService.postShare(activity, shareMedia,
					new PostShareListener(BaseShareHandler.this, shareType));
		}
	}

}
