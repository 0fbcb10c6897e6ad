/*
 * Turns numeric message codes posted to it into UI actions on the owning DownPayFile: code 6
 * redraws progress, 8 finishes and installs, 11 to 13 report failure and close the activity, 20
 * shows the update prompt, and 21 launches payment. It reads the owner's shared fields (progress,
 * orderParam, unDisplayView, requestCode) instead of message arguments, except for code 20.
 */
package cn.drarara.android.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownPayFile$1 extends Handler {

	final DownPayFile owner;

	DownPayFile$1(DownPayFile owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 6: // 更新进度条
			// The value comes from owner.progress rather than msg.arg1, so that field has to be
			// updated before a code 6 message is sent.
			owner.progressDialog.setProgress(owner.progress);
			break;

		case 8: // 更新完成，安装插件
			owner.progressDialog.dismiss();
			// The completion broadcast goes out before the install screen is launched, so
			// listeners learn of completion even if update() then fails and broadcasts failure.
			DownPayFile.broadcastComplete(owner);
			DownPayFile.update(owner);
			break;

		case 11: // 下载失败
			owner.broadcastFailure();
			Toast.makeText(owner.context, "没有找到资源，下载失败！",
					Toast.LENGTH_SHORT).show();
			((Activity) owner.context).finish();
			break;

		case 12: // 下载失败
			owner.broadcastFailure();
			Toast.makeText(owner.context, "服务器连接异常，下载失败！", Toast.LENGTH_SHORT)
					.show();
			((Activity) owner.context).finish();
			break;

		case 13: // 下载失败
			owner.broadcastFailure();
			Toast.makeText(owner.context, "服务器连接异常，下载失败！", Toast.LENGTH_SHORT)
					.show();
			((Activity) owner.context).finish();
			break;

		case 20: // 提示更新
			// msg.obj must be non-null here; its string form is used as the download URL that the
			// update dialog passes to the download step.
			owner.showUpdateDialog(msg.obj.toString());
			break;

		case 21: // 启动支付
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("order_param", owner.orderParam);
			intent.putExtras(bundle);
			// unDisplayView is decided in startCheck from the order JSON; true picks the payment
			// action without a visible interface.
			if (owner.unDisplayView) {
				intent.setAction("net.drarara.action.paynoview");
			} else {
				intent.setAction("net.drarara.action.pay");
			}

			((Activity) owner.context).startActivityForResult(intent, owner.requestCode);

			break;

		}
	}
}
