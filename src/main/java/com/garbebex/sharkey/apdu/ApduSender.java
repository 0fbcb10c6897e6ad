/*
 * Sends APDU commands to a Bluetooth-connected device and returns the responses as hex strings.
 * Every send method ends in sendApduListWithTimeout. One command is sent as it is. Several are
 * packed into one frame: "FFFF", then for each command a 4-hex-digit byte length followed by the
 * command, and the reply is unpacked by the same length prefixes. For device type 2 below a
 * version threshold, frames are split into a 5-byte first packet and the rest, tied together by
 * the first packet's session id. Single replies go through the INS-byte and 61xx/6Cxx retry loop;
 * batched replies are returned raw. openChannel and closeChannel record state in ChannelManager.
 */
package com.garbebex.sharkey.apdu;

import com.garbebex.sharkey.ble.BleManager;
import com.garbebex.sharkey.ble.apdu.exception.ApduException;
import com.garbebex.sharkey.ble.device.DeviceManager;
import com.garbebex.sharkey.ble.device.cmd.apdu.ApduCommand;
import com.garbebex.sharkey.ble.device.cmd.apdu.ApduResponse;
import com.garbebex.sharkey.ble.device.model.DeviceInfo;
import com.garbebex.sharkey.utils.HexUtils;
import com.garbebex.sharkey.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * APDU命令发送类
 * 
 */
public class ApduSender {

	private static final String TAG = "sharkey_traffic";

	private static final Logger logger = LoggerFactory.getLogger(ApduSender.class.getSimpleName());

	/** 发送单条APDU命令 */
	public static String sendApdu(String reqApdu) throws ApduException {
		// A timeout of 0 ends up as 5000 ms, the minimum applied in sendApduHandlingResponse.
		return sendApduWithTimeout(reqApdu, 0);
	}
	
	/** 设置指定超时时间发送单条APDU命令 */
	public static String sendApduWithTimeout(String reqApdu, int timeout) throws ApduException {
		List<String> reqApduList = new ArrayList<String>();
		reqApduList.add(reqApdu);
		List<String> respApduList = sendApduListWithTimeout(reqApduList, timeout);
		// null means parsing failed; an empty list is also mapped to null.
		if (respApduList != null && respApduList.size() > 0) {
			return respApduList.get(0);
		}
		
		return null;
	}
	
	/** 解析返回报文 */
	private static List<String> parseResponse(String resp, boolean isList) {
		List<String> ret = new ArrayList<String>();
		if (!isList) {
			ret.add(resp);
		} else {
			int i = 0;
			int len = resp.length();
			while (i < len) {
				// Each entry is a 4-hex-digit byte count followed by that many bytes in hex. For
				// example, "00029000" gives ["9000"].
				int rLen = Integer.parseInt(resp.substring(i, i + 4), 16);
				i += 4;

				ret.add(resp.substring(i, i + rLen * 2));
				i += rLen * 2;
			}
		}
		
		return ret;
	}
	
	/** 发送多条APDU命令 */
	public static List<String> sendApduList(List<String> l) throws ApduException {
		return sendApduListWithTimeout(l, 0);
	}
	
