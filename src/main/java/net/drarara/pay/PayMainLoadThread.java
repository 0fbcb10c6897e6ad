/*
 * Worker thread that runs PayMainActivity.loadPayWays for its activity, away from the thread that
 * starts it.
 */
package net.drarara.pay;

final class PayMainLoadThread extends Thread {

    final PayMainActivity activity;

    PayMainLoadThread(PayMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载渲染界面数据
     */
    @Override
    public final void run() {
        PayMainActivity.loadPayWays(this.activity);
    }
}
