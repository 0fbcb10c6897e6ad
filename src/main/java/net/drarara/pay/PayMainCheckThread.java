/*
 * Background thread that hands a password captured at construction, together with its activity, to
 * PayMainActivity.validSign when run.
 */
package net.drarara.pay;

final class PayMainCheckThread extends Thread {

    final PayMainActivity activity;

    private final String password;

    PayMainCheckThread(PayMainActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    /**
     * 验证支付密码
     */
    @Override
    public final void run() {
        PayMainActivity.validSign(this.activity, this.password);
    }

}