	/**
	 * 发送多条APDU命令
	 * 
	 * @param timeout 发送命令超时时间
	 */
	public static List<String> sendApduListWithTimeout(List<String> l, int timeout) throws ApduException {
		String msgApdu = "";
		boolean isList = false;
		if (l != null && l.size() > 0) {
			if (l.size() != 1) {
				isList = true;
				msgApdu = "FFFF";
				for (String s : l) {
					// A 4-byte command such as "00A40400" gets length "4", padded to "0004",
					// giving the entry "000400A40400".
					String len = Integer.toHexString(s.length() / 2);
					len = String.format("%4s", len).replace(" ", "0");
					msgApdu += (len + s);
				}
			} else {
				msgApdu = l.get(0);
				isList = false;
			}
		}
		
		// 536 hex characters are 268 bytes, and longer frames are refused before anything is sent.
		// A null or empty list leaves the frame empty, and that is refused too.
		if (msgApdu.length() > 536) {
			logger.info("apdu lengh over 268");
			throw new ApduException("apdu lengh over 268");
		} else if (msgApdu.length() == 0) {
			logger.info("apdu lengh error");
			throw new ApduException("apdu lengh is 0");
		}
		String resp = "";
		List<byte[]> msgApduList;
		msgApduList = splitApdu(msgApdu); // 分包

		if (msgApduList.size() == 1) {
			logger.info("totla apdu to send");
			byte[] msgApduBytes = msgApduList.get(0);
			byte[] data = sendApduHandlingResponse(msgApduBytes, isList, null, timeout);
			resp = HexUtils.bytesToHex(data);
		} else {
			logger.info("split apdu to send");
			Map<String, Object> rsMap = sendFirstPacket(msgApduList.get(0));
			boolean sendResult = (Boolean) rsMap.get("sendResult");
			// If the first packet gets no reply, resp stays "". Parsing then gives [""] for a
			// single command and an empty list for a batch.
			if (sendResult) {
				byte sessionId = (Byte) rsMap.get("id");
				byte[] data = sendApduHandlingResponse(msgApduList.get(1), isList, new byte[] { sessionId }, timeout);
				resp = HexUtils.bytesToHex(data);
			}
		}

		List<String> ret = null;
		try {
			// A reply whose length prefixes don't match its content throws here; the error is
			// logged and the caller gets null.
			ret = parseResponse(resp, isList);
		} catch (Exception e) {
			logger.error("parser apdu resp exception!!", e);
		}

		return ret;
	}

	/** 分包发送第一笔命令 */
	private static Map<String, Object> sendFirstPacket(byte[] msgFrist) {
		// The session id assigned to this first packet is what links the second packet to it.
		ApduCommand cmd = new ApduCommand(ApduCommand.Type.SEND_APDU, msgFrist, false);
		ApduResponse resp = cmd.send();
		Map<String, Object> rsMap = new HashMap<String, Object>();
		rsMap.put("sendResult", resp != null);
		rsMap.put("id", cmd.getSessionId());

		return rsMap;
	}

	/**
	 * 如果当前已经是快速模式,返回true,如果不是则转换为快速模式
	 */
	public static boolean switchToFastMode() {
		return ensureFastMode(false);
	}
	
	/** 判断APDU返回报文是否需要循环获取 */
	private static boolean isMoreDataResponse(ApduResponse resp) {
		// Checks SW1, the second-to-last byte. 0x61 means more data can be fetched; 0x6C means the
		// command must be resent with the length given in SW2.
		boolean rs = true;
		byte[] respByte = resp.getData();
		byte result = respByte[respByte.length - 2];
		if (0x61 == result) {
			logger.info("apdu resp with 61xx");
		} else if (0x6c == result) {
			logger.info("apdu resp with 6cxx");
		} else {
			rs = false;
		}

		return rs;
	}

	/**
	 * 判断当前transport接口是否已经处于快速模式，不是则转换为快速模式
	 */
	private static boolean ensureFastMode(boolean reconnect) {
		logger.info("query ble speed mode ");
		boolean returnstatus = false;
		try {
			BleManager accManager = BleManager.getInstance();
			DeviceInfo curDev = accManager.getCurrentDevice();
			if (curDev != null) {
				// Device type 2 whose version VersionUtils.isHigher ranks below 1.67 is treated as
				// not needing the switch. Speed mode value 3 counts as already fast. Otherwise the
				// manager is asked to switch.
				if (curDev.getDeviceType() == 2 && VersionUtils.isHigher("1.67", curDev.getVersion())) {
					logger.info("old ver w1, no need turn to fast!");
					returnstatus = true;
				} else if (curDev.getBleSpeedMode().getValue() == 3) {
					returnstatus = true;
				} else {
					logger.info("query ble speed mode result not fast model,need turn to fast ");
					returnstatus = accManager.switchToFastMode(reconnect);
				}
			}
		} catch (Exception ex) {
			logger.error("turn to fast ble model error!", ex);
		}

		return returnstatus;
	}

