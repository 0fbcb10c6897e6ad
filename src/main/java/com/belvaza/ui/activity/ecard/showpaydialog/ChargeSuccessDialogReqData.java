package com.belvaza.ui.activity.ecard.showpaydialog;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 获取充值完成弹窗：支付方式、金额及当天该方式和全部方式的支付次数
 */
class ChargeSuccessDialogReqData extends BaseLoginServiceRequest {

  private String payId;
  private long money;
  private int payCount;
  private int sumCount;

  @Override
  protected JSONObject getDataValue() {
    JSONObject data = new JSONObject();
    data.put("payId", payId);
    data.put("money", money);
    data.put("payCount", payCount);
    data.put("sumCount", sumCount);
    return data;
  }

  @Override
  protected String getServiceData() {
    return "SY_CZ006";
  }

  public void setPayId(String payId) {
    this.payId = payId;
  }

  public void setMoney(long money) {
    this.money = money;
  }

  public void setPayCount(int payCount) {
    this.payCount = payCount;
  }

  public void setSumCount(int sumCount) {
    this.sumCount = sumCount;
  }
}
