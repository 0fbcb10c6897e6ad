/*
 * Handles the dialog data response. Non-empty data is stored in the preference, and when it names
 * a picture a DialogShowThread downloads it. A failure clears the stored dialog, so
 * hasCachedDialog then gives false and showDialog shows nothing.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.LogUtils2;

/**
 * 充值完成弹窗数据处理
 */
class DialogDataCallback extends TextTaskCallback
{
  final ChargeDialogManager manager;

  DialogDataCallback(ChargeDialogManager manager)
  {
    this.manager = manager;
  }

  protected void onDialogData(DefaultPayResResult result)
  {
    // A null result or empty data leaves the stored dialog unchanged, unlike failed, which clears
    // it.
    if (result != null && !TextUtils.isEmpty(result.getData()))
    {
      LogUtils2.debug("获取弹窗数据成功");

      String dialogData = result.getData();
      // The JSON is stored before parsing, so it is kept even when it has no picture, and
      // hasCachedDialog then returns false for it.
      manager.preference.setChargeSuccessDialog(dialogData);

      ChargeSuccessDialogResult dialogResult = JSONObject.parseObject(dialogData, ChargeSuccessDialogResult.class);

      // 更新图片
      if (dialogResult != null && !TextUtils.isEmpty(dialogResult.getPicture()))
      {
        new DialogShowThread(this, dialogResult).start();
      }
    }
  }

  @Override
  protected ResponseData<DefaultPayResResult> createResponseData(String resultStr)
  {
    return new DefaultPayResponseData();
  }

  @Override
  protected void failed(String errorMsg)
  {
    LogUtils2.debug("获取弹窗数据失败：" + errorMsg);
    manager.preference.setChargeSuccessDialog(""); // 获取弹窗失败清空
  }

  @Override
  protected void success(Object dataResult)
  {
    onDialogData((DefaultPayResResult) dataResult);
  }

}
