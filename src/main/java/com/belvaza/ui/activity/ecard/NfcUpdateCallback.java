/*
 * Receives updates from the NFC reading code and applies them to the screen. Balance and subsidy
 * arrive as strings and are only stored on the activity, so refreshTotal must run after both are
 * set to show their sum.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.rest.entities.ecard.TradingRecordInfo;

class NfcUpdateCallback implements BaseNFCActivity.NfcUpdateListener {

	final EcardNfcActivity activity;

	NfcUpdateCallback(EcardNfcActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refreshTotal() {
		// Float.parseFloat throws on null or non-numeric text, so both fields must hold numbers
		// first; e.g. "20.00" and "5" show 25.0.
		float total = Float.parseFloat(activity.mainFare)
				+ Float.parseFloat(activity.subsidyFare);
		activity.mainFareText.setText(String.valueOf(total) + "元");
	}

	@Override
	public void addRecord(TradingRecordInfo record) {
		// The adapter drops duplicate records, so the count shows distinct records only.
		activity.recordAdapter.addRecord(record);
		activity.recordNumText.setText("共" + activity.recordAdapter.getCount()
				+ "笔");
	}

	@Override
	public void setName(String name) {
		activity.userName = name;
		activity.nameText.setText(name);
	}

	@Override
	public void setOutId(String outid) {
		activity.stuNoText.setText(outid);
	}

	@Override
	public void showDepartment(String dept) {
		activity.departmentView.setVisibility(View.VISIBLE);
		activity.deptDividerView.setVisibility(View.VISIBLE);
		activity.deptText.setText(dept);
	}

	@Override
	public void hideDepartment(String dept) {
		activity.departmentView.setVisibility(View.GONE);
		activity.deptDividerView.setVisibility(View.GONE);
	}

	@Override
	public void setBalance(String balance) {
		activity.mainFare = balance;
	}

	@Override
	public void setSubsidy(String subsidy) {
		activity.subsidyFare = subsidy;
	}

}
