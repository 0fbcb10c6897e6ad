package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;

import java.util.List;

/**
 * Fills the third-party pay ways (SY_CZ001, data is the list); an empty list hides the section.
 */
class ThirdWaysCallback2 extends TextTaskCallback
{

	final EcardChargePayWayAppActivity activity;

	ThirdWaysCallback2(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected ResponseData createResponseData(String s)
	{
		return new AbstractResponseData<List<ThirdPayWay>>()
		{
			@Override
			protected List<ThirdPayWay> translateToObject(String jsonString)
			{
				return JSON.parseArray(jsonString, ThirdPayWay.class);
			}
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void success(Object obj)
	{
		List<ThirdPayWay> ways = (List<ThirdPayWay>) obj;
		activity.thirdWayAdapter.replaceItems(ways);
		if (ways == null || ways.isEmpty())
		{
			activity.thirdWayLayout.setVisibility(View.GONE);
		}
	}
}
