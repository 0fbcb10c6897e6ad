/*
 * Worker thread that runs PayMainActivity.prepay for its activity, apart from the starting thread.
 */
package net.drarara.pay;

final class PayMainQueryThread extends Thread {

	final PayMainActivity activity;

	PayMainQueryThread(PayMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询订单状态
	 */
	@Override
	public final void run() {
		PayMainActivity.prepay(this.activity);
	}

}
