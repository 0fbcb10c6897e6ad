package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import java.io.Serializable;

/**
 * 单笔领款记录：金额(分)、时间、是否成功、失败信息、耗时(毫秒)
 */
public class DrawMoneyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int amount;
    private long time;
    private boolean success;
    private String msg;
    private long costTime;

    public DrawMoneyVo(int amount, long time, boolean success, String msg, long costTime) {
        this.amount = amount;
        this.time = time;
        this.success = success;
        this.msg = msg;
        this.costTime = costTime;
    }

    public int getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public long getCostTime() {
        return costTime;
    }
}
