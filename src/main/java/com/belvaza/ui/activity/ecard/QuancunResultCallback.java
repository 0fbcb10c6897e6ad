/*
 * Handles the quancun response for the charge activity. Success and failure both close the
 * progress dialog first. A result's message is shown as a toast before the success page opens, and
 * a failure opens the retry dialog with the error text.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.QuancunResponseData;
import com.belvaza.rest.entities.QuancunResult;

/**
 * 圈存回调
 */
class QuancunResultCallback extends TextTaskCallback
{

  final EcardChargePayWayAppActivity activity;


  QuancunResultCallback(EcardChargePayWayAppActivity activity)
  {
    this.activity = activity;
  }

  protected void onQuancunResult(QuancunResult result)
  {
    activity.closeProgressDialog();

    if (result != null)
    {
      // Code 100604 with no cached charge-complete dialog and image returns right after the
      // progress dialog closes, so neither the toast nor the success page appears.
      if (result.getCode() == 100604)
      {
        com.belvaza.ui.activity.ecard.showpaydialog.ChargeDialogManager 
            dialogManager = new com.belvaza.ui.activity.ecard.showpaydialog.ChargeDialogManager();
        if (!dialogManager.hasCachedDialog()) return;
      }
      activity.showToastMessage(result.get_message());
      activity.openSuccessPage();
    }
  }

  @Override
  public void closeUI()
  {
    super.closeUI();
  }

  @Override
  protected ResponseData<QuancunResult> createResponseData(String resultStr)
  {
    return new QuancunResponseData();
  }

  @Override
  protected void failed(String errorMsg)
  {
    activity.closeProgressDialog();
    activity.showRetryDialog(errorMsg);
  }

  @Override
  protected void success(Object dataResult)
  {
    onQuancunResult((QuancunResult) dataResult);
  }
}
