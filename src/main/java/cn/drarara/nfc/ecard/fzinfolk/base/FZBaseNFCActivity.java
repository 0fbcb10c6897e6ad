/*
 * NFC base activity: onCreate runs setupViews and then initNfc. initNfc finishes the activity when
 * the device has no NFC adapter or has NFC switched off, opening the NFC settings in the second
 * case. Otherwise it builds the foreground-dispatch setup and passes the launching intent to
 * handleIntent. The adapter, pending intent, filters and tech lists are static fields shared by
 * every instance. onResume enables foreground dispatch and onPause disables it, so tags found
 * while the activity is in front reach handleIntent through onNewIntent. Subclasses keep the
 * connected IsoDep, MifareClassic and card id through the setters, and the card id survives
 * recreation through the bundle.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.drarara.nfc.ecard.fzinfolk.util.ResourceUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

/**
 * Nfc基类.
 * 
 */
public abstract class FZBaseNFCActivity extends FZBaseActivity implements
		View.OnClickListener {
	/** NFC适配器 */
	private static NfcAdapter nfcAdapter;
	/** Intent */
	private static PendingIntent pendingIntent;
	/** Intent Filter */
	private static IntentFilter[] intentFilters;
	/** Tech List */
	private static String[][] techLists;
	/** Iso-Dep */
	private IsoDep mIsoDep;
	/***M1 */
	private MifareClassic mMifareClassic;
	/** 卡号 */
	private String cardId;

	private void initNfc() {
		Intent intent = getIntent();
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) { // 设备不支持NFC
			// The message is looked up by resource name; an id above zero means the string exists,
			// otherwise the built-in Chinese text is shown.
			int r = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nosupport");
			if(r > 0){
				showToast(r);
			} else {
				showToast("您的设备不支持NFC！");
			}
			finish();
		} else if (!nfcAdapter.isEnabled()) { // 设备未开启NFC
			int r = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_notopen");
			if(r > 0){
				showToast(r);
			} else {
				showToast("您的设备NFC未开启！");
			}
			openNfcSettings();
			finish();
		} else {
			// With FLAG_ACTIVITY_SINGLE_TOP, a tag found while this activity is on top goes to
			// onNewIntent on the running instance instead of starting a new one.
			pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
					getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

			// Setup an intent filter for all TECH based dispatches
			IntentFilter tech = new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED);
			try {
				// addDataType throws a checked exception; it is rethrown unchecked, so a failure
				// here stops onCreate.
				tech.addDataType("*/*");
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}
			intentFilters = new IntentFilter[] { tech, };
			// Each inner array is its own tech list, and a tag matches if it supports every tech
			// in any one list, so supporting any single one of these eight techs is enough.
			techLists = new String[][] { new String[] { IsoDep.class.getName() }, 
					new String[]{MifareClassic.class.getName()},
					new String[] { Ndef.class.getName() }, 
					new String[]{NfcA.class.getName()},
					new String[]{NfcB.class.getName()},
					new String[]{NfcF.class.getName()},
					new String[]{NfcV.class.getName()},
					new String[]{MifareUltralight.class.getName()} };
			// The launching intent is handled too, including an ordinary start that carries no
			// tag, so handleIntent implementations get both kinds of intent.
			handleIntent(intent);
		}
	}
	
	protected abstract void handleIntent(Intent intent);
	
	/**
	 * 打开NFC设置
	 */
	private void openNfcSettings() {
		try {
			Intent intent = new Intent(
					android.provider.Settings.ACTION_NFC_SETTINGS);
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			Intent intent = new Intent(
					android.provider.Settings.ACTION_SETTINGS);
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * 设置IsoDep.
	 * 
	 * @param isoDep
	 *            IsoDep对象
	 */
	public void setIsoDep(IsoDep isoDep) {
		this.mIsoDep = isoDep;
	}
	
	/**
	 * 设置M1.
	 * 
	 * @param mifareClassic
	 *            MifareClassic
	 */
	public void setMifareClassic(MifareClassic mifareClassic) {
		this.mMifareClassic = mifareClassic;
	}

	/**
	 * 设置卡号.
	 * 
	 * @param cardId
	 *            卡号
	 */
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * 获取IsoDep.
	 * @return IsoDep对象
	 */
	public IsoDep getIsoDep() {
		return mIsoDep;
	}
	
	/**
	 * 获取M1.
	 * @return MifareClassic
	 */
	public MifareClassic getMifareClassic(){
		return mMifareClassic;
	}
	
	/**
	 * 获取卡号.
	 * @return 卡号
	 */
	public String getCardId() {
		return cardId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		initNfc();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
		// setIntent is not called, so getIntent keeps returning the intent that started the
		// activity.
		handleIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key leaves the card id as "" rather than null.
		cardId = savedInstanceState.containsKey("cardId") ? savedInstanceState.getString("cardId") : "";
	};

	@Override
	public void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					intentFilters, techLists);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null or empty card id is not saved, which restores as "".
		if (StringUtil.isNotEmpty(cardId)) {
			outState.putString("cardId", cardId);
		}
	};

}
