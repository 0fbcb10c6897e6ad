/*
 * Fetches a home-screen popup description from the server and shows its image in a dialog at most
 * once per popup id. loadHomeDialog sends the request, and HomeDialogCallback stores the reply in
 * result. The callback then either shows a cached file or starts ImageDownloadThread, whose
 * completion message goes to handler and then to showDialog on the handler's thread. The dialog's
 * listeners share this object's result, preferences and clickArea: the show listener saves the id,
 * the tap listeners set clickArea, and the dismiss listener logs it. result must be set before
 * getCacheFile, downloadImage or the dialog listeners run.
 */
package com.belvaza.ui.homedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class HomeDialog {
	private Context context;
	/**
	 * Last server reply, set by HomeDialogCallback and read by the show, jump and download code.
	 */
	TY_004Result result;
	private RemoteAccessor remoteAccessor;
	private ImageView contentImage;
	private ImageView closeButton;
	/**
	 * Label of what ended the dialog; it stays empty until a close or image tap sets it, and it is
	 * read when the dialog is dismissed.
	 */
	String clickArea = "";
	ApplicationPreference preferences;
	private LoginUserResult loginUser;
	private PayLogDao database;

	public HomeDialog(Context context) {
		super();
		this.context = context;
		this.remoteAccessor = BeanFactoryHelper.getBeanFactory()
				.getBean(RemoteAccessor.class);
		this.preferences = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
	}

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs this object, so
	 * HomeDialog must be built on a looper thread, and download results are handled on that
	 * thread.
	 */
	Handler handler = new Handler(new HomeDialogMessageCallback(this));

	/**
	 * Uses the text after the last slash of the picture path: id 7 with a path ending in
	 * /pop/a.gif gives home_7_a.gif in the base directory's img folder. A path with no slash is
	 * used whole.
	 */
	File getCacheFile(long id) {
		String picture = result.getData().getPicture();
		// 缓存文件名：home_<id>_<图片文件名>
		String fileName = "home_" + id + "_"
				+ picture.substring(picture.lastIndexOf("/") + 1, picture.length());
		File file = new File(SystemApplication.getBaseDirectory() + "img/" + fileName);
		return file;
	}

	/**
	 * 显示弹出框
	 */
	void showDialog(File file) {
		try {
			// A missing file shows nothing.
			if (file.exists()) {
				int screenWidth = ((Activity) context).getWindowManager()
						.getDefaultDisplay().getWidth();
				// Integer division happens before the multiply, so a 1085-pixel screen gives 108 *
				// 8 = 864.
				float dialogWidth = screenWidth / 10 * 8;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				// Keeps the image's aspect ratio: a width of 864 for a 432x648 bitmap gives 864 /
				// 432 * 648 = 1296. A file that fails to decode yields a null bitmap, and the
				// resulting exception lands in the catch before any dialog is built.
				float dialogHeight = dialogWidth / bitmap.getWidth()
						* bitmap.getHeight();
				final Dialog dialog = new Dialog(context, R.style.dialog);
				View view = LayoutInflater.from(context).inflate(
						R.layout.dialog_home, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						(int) dialogWidth, (int) dialogHeight);
				dialog.setContentView(view, params);
				// Registered before show() so the listener runs when the dialog appears and
				// records this popup's id.
				dialog.setOnShowListener(new HomeDialogShowListener(this));
				dialog.show();
				closeButton =(ImageView)dialog.findViewById(R.id.iv_close);
				contentImage = (ImageView) dialog
						.findViewById(R.id.iv_show_dialog);
				closeButton.setOnClickListener(new CloseClickListener(this, dialog));
				contentImage.setOnClickListener(new JumpClickListener(this, dialog));
				dialog.setOnDismissListener(new HomeDialogDismissListener(this));
				// GIF files are drawn animated through GifDrawable; the decoded bitmap still
				// supplied the size above.
				if (file.getName().endsWith(".gif")) {
					GifDrawable gifFromFile = new GifDrawable(file);
					contentImage.setImageDrawable(gifFromFile);
				} else {
					contentImage.setImageBitmap(bitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void openJumpTarget(String jumpTarget) {
		try {
			// Set before launching, so the dismiss log reports an image tap even when the launch
			// throws.
			clickArea = "图片区域";
			// Any target starting with http, https included, opens in the in-app web view. Other
			// strings are parsed as a URI and sent as an implicit intent, and a failed launch is
			// only printed.
			if (jumpTarget.startsWith("http")) {
				Intent intent = new Intent(context,
						JsMethodWebViewActivity.class);
				intent.putExtra("webpath", jumpTarget);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setData(Uri.parse(jumpTarget));
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	final void downloadImage() {
		// Each call starts a new thread.
		new ImageDownloadThread(this).start();
	}

	/**
	 * 请求服务器获取图片地址
	 */
	public void loadHomeDialog() {
		TY004ReqData reqData = new TY004ReqData();
		// HomeDialogCallback handles the reply; a failed request is only logged, so no dialog
		// appears.
		remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(),
				new HomeDialogCallback(this));
	}
}
