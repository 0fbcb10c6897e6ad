/*
 * Handles the charge-complete banner response. The data string is logged and stored in the
 * preference, then parsed, and if it names an image a BannerDownloadThread fetches that image.
 * Failures are only logged and leave the stored banner unchanged.
 */
package com.belvaza.ui.activity.ecard.showbanner;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.LogUtils2;

/**
 * 支付完成banner数据处理
 */
class BannerFetchCallback extends TextTaskCallback
{
  final ChargeBannerManager manager;

  BannerFetchCallback(ChargeBannerManager manager)
  {
    this.manager = manager;
  }

  protected void onBannerData(DefaultPayResResult result)
  {
    String bannerData = result.getData();
    LogUtils2.debug("获取充值完成banner：" + bannerData);

    // The raw string is stored before parsing, so getCachedBanner and hasCachedBanner read this
    // new value even when it carries no image path.
    manager.preference.setChargeSuccessBanner(bannerData);

    ChargeSucessBannerResult bannerResult = JSONObject.parseObject(bannerData, ChargeSucessBannerResult.class);

    // 更新图片
    if (bannerResult == null || bannerResult.getImagePath() == null) return;

    new BannerDownloadThread(this, bannerResult).start();
  }

  @Override
  protected ResponseData<DefaultPayResResult> createResponseData(String resultStr)
  {
    return new DefaultPayResponseData();
  }

  @Override
  protected void failed(String errorMsg)
  {
    LogUtils2.debug("获取充值完成banner错误：" + errorMsg);
  }

  @Override
  protected void success(Object dataResult)
  {
    onBannerData((DefaultPayResResult) dataResult);
  }

}
