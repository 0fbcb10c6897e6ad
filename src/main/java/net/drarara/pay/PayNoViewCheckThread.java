/*
 * Background thread holding a password captured at construction; when run, it passes that password
 * and its activity to PayNoViewActivity.validSign.
 */
package net.drarara.pay;

final class PayNoViewCheckThread extends Thread {

	final PayNoViewActivity activity;

	private final String password;

	PayNoViewCheckThread(PayNoViewActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	/**
	 * 验证支付密码
	 */
	@Override
	public final void run() {
		PayNoViewActivity.validSign(this.activity, this.password);
	}

}
