/*
 * Worker thread that runs PayNoViewActivity.prepayOrder for its activity, away from the thread
 * that starts it.
 */
package net.drarara.pay;

final class PayNoViewQueryThread extends Thread {

	final PayNoViewActivity activity;

	PayNoViewQueryThread(PayNoViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询订单状态
	 */
	@Override
	public final void run() {
		PayNoViewActivity.prepayOrder(this.activity);
	}

}
