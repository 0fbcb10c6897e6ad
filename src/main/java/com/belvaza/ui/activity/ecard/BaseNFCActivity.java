package com.belvaza.ui.activity.ecard;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.belvaza.rest.entities.ecard.TradingRecordInfo;
import com.belvaza.ui.common.AppBaseActivity;

import java.math.BigDecimal;

import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardTask;

/**
 * NFC读卡页面基类：前台分发接收贴近的卡片，按领款模块的读卡指令读出姓名、学号、余额和交易记录，
 * 交给子类的 NfcUpdateListener
 */
public abstract class BaseNFCActivity extends AppBaseActivity {

	protected NfcAdapter nfcAdapter;
	/** 最近一次收到的卡片 intent **/
	protected Intent tagIntent;
	private PendingIntent pendingIntent;

	private NfcUpdateListener updateListener;
	private NfcCardInfoListener cardInfoListener;

	String userName;
	/** 主钱包、补助钱包余额（元） **/
	String mainFare = "0";
	String subsidyFare = "0";

	/**
	 * 卡片基础信息（JSON：name、dpname、outid、mainFare、subsidyFare、pic）
	 */
	public interface NfcCardInfoListener {
		void onCardInfo(String info);
	}

	/**
	 * 逐项读出的卡片数据
	 */
	public interface NfcUpdateListener {
		void refreshTotal();

		void addRecord(TradingRecordInfo record);

		void setName(String name);

		void setOutId(String outid);

		void showDepartment(String dept);

		void hideDepartment(String dept);

		void setBalance(String balance);

		void setSubsidy(String subsidy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) {
			showToastMessage("您的设备不支持NFC！");
			finish();
			return;
		}
		pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		tagIntent = getIntent();
		if (updateListener != null && tagIntent.hasExtra(NfcAdapter.EXTRA_TAG)) {
			readTag(tagIntent, updateListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			if (!nfcAdapter.isEnabled()) {
				showToastMessage("您的设备NFC未开启！");
			}
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
		}
	}

	protected void setNfcCallbacks(NfcUpdateListener updateListener, NfcCardInfoListener cardInfoListener) {
		this.updateListener = updateListener;
		this.cardInfoListener = cardInfoListener;
	}

	/**
	 * 读取 intent 中的卡片（CPU卡）
	 */
	protected void readTag(Intent intent, NfcUpdateListener listener) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
		if (isoDep == null) {
			showToastMessage("暂不支持该卡片");
			return;
		}
		SeCardTask task = new SeCardTask();
		task.setIsoDep(isoDep);
		try {
			ResData resData = task.readCard();
			if (resData.getRESULT() != 100) {
				showToastMessage(resData.getMSG());
				return;
			}
			byte[] response = task.transceiveHex("00B0960214");
			if (CardDataUtil.isSuccess(response)) {
				byte[] data = CardDataUtil.getData(response);
				listener.setName(ByteConverter.decodeString(data, 0, data.length, "gbk").trim());
			}
			response = task.transceiveHex("00B0968414");
			if (CardDataUtil.isSuccess(response)) {
				byte[] data = CardDataUtil.getData(response);
				listener.setOutId(ByteConverter.decodeString(data, 0, data.length, "UTF-8").trim());
			}
			listener.hideDepartment(null);
			listener.setSubsidy(readBalance(task, "00A4000002EC12"));
			listener.setBalance(readBalance(task, "00A4000002EC11"));
			listener.refreshTotal();
			// 主钱包交易明细：记录文件 SFI 18h，每条 23 字节
			for (int i = 1; i <= 10; i++) {
				response = task.transceiveHex(String.format("00B2%02XC417", i));
				if (!CardDataUtil.isSuccess(response)) {
					break;
				}
				byte[] data = CardDataUtil.getData(response);
				byte[] amount = new byte[4];
				ByteConverter.arrayCopy(data, 5, amount, 0, amount.length);
				byte[] time = new byte[7];
				ByteConverter.arrayCopy(data, 16, time, 0, time.length);
				listener.addRecord(new TradingRecordInfo(HexUtil.bytesToHex(time), (int) ByteConverter.bytesToLong(amount),
						data[9]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToastMessage("读卡失败，请重新放卡");
		} finally {
			task.close();
		}
	}

	/** 选择钱包后读余额，返回元 **/
	private String readBalance(SeCardTask task, String selectCommand) throws java.io.IOException {
		if (!CardDataUtil.isSuccess(task.transceiveHex(selectCommand))) {
			return "0";
		}
		byte[] response = task.transceiveHex("805C000204");
		if (!CardDataUtil.isSuccess(response)) {
			return "0";
		}
		return new BigDecimal(ByteConverter.bytesToLong(CardDataUtil.getData(response))).movePointLeft(2).toPlainString();
	}
}
