/*
 * Contract the share handlers follow: get the configured service, name the target platform, load
 * content into the service, then post it, in that order.
 */
package com.belvaza.ui.share;

import com.umeng.socialize.controller.UMSocialService;
import com.belvaza.ui.share.ShareService.ShareBean;
import com.belvaza.ui.share.ShareService.ShareType;

public interface ShareController {

	public UMSocialService getSocialService();

	public abstract ShareType getShareType();
	
	public void prepareContent(ShareBean shareContent);
	

	public void postShare();
}
