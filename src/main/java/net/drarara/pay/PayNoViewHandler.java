package net.drarara.pay;

import android.os.Handler;
import android.os.Message;

final class PayNoViewHandler extends Handler {

	final PayNoViewActivity activity;

	PayNoViewHandler(PayNoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 获取网关列表
			this.activity.getThirdWayList();
			break;
		case 2:
			this.activity.loadBankData(msg.obj == null ? "" : (String) msg.obj);
			break;
		case 3:
			this.activity.intentExecute();
			break;
		default:
			break;
		}
	}

}
