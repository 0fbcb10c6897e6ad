/*
 * Gathers the caller's user and customer details into one VirtualCardUserInfo and hands it with
 * the context to VirtualCardStart.start, so callers launch the card with a single static call.
 */
package com.belvaza.virtualcard;

import android.content.Context;

import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardStart;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

public class VirtualCardLauncher {

	public static void startVirtualCard(Context context,String token,String dpcode,String ecardCustomerId,String mobile,String name,String outid,long asn,String customerCode,String customerName,String customerLogo){
		VirtualCardUserInfo userInfo = new VirtualCardUserInfo();
		userInfo.setToken(token);
		userInfo.setDpcode(dpcode);
		userInfo.setEcardCustomerid(ecardCustomerId);
		userInfo.setMobile(mobile);
		// The name argument is stored through setXm; every other setter takes the argument of the
		// matching name.
		userInfo.setXm(name);
		userInfo.setOutid(outid);
		userInfo.setAsn(asn);
		userInfo.setCustomerCode(customerCode);
		userInfo.setCustomerName(customerName);
		userInfo.setCustomerLogo(customerLogo);
		VirtualCardStart.start(context, userInfo);
	}
}
