package com.belvaza.ui.activity.ecard.showbanner;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 获取充值完成页banner
 */
class ChargeSucessBannerReqData extends BaseLoginServiceRequest {

  @Override
  protected JSONObject getDataValue() {
    return new JSONObject();
  }

  @Override
  protected String getServiceData() {
    return "SY_CZ005";
  }
}
