/*
 * Handles the response that lists signed banks for the charge activity. The body is parsed as an
 * S01034Response, and success hands the result to onBankListResult, which fills the activity's
 * adapter and shows or hides its layout.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.S01034Response;
import com.belvaza.rest.entities.ecard.S01034Result;

import java.util.List;

/**
 * 回调：签约银行列表
 */
class BankPayWayCallback extends TextTaskCallback
{

  final EcardChargePayWayAppActivity activity;


  BankPayWayCallback(EcardChargePayWayAppActivity activity)
  {
    this.activity = activity;
  }

  /**
   * A non-empty list replaces the adapter items and shows the layout. A null or empty list hides
   * it, and the toast appears only when the total count is also 0.
   */
  protected void onBankListResult(S01034Result result)
  {
    List<BankPayWay> bankList = result.getData();
    boolean hasSupportedBank = bankList != null && bankList.size() > 0;
    if (hasSupportedBank)
    {
      activity.quancunAdapter.replaceItems(bankList);
      activity.quancunLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      activity.quancunLayout.setVisibility(View.GONE);
      if (result.getTotalCount() == 0)
      {
        activity.showToastMessage("没有签约银行");
      }
    }
  }

  @Override
  protected ResponseData<S01034Result> createResponseData(String resultStr)
  {
    return new S01034Response();
  }

  @Override
  protected void success(Object dataResult)
  {
    onBankListResult((S01034Result) dataResult);
  }

}
