/*
 * Handles the reply to an order status refresh on the order detail screen. A data value of
 * "success" makes the activity call requestOrderStatus again. Any other value sets needResult. The
 * success and failure paths both close the progress dialog and set loaded to true.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

class ThirdOrderStatusCallback extends TextTaskCallback
{

    final ThirdOrderDetailActivity activity;

    ThirdOrderStatusCallback(ThirdOrderDetailActivity thirdorderdetailactivity)
    {
        activity = thirdorderdetailactivity;
    }

    protected void handleOrderStatusResult(DefaultPayResResult defaultpayresresult)
    {
        activity.closeProgressDialog();
        String s = defaultpayresresult.getData();
        // Prints the raw data string to standard output with no line break.
        System.out.print((new StringBuilder()).append("refreshOrderStatus orderResultStr=").append(s).toString());
        if (s.equals("success"))
        {
            activity.requestOrderStatus();
        } else
        {
            activity.needResult = true;
        }
        activity.loaded = true;
    }

    protected ResponseData createResponseData(String s)
    {
        return new DefaultPayResponseData();
    }

    protected void failed(String s)
    {
        super.failed(s);
        activity.closeProgressDialog();
        activity.loaded = true;
    }

    protected void success(Object obj)
    {
        handleOrderStatusResult((DefaultPayResResult)obj);
    }
}
