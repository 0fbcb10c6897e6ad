/*
 * Runs a card operation that reads the purse balance from an NFC card over IsoDep and clears it to
 * zero with a server-issued MAC1. Execution starts in loadResult, which fetches the terminal (SAM)
 * number from the server, reads the card through the inherited readCard and then hands the SAM
 * number to doCommissionPay. doCommissionPay reads card identifiers and the balance with APDUs and
 * sends an initialise command to the card. It then posts the collected fields to the server's
 * CommissionPay method, sends the returned MAC1 to the card, and reports the TAC and MAC2 back
 * through sendCommissionConfirm. Progress text and the final ResData reach the caller through the
 * TaskListener.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import com.alibaba.fastjson.JSONObject;

public class CommissionPayTask extends SeCardTask {
	/**
	 * Client for every server call in this task; it is created with the same imei, tid and extra
	 * values as the log uploader.
	 */
	private TsmServiceClient serverClient;
	/**
	 * Receives progress text, the final result and the cancel notice; the code checks it for null
	 * only in the callbacks, not in the progress calls.
	 */
	private TaskListener listener;
	private LogUploadManager logger;

	/**
	 * Sets the inherited default failure message, which is shown when the card operation does not
	 * succeed.
	 */
	public CommissionPayTask(Context mContext, IsoDep isodep, String imei, String tid, String extra,
			TaskListener listener) {
		super.setIsoDep(isodep);
		this.serverClient = new TsmServiceClient(mContext, imei, tid, extra);
		this.listener = listener;
		super.setMessage("补助冲零不成功，请将卡片放置在手机背后重试");
		this.logger = new LogUploadManager(mContext, imei, tid, extra);
	}

	/**
	 * On server code 100 the JSON body must hold SAMCARDNO, and the body is replaced by that bare
	 * value so loadResult can pass it straight on; an unparsable body or a missing key turns the
	 * result into 10003. Any other code is kept, and a default message is supplied only when the
	 * server sent none.
	 */
	private ResData querySamNo() {
		listener.onProgress("正在查询终端机编号，请稍候...");
		ResData res = serverClient.requestData("GetSamNO", null);
		if (res.getRESULT() == 100) {
			JSONObject jsonObj = null;
			try {
				jsonObj = JSONObject.parseObject(res.getBODY());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsonObj != null && jsonObj.containsKey("SAMCARDNO")) {
				res.setBODY(jsonObj.getString("SAMCARDNO"));
			} else {
				res.setRESULT(10003);
				res.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		} else {
			if (StringUtil.isEmpty(res.getMSG())) {
				res.setMSG("查询终端机编号失败，请稍后再试...！");
			}
		}
		return res;
	}

	/**
	 * Builds the confirmation record from the original request plus FAREID and OPDT from the
	 * server reply. A success reports operation type 1 with zero balances and the operation count
	 * plus one; a failure reports type 2 with the balances read from the card and the unchanged
	 * count. The server reply is not read.
	 */
	private void sendCommissionConfirm(ResCommissionPayBean payBeanRes, ReqCommissionPayBean payBeanReq,
			long TAC, long MAC2, boolean success) {
		listener.onProgress("正在冲零确认，请稍候...");
		ReqCommissionPayBean comfirmBean = new ReqCommissionPayBean();
		comfirmBean.setImportid(payBeanReq.getImportid());
		comfirmBean.setFareid(payBeanRes.getFAREID());
		comfirmBean.setAcccode(payBeanReq.getAcccode());
		comfirmBean.setAsn(payBeanReq.getAsn());
		comfirmBean.setCardno(payBeanReq.getCardno());
		comfirmBean.setCardsn(payBeanReq.getCardsn());
		comfirmBean.setCustomerid(payBeanReq.getCustomerid());
		comfirmBean.setOutid(payBeanReq.getOutid());
		comfirmBean.setDelegateoutid(payBeanReq.getDelegateoutid());
		if (success) {
			comfirmBean.setOperationtype(1);
			comfirmBean.setOddfare(0);
			comfirmBean.setSubidyoddfare(0);
			comfirmBean.setOpcount(payBeanReq.getOpcount() + 1);
		} else {
			comfirmBean.setOperationtype(2);
			comfirmBean.setOddfare(payBeanReq.getOddfare());
			comfirmBean.setSubidyoddfare(payBeanReq.getSubidyoddfare());
			comfirmBean.setOpcount(payBeanReq.getOpcount());
		}
		comfirmBean.setSamcardno(payBeanReq.getSamcardno());
		comfirmBean.setMac2(MAC2);
		comfirmBean.setNotecase(1);
		comfirmBean.setAppid("09");
		comfirmBean.setOpdt(payBeanRes.getOPDT());
		comfirmBean.setOpfare(payBeanReq.getOpfare());
		comfirmBean.setRandomno(payBeanReq.getRandomno());
		comfirmBean.setSumfare(0);
		comfirmBean.setTac(TAC);
		comfirmBean.setTradecardtype(127);
		serverClient.requestData("CommissionPay", comfirmBean.toString());
	}

	/**
	 * Every card step must return a success status word before the next APDU is sent; the first
	 * failure returns code 2109 and the server is not called.
	 */
	private ResData doCommissionPay(String samNo) {
		listener.onProgress("正在冲零，请稍候...");
		ReqCommissionPayBean payBean = new ReqCommissionPayBean();
		payBean.setImportid(-1);
		payBean.setFid("EC12");

		byte[] rapdu;
		try {
			// 读ASN
			rapdu = transceiveHex("00B0950A0A");
			if (CardDataUtil.isSuccess(rapdu)) {
				payBean.setAsn(CardDataUtil.parseAsn(rapdu));
			} else {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 读卡号
			rapdu = transceiveHex("00B0968414");
			if (CardDataUtil.isSuccess(rapdu)) {
				byte[] csnBody = CardDataUtil.getBody(rapdu);
				payBean.setOutid(ByteConverter.bytesToString(csnBody, 0, csnBody.length, "UTF-8").trim());
				payBean.setDelegateoutid(payBean.getOutid());
			} else {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
			// 读应用信息
			rapdu = transceiveHex("00B0820109");
			if (CardDataUtil.isSuccess(rapdu)) {
				// These offsets index the raw response rather than its body: 3 bytes from offset 0
				// are the customer ID, 4 bytes from offset 3 are the card number, and the single
				// byte at offset 8 is the card serial.
				byte[] customerIDBuffer = new byte[3];
				byte[] cardNoBuffer = new byte[4];
				byte[] cardSerinalBuffer = new byte[1];

				int pos = 0;
				ByteConverter.copyBytes(rapdu, pos, customerIDBuffer, 0, customerIDBuffer.length);
				pos += customerIDBuffer.length;
				ByteConverter.copyBytes(rapdu, pos, cardNoBuffer, 0, cardNoBuffer.length);
				// 卡序号位于第9个字节
				pos = 8;
				ByteConverter.copyBytes(rapdu, pos, cardSerinalBuffer, 0, cardSerinalBuffer.length);

				// Each buffer is read as an unsigned big-endian hex number, e.g. bytes 00 01 02
				// give "000102" and the value 258.
				long customerID = Long.valueOf(HexUtil.bytesToHex(customerIDBuffer), 16);
				long cardNo = Long.valueOf(HexUtil.bytesToHex(cardNoBuffer), 16);
				// Masking with 0xFF keeps a serial byte such as 0x80 as 128 rather than -128.
				payBean.setCardsn(cardSerinalBuffer[0] & 0xFF);
				payBean.setCardno(cardNo);
				payBean.setCustomerid(customerID);
			} else {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}

			// 选择钱包
			rapdu = transceiveHex("00A4000002EC12");
			if (!CardDataUtil.isSuccess(rapdu)) {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}

			// 读金额
			rapdu = transceiveHex("805C000204");
			if (CardDataUtil.isSuccess(rapdu)) {
				long cardBalance = Long.valueOf(CardDataUtil.getBodyHex(rapdu), 16);
				payBean.setSubidyoddfare(cardBalance);
			} else {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}

			payBean.setNotecase(1);
			payBean.setAppid("09");
			// The whole balance is both the remaining fare and the operation amount, so the debit
			// empties the purse; the cast to int drops any bits above 32.
			payBean.setOddfare(payBean.getSubidyoddfare());
			payBean.setOpfare((int) payBean.getSubidyoddfare());

			byte[] balanceBuffer = ByteConverter.intToBytes((int) payBean.getSubidyoddfare());
			// 终端机编号转为12位十六进制，不足左补0
			String formatSamNo = Long.toHexString(Long.parseLong(samNo));
			String zero = "";
			for (int i = 0; i < 12 - formatSamNo.length(); i++) {
				zero += "0";
			}
			byte[] samBuffer = HexUtil.hexToBytes(zero + formatSamNo);
			String commissionCmd = "805001020B0100000000000000000000"; // 冲零
			byte[] commissionCmdBuffer = HexUtil.hexToBytes(commissionCmd);
			// The balance bytes overwrite the template from offset 6, and the SAM bytes follow
			// straight after them.
			ByteConverter.copyBytes(balanceBuffer, 0, commissionCmdBuffer, 3 + 3, balanceBuffer.length);
			ByteConverter.copyBytes(samBuffer, 0, commissionCmdBuffer, 3 + 3 + balanceBuffer.length, samBuffer.length);

			// 发送冲零指令冲零
			rapdu = transceive(commissionCmdBuffer);
			if (CardDataUtil.isSuccess(rapdu)) {
				byte[] rapduBody = CardDataUtil.getBody(rapdu);
				byte[] countBuffer = new byte[2];
				// The operation count is the 2 bytes at body offset 4, and the random number is
				// the last 4 bytes of the body. Both are used later in the debit command and in
				// the confirmation.
				ByteConverter.copyBytes(rapduBody, 2 + 2, countBuffer, 0, countBuffer.length);
				payBean.setOpcount(ByteConverter.bytesToInt(countBuffer, 0));

				byte[] randomBuffer = new byte[4];
				ByteConverter.copyBytes(rapduBody, rapduBody.length - 4, randomBuffer, 0, randomBuffer.length);
				payBean.setRandomno(Long.valueOf(HexUtil.bytesToHex(randomBuffer), 16));

				payBean.setSamcardno(samNo);
			} else {
				return new ResData(2109, "读卡失败，请重新放卡（2109）");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			serverClient.logError("CommissionPay", e);
			return new ResData(-2, "卡数据格式化失败，请稍后再试...");
		} catch (Exception e) {
			e.printStackTrace();
			serverClient.logError("CommissionPay", e);
			return new ResData(2107, "读卡失败，请重新放卡（2109）");
		}
		payBean.setAcccode(253);
		payBean.setMac2(0);
		payBean.setOpdt("");
		payBean.setOperationtype(0);
		payBean.setSumfare(0);
		payBean.setTac(0);
		payBean.setTradecardtype(127);

		// The cancel check comes after this request returns, so a cancelled task has already sent
		// the request but never writes the debit to the card.
		ResData res = serverClient.requestData("CommissionPay", payBean.toString());
		if (isEnabled()) {
			return new ResData(10006, "操作已取消！");
		}
		String toastMsg = "抱歉，冲零失败了！";
		// Server codes are mapped to task codes: 100 goes on to the card debit, 10003 becomes -7,
		// 10001 (no network) becomes -6, and any other code becomes -8 with the server message if
		// present.
		switch (res.getRESULT()) {
		case 100:
			try {
				ResCommissionPayBean payBeanRes = parseJson(res.getBODY(), ResCommissionPayBean.class);

				String apduCommand = "805401000F000000000000000000000000000000"; // 带MAC1的扣款指令
				byte[] apuduBuffer = HexUtil.hexToBytes(apduCommand);
				byte[] opcountBuffer = ByteConverter.intToBytes(payBean.getOpcount());
				byte[] opdtBuffer = ByteConverter.stringToBytes(payBeanRes.getOPDT());
				byte[] mac1Buffer = HexUtil.hexToBytes(payBeanRes.getMAC1());
				// The debit template is 20 bytes. The operation count is written from offset 5,
				// followed by the OPDT bytes and then MAC1, each placed straight after the
				// previous field.
				int startPos = 3 + 2;
				ByteConverter.copyBytes(opcountBuffer, 0, apuduBuffer, startPos, opcountBuffer.length);
				startPos += opcountBuffer.length;
				ByteConverter.copyBytes(opdtBuffer, 0, apuduBuffer, startPos, opdtBuffer.length);
				startPos += opdtBuffer.length;
				ByteConverter.copyBytes(mac1Buffer, 0, apuduBuffer, startPos, mac1Buffer.length);
				// 发送到卡，返回TAC和MAC2
				rapdu = transceive(apuduBuffer);

				if (CardDataUtil.isSuccess(rapdu)) { // 读取TAC成功
					byte[] rapduBody = CardDataUtil.getBody(rapdu);
					byte[] TAC = new byte[4];
					byte[] MAC2 = new byte[4];

					startPos = 0;
					// The success body holds the 4-byte TAC followed by the 4-byte MAC2.
					ByteConverter.copyBytes(rapduBody, startPos, TAC, 0, TAC.length);
					startPos = TAC.length;
					ByteConverter.copyBytes(rapduBody, startPos, MAC2, 0, MAC2.length);

					long TACLong = Long.valueOf(HexUtil.bytesToHex(TAC), 16);
					long MAC2Long = Long.valueOf(HexUtil.bytesToHex(MAC2), 16);

					// 发送冲零的TAC写卡回执
					sendCommissionConfirm(payBeanRes, payBean, TACLong, MAC2Long, true);
					res = new ResData(100, "冲零成功！");
				} else {
					// A failed debit is still confirmed to the server as operation type 2, and the
					// command/response pair is uploaded as hex for tracing.
					sendCommissionConfirm(payBeanRes, payBean, 0, 0, false);
					serverClient.uploadLog("CommissionPay", String.format("%s-->%s", HexUtil.bytesToHex(apuduBuffer), HexUtil.bytesToHex(rapdu)));
					res = new ResData(2109, "读卡失败，请重新放卡（2109）");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions here come from parsing the reply or building the command; the server
				// message, if any, is kept as the text of the -9 result.
				if (StringUtil.isNotEmpty(res.getMSG())) {
					toastMsg = res.getMSG();
				}
				res = new ResData(-9, toastMsg);
			}
			break;
		case 10003:
			res = new ResData(-7, "抱歉，服务开小差了~");
			break;
		case 10001:
			res = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
			break;// 无可用网络
		default:
			if (StringUtil.isNotEmpty(res.getMSG())) {
				toastMsg = res.getMSG();
			}
			res = new ResData(-8, toastMsg);
			break;
		}
		return res;
	}

	@Override
	protected ResData loadResult(Integer... params) {
		try {
			ResData res = querySamNo();
			if (res.getRESULT() != 100) {
				return res;
			}
			if (isEnabled()) {
				return new ResData(10006, "操作已取消！");
			}
			ResData cardRes = readCard();
			if (cardRes.getRESULT() != 100) {
				return cardRes;
			}
			return doCommissionPay(res.getBODY());
		} catch (Exception e) {
			serverClient.logError("CommissionPay", e);
			return new ResData(2107, "读卡失败，请重新放卡（2109）");
		} finally {
			close();
		}
	}

	/**
	 * Runs the superclass post-execute handling before handing the result to the listener.
	 */
	protected void deliverResult(ResData result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(result);
		}
	}

	@Override
	public void setExtra(String extra) {
		super.setExtra(extra);
		if (serverClient != null) {
			serverClient.setEcode(extra);
		}
	}
	
	@Override
	protected void logError(String methodCode, String message) {
		if (logger != null && StringUtil.isNotEmpty(message)) {
			logger.upload(methodCode, message);
		}
	}

	public void setLogEnabled(boolean enabled) {
		if (serverClient != null) {
			serverClient.setLogEnabled(enabled);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			listener.onFinished();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ResData) result);
	}
}