	/**
	 * For a reply ending 61 1C, the command built is 00 C0 00 00 1C, a GET RESPONSE for 0x1C
	 * bytes; a one-digit length such as 0x05 is padded to "05". For a reply ending 6C 10, the
	 * original command is reused with its last byte set to 0x10. Any other status returns null.
	 */
	private static byte[] buildGetResponseApdu(ApduCommand reqCmd, ApduResponse cardResp) {
		byte[] getResCmd = null;
		try {
			byte[] cardRespBytes = cardResp.getData();
			byte cardStatus = cardRespBytes[cardRespBytes.length - 2];
			byte le = cardRespBytes[cardRespBytes.length - 1];
			if (0x61 == cardStatus) {
				logger.info("gen 61xx apdu");
				String lcStr = Integer.toHexString(le & 0xFF);
				lcStr = lcStr.length() < 2 ? ("0" + lcStr) : lcStr;
				String getResStr = "00C00000" + lcStr;
				getResCmd = HexUtils.hexToBytes(getResStr);
			} else if (0x6c == cardStatus) {
				logger.info("gen 6cxx apdu");
				byte[] reqApduByte = reqCmd.getApdu();
				reqApduByte[reqApduByte.length - 1] = le;
				getResCmd = reqApduByte;
			} else {
				logger.info("resp not 61xx nor  6cxx ,error,return null");
			}

		} catch (Exception e) {
			logger.error("gen 61xx、6cxx", e);
		}
		return getResCmd;
	}
	
	/** 发送APDU命令并处理返回结果 */
	private static byte[] sendApduHandlingResponse(byte[] msgApdu, final boolean isList, byte[] id, int timeout) {
		// Any timeout below 5000 ms, including the 0 passed by the plain send methods, is raised
		// to 5000 ms.
		if (timeout < 5000) {
			logger.warn("APDU timeout less than 5000ms, set to 5000ms!");
			timeout = 5000;
		}
		ApduCommand cmd = new ApduCommand(ApduCommand.Type.SEND_APDU, msgApdu, false);
		
		cmd.setTimeout(timeout);
		
		// A session id is supplied only for the second packet of a split frame.
		if (id != null) {
			cmd.setSessionId(id[0]);
		}

		ApduResponse resp = cmd.send();
		if (resp == null) {
			logger.info("apdu resp is null!!");
			return null;
		}
		byte[] data = resp.getData();
		if (data == null || data.length == 0) {
			logger.info("apdu resp is null!!");
			return null;
		}
		
		// A batched reply holds several length-prefixed responses, so the status bytes at the end
		// of the whole buffer carry no meaning; the buffer is returned unchecked.
		if (isList) {
			logger.info("multi  apdu resp ,not check INS、61xx、6cxx,return apdu resp!!");
			return resp.getData();
		}
		
		while (true) {
			if (resp == null) {
				logger.info("apdu resp is null!!");
				return null;
			}
			logger.info("single  apdu resp ,check is INS");
			// When the reply's first byte equals the command's INS byte, that byte is dropped
			// before the status check. For example, command 00 B0 … with reply B0 … 90 00 becomes
			// … 90 00.
			if (isInsResponse(cmd, resp)) {
				logger.info("is INS,deal INS");
				resp.setData(extractInsData(resp));
				if (isMoreDataResponse(resp)) {
					logger.info("apdu resp with 61xx or 6cxx,deal 61xx or 6cxx");
					byte[] cmdGetResponse = buildGetResponseApdu(cmd, resp);
					logger.info("resend apdu:" + HexUtils.bytesToHex(cmdGetResponse));
					// The loop then checks the reply to the new command. It stops when a reply is
					// neither 61xx nor 6Cxx, or when send returns null, in which case the method
					// returns null.
					cmd = new ApduCommand(ApduCommand.Type.SEND_APDU, cmdGetResponse, false);
					cmd.setTimeout(timeout);
					resp = cmd.send();
				} else {
					logger.info("apdu resp without 61xx or 6cxx,return resp");
					break;
				}
			} else {
				if (isMoreDataResponse(resp)) {
					logger.info("apdu resp with 61xx or 6cxx,deal 61xx or 6cxx");
					byte[] cmdGetResponse = buildGetResponseApdu(cmd, resp);
					logger.info("resend apdu:" + HexUtils.bytesToHex(cmdGetResponse));
					cmd = new ApduCommand(ApduCommand.Type.SEND_APDU, cmdGetResponse, false);
					cmd.setTimeout(timeout);
					resp = cmd.send();
				} else {
					logger.info("single  apdu resp ,not  INS、61xx、6cxx,return apdu resp!!");
					break;
				}
			}
		}

		return resp.getData();
	}

