/*
 * Handles the payment response. The body is parsed as DefaultPayResponseData, and success passes
 * the result to onPayResult, which opens the activity's success page.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeDialogManager;

class PayResultCallback extends TextTaskCallback
{

  final EcardChargePayWayAppActivity activity;


  PayResultCallback(EcardChargePayWayAppActivity activity)
  {
    this.activity = activity;
  }

  protected void onPayResult(DefaultPayResResult result)
  {
    if (result != null)
    {
      // For result code 100604 the success page opens only when a charge-complete dialog is
      // already cached with its image file on disk; otherwise the method returns at once. A null
      // result is ignored.
      if (result.getCode_() == 100604)
      {
        ChargeDialogManager dialogManager = new ChargeDialogManager();
        if (!dialogManager.hasCachedDialog()) return;

      }
      
      activity.openSuccessPage();
    }
  }

  @Override
  protected ResponseData<DefaultPayResResult> createResponseData(String resultStr)
  {
    return new DefaultPayResponseData();
  }

  @Override
  protected void success(Object dataResult)
  {
    onPayResult((DefaultPayResResult) dataResult);
  }
}
