/*
 * Click handler that asks the owning home-page adapter to open the image its user info returns
 * from getCustomPic.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class CustomPicClickListener implements View.OnClickListener {

    final BbsHomePageAdapter owner;

	CustomPicClickListener(BbsHomePageAdapter owner) {
        this.owner= owner;
	}

	@Override
	public void onClick(View view) {
        owner.openImage(owner.userInfo.getCustomPic());
    }
}
