/*
 * Handles the reply to a card binding request. On success it closes the progress dialog and stores
 * the returned user in the bean factory and in application preferences. It then broadcasts the
 * user change, sets bindSucceeded, and may open a follow-up screen named by the launching intent's
 * "arg_target_pager" extra. On failure it re-enables bindButton and shows the message.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.text.TextUtils;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.BindEcardResponseData;
import com.belvaza.rest.entities.ecard.BindEcardResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.BindEcardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.LogUtils2;
import com.belvaza.virtualcard.VirtualCardLauncher;

class EcardBindCallback extends TextTaskCallback
{

	final EcardBindActivity activity;

	EcardBindCallback(EcardBindActivity activity1)
	{
		activity = activity1;
	}

	protected void handleBindResult(BindEcardResult bindecardresult)
	{
		activity.closeProgressDialog();
		activity.addLoginUserBeanToFactory(bindecardresult.getUser());
		activity.getApplicationPreference().setUserInfo(bindecardresult.getUser());
		activity.setUserInfoChangeBroadcast();
		activity.bindSucceeded = true;
		Intent intent;
		// The result -1 and finish() happen unless the code is 100604 with a non-empty score.
		// finish() does not return from this method, so the target page check below runs in both
		// cases.
		if (bindecardresult.getCode_() != 100604 || TextUtils.isEmpty(bindecardresult.getScore()))
		{
			intent = new Intent();
			activity.setResult(-1, intent);
			activity.finish();
		}
		// "data_targer_charge_money" opens EcardChargePayJineActivity. "data_target_virtual_card"
		// starts the virtual card for the default bound card. Any other value, or a missing extra,
		// opens nothing.
		String s = activity.getIntent().getStringExtra("arg_target_pager");

		if ("data_targer_charge_money".equals(s))
		{
			Intent intent1 = new Intent(activity, EcardChargePayJineActivity.class);
			activity.startActivity(intent1);
		} else if ("data_target_virtual_card".equals(s))
		{
			try
			{
				LoginUserResult loginUserResult;
				loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
				BindEcardInfo cardInfo = null;
				// The first card flagged as default is used. With none flagged, cardInfo stays
				// null and only a log line is written.
				for (BindEcardInfo bindEcardInfo : loginUserResult.getBindEcardInfoObj())
				{
					if (bindEcardInfo.getDefaultCard())
					{
						cardInfo = bindEcardInfo;
						break;
					}
				}
				if (null != cardInfo && null != cardInfo.getParam())
				{
					ApplicationPreference spInfo = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);

					SchoolInfo schoolinfo = BeanFactoryHelper.getBeanFactory().getBean(SchoolInfo.class);

					// Long.parseLong throws NumberFormatException when the asn is not numeric. The
					// catch below turns that into a stack trace and a log message.
					VirtualCardLauncher.startVirtualCard(getContext(), spInfo.getSession(), loginUserResult.getDpcode(),
							loginUserResult.getEcardCustomerid(), loginUserResult.getMobile(), loginUserResult.getName(), cardInfo
									.getParam().getOutid(), Long.parseLong(cardInfo.getParam().getAsn()), String.valueOf(loginUserResult.getCustomId()), schoolinfo.getName(), schoolinfo
									.getIcon());
				} else
				{
					LogUtils2.logMessage("\u672a\u83b7\u53d6\u5230\u7ed1\u5b9a\u5361\u4fe1\u606f");
				}

			} catch (Exception e)
			{
				e.printStackTrace();
				LogUtils2.logMessage("\u6253\u5f00\u865a\u62df\u6821\u56ed\u5361\u5931\u8d25\u3002");
			}
		}
	}

	public void closeUI()
	{
		super.closeUI();
		// Repeats the dialog and button reset that failed does, so bindButton can be used again
		// once the UI is closed.
		activity.closeProgressDialog();
		activity.bindButton.setEnabled(true);
	}

	protected ResponseData createResponseData(String s)
	{
		return new BindEcardResponseData();
	}

	protected void failed(String s)
	{
		activity.closeProgressDialog();
		activity.bindButton.setEnabled(true);
		activity.showToastMessage(s);
	}

	protected void success(Object obj)
	{
		handleBindResult((BindEcardResult)obj);
	}
}
