/*
 * Pays through the IPOSUtils SDK and maps its handler reply to a result code. checkUsable first
 * asks IPOSUtils whether its APK file exists and reports MHBPAY_UNINSTALL if not. pay passes
 * 622890 and the handler to iPay; a reply with what 622890 becomes "2", and anything else becomes
 * "1".
 */
package net.drarara.pay.paymethodnew;

import android.os.Handler;
import android.os.Message;

import com.hisun.b2c.api.core.IPOSUtils;

import net.drarara.pay.util.Logger2;
import net.drarara.pay.common.NCPPayResultStatus;

public class MHBPay extends BasePayMethod {
	
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * this MHBPay, which must have one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 622890: {
				Logger2.log(TAG, "和包支付结果--->成功");
				setResult("2");
				break;
			}
			default: {
				Logger2.log(TAG, "和包支付结果--->失败");
				setResult("1");
			}
			}
		}
	};

	/**
	 * 重写此MHBPay的checkUsable()方法，对当前支付方式的可用性进行校验。
	 */
	@Override
	public NCPPayResultStatus checkUsable() {
		IPOSUtils iPOSUtils = new IPOSUtils(mContext);
		if (iPOSUtils.isAPKFileExist())
		    return super.checkUsable();
		else return NCPPayResultStatus.MHBPAY_UNINSTALL;
	}
	
	@Override
	public void pay(String payParams) {
		try {
			Logger2.log(TAG,"和包支付参数--->"+payParams);
			IPOSUtils iPOSUtils = new IPOSUtils(mContext);
			iPOSUtils.iPay(payParams, 622890, handler);
		} catch (Throwable thrown) {
			// Any Throwable from the IPOSUtils constructor or iPay leaves pay as is; the throw
			// keyword only tells the compiler the branch ends, since rethrow never returns.
			throw rethrow(thrown);
		}
	}

	//不声明受检异常，原样抛出iPay的异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