	/** 1.如果当前是W1设备 并且版本低于1.68 apdu报文需要进行分包 */
	private static List<byte[]> splitApdu(String msgApdu) {
		List<byte[]> msgApduList = new ArrayList<byte[]>();
		DeviceInfo devInfo = DeviceManager.getCurrentDevice();
		// W1设备当前版本小于1.68 并且 apdu命令需要分包
		if (2 == devInfo.getDeviceType() && VersionUtils.isHigher("1.68", devInfo.getVersion()) && msgApdu.length() > 16) {
			logger.info("device type=W1,device version<1.68,apdu length>8;  apdu need split!!");
			String m1 = msgApdu.substring(0, 10);
			String m2 = msgApdu.substring(10, msgApdu.length());
			byte[] m1b = HexUtils.hexToBytes(m1);
			byte[] m2b = HexUtils.hexToBytes(m2);
			msgApduList.add(m1b);
			msgApduList.add(m2b);
		} else {
			logger.info("apdu not need split!!");
			byte[] msgApduByte = HexUtils.hexToBytes(msgApdu);
			msgApduList.add(msgApduByte);
		}

		return msgApduList;
	}

	public static boolean closeChannel() {
		logger.info("close apdu channel");
		boolean rs = false;
		ApduCommand cmd = new ApduCommand(ApduCommand.Type.CLOSE_CHANNEL, null, false);
		ApduResponse resp = cmd.send();
		// Only a non-null reply closes the channel in ChannelManager; otherwise its recorded state
		// is left unchanged.
		if (resp != null) {
			rs = true;
			// 关闭通道
			ChannelManager.close();
			logger.info("close apdu channel  success!");
		} else {
			logger.info("close apdu channel fail");
		}

		return rs;
	}

	public static boolean openChannel() {
		logger.info("open apdu channel");
		boolean rs = false;
		ApduCommand cmd = new ApduCommand(ApduCommand.Type.OPEN_CHANNEL, null, false);
		ApduResponse resp = cmd.send();
		if (resp == null) {
			logger.info("open apdu channel fail");
		} else {
			String sessioIdStr = HexUtils.bytesToHex(resp.getData());
			// The channel counts as open only when the reply's hex equals ApduResponse.SUCCESS,
			// compared ignoring case. It is then recorded under TAG.
			if (ApduResponse.SUCCESS.equalsIgnoreCase(sessioIdStr)) {
				rs = true;
				ChannelManager.open(TAG);
				logger.info("open apdu channel  success!");
			} else {
				logger.info("open apdu channel fail");
			}
		}
		return rs;
	}

	private static boolean isInsResponse(ApduCommand cmd, ApduResponse resp) {
		// Compares byte 1 of the command, its INS, with byte 0 of the reply.
		return cmd.getApdu()[1] == resp.getData()[0];
	}

	private static byte[] extractInsData(ApduResponse resp) {
		String resBlueStr = HexUtils.bytesToHex(resp.getData());
		// Converts to hex and back to drop the first byte of the reply.
		return HexUtils.hexToBytes(resBlueStr.substring(2, resBlueStr.length()));
	}
}
