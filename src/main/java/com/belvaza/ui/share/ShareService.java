/*
 * Single entry point for sharing. share picks the platform handler for the requested type, loads
 * the ShareBean into it and posts, and results go to the caller's ShareResultListener.
 * ShareResultAdapter gives default cancel and failure callbacks that show a toast only when the
 * class-wide toastEnabled flag is set, while callers still implement shareSuccess.
 */
package com.belvaza.ui.share;

import android.app.Activity;
import android.text.TextUtils;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;

import java.io.Serializable;

/**
 * 分享业务入口类 只需 调用 {@link ShareService#share(Activity, ShareType, ShareBean, ShareResultListener)}方法
 *
 */
public class ShareService {

	public interface ShareResultListener {
		void shareSuccess();

		void shareFailed();

		void shareCancel();
	}

	public enum ShareType {
		QQ, WeiXin, SinA, WeiXinCircle, QQZone
	}

	/**
	 * Static and false by default, so one setToastEnabled call on any instance controls the toasts
	 * of every ShareResultAdapter.
	 */
	private static boolean toastEnabled;

	public static void share(Activity activity, ShareType shareType, ShareBean shareContent, ShareResultListener listener) {
		BaseShareHandler shareControler = null;
		// Each branch builds a new handler, and that handler's constructor fetches and configures
		// the Umeng service for its platform.
		if (shareType == ShareType.QQ) {
			shareControler = new QQShareHandler(activity);
		} else if (shareType == ShareType.QQZone) {
			shareControler = new QZoneShareHandler(activity);
		}else if (shareType == ShareType.SinA) {
			shareControler = new SinaShareHandler(activity);
		}else if (shareType == ShareType.WeiXin) {
			shareControler = new WeiXinShareHandler(activity);
		}else if (shareType == ShareType.WeiXinCircle) {
			shareControler = new WeiXinCircleShareHandler(activity);
		}
		// A null ShareBean is logged and nothing is posted, although the handler has already been
		// built and configured at this point.
		if (shareContent == null) {
			LogUtils2.error("shareContent can't be null");
		} else {
			// Order matters: setListener posts right away, so the content has to be on the service
			// first.
			shareControler.prepareContent(shareContent);// 准备分享内容
			shareControler.setListener(listener);// 调用分享方法
		}

	}

	private static String getStringOrEmpty(int resId) {
		// Resolves the text through the application context, so it works without an Activity, and
		// returns an empty string when the resource text is empty.
		return TextUtils.isEmpty(SystemApplication.getContext().getResources().getString(resId)) ? "" : SystemApplication.getContext().getResources().getString(resId);
	}

	/**
	 * Carries what one share needs. The three-argument constructor leaves the image null, so that
	 * share goes out without an image. The music and video slots can only be set through setters.
	 */
	public static final class ShareBean implements Serializable{

		private String title;
		private String content;
		/**
		 * 分享链接
		 */
		private String url;
		/**
		 * 分享图片 支持文件路径 URL Resource Path
		 */
		private Object image;

		private ShareMusicBean mMusicBean;

		private ShareVideoBean mShareVideoBean;

		public ShareBean(String title, String content, String url) {
			this(title, content, url, null);
		}

		public ShareBean(String title, String content, String url, Object image) {
			super();
			this.title = title;
			this.content = content;
			this.url = url;
			this.image = image;
		}

		public String getContent() {
			return content;
		}

		public Object getImage() {
			return image;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public ShareMusicBean getmMusicBean() {
			return mMusicBean;
		}

		public ShareVideoBean getmShareVideoBean() {
			return mShareVideoBean;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setImage(Object image) {
			this.image = image;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setmMusicBean(ShareMusicBean mMusicBean) {
			this.mMusicBean = mMusicBean;
		}

		public void setmShareVideoBean(ShareVideoBean mShareVideoBean) {
			this.mShareVideoBean = mShareVideoBean;
		}
	}

	/**
	 * Provides toast behaviour for shareCancel and shareFailed and leaves shareSuccess to the
	 * subclass; when toastEnabled is false, both do nothing.
	 */
	public abstract static class ShareResultAdapter implements ShareResultListener {

		@Override
		public void shareCancel() {
			if (toastEnabled) {
			    ToastHelper.show(SystemApplication.getInstance(),
                        getStringOrEmpty(R.string.shareService_cancel));
			}

		}

		@Override
		public void shareFailed() {
			if (toastEnabled) {
			    ToastHelper.show(SystemApplication.getInstance(),
                        getStringOrEmpty(R.string.shareService_failed));
			}

		}

	}

	/**
	 * An instance method that writes the static flag, so the change applies to every
	 * ShareResultAdapter, whichever ShareService instance it is called on.
	 */
	public void setToastEnabled(boolean enabled) {
		toastEnabled = enabled;
	}
}
