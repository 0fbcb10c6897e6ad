package com.belvaza.ui.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.activity.share.ShareActivity;
import com.belvaza.ui.share.ShareService;

import java.util.Set;

/**
 * Builds a share from the find page's link and opens the share screen. Title and content come from
 * the ncptitle and ncpcontent query parameters, with fixed fallback text, and the icon is always
 * the default picture.
 */
class ShareClickListener implements View.OnClickListener {

	final FragmentMyFind findFragment;

	final Set queryKeys;

	final Uri uri;

	final String shareUrl;

	ShareClickListener(FragmentMyFind findFragment, Set queryKeys, Uri uri,
			String shareUrl) {
		this.findFragment = findFragment;
		this.queryKeys = queryKeys;
		this.uri = uri;
		this.shareUrl = shareUrl;
	}

	@Override
	public void onClick(View v) {
		Integer iconResId = R.drawable.icon_default_picture;

		String title = "";
		String content = "";
		// The key check keeps the empty default for a missing parameter, and a parameter that is
		// present but empty still falls back below.
		if (queryKeys.contains("ncptitle")) {
			title = uri.getQueryParameter("ncptitle");
		}
		if (queryKeys.contains("ncpcontent")) {
			content = uri.getQueryParameter("ncpcontent");
		}

		if (TextUtils.isEmpty(title)) {
			title = "嗨，我在星河发现了一个好东西，你也来看看吧";
		}

		if (TextUtils.isEmpty(content)) {
			content = "来自乐园App的分享";
		}
		// The link shared is shareUrl, passed in on its own, not uri.
		ShareService.ShareBean shareBean = new ShareService.ShareBean(title, content,
				shareUrl, iconResId);
		findFragment.startActivity(ShareActivity.createIntent(
				findFragment.getContext(), shareBean));
	}

}
