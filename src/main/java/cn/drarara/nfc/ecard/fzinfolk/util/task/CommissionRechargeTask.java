/*
 * Runs a subsidy zeroing on a MIFARE Classic card as a background task and reports the outcome to
 * a TaskListener. loadResult chains the steps: query the card, read its sector data, send a
 * CommissionPay request and write to the card with recharge. It then reads the sectors again and
 * sends a second CommissionPay as confirmation. Each step passes its result forward in a ResData,
 * and between steps the task returns code 10006 when isEnabled() is true. Through its ISECARDE
 * flag, the commissionPayBody set beforehand decides how the fare and date fields of both requests
 * are filled.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.nfc.tech.MifareClassic;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.hce.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.CommissionPayBodyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResCommissionPayBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.MifareTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommissionRechargeTask extends MifareTask {
	private CommissionPayBodyBean commissionPayBody;
    private TaskListener listener;


	/**
	 * The card info becomes the task body, which is later compared with the queried card number to
	 * choose the asn used for recharge; the message set here is a retry prompt asking the user to
	 * place the card on the back of the phone.
	 */
	public CommissionRechargeTask(Context context, MifareClassic tag,
								  String cardInfo, String samName, String samNO, String samType, TaskListener listener) {
		super.setTag(tag);
		super.setBody(cardInfo);
		super.setNetwork(new TsmServiceClient(context, samName, samNO, samType));
		this.listener = listener;
		setMessage("补助冲零不成功，请将卡片放置在手机背后重试");
	}

	/**
	 * Builds and sends the first CommissionPay request and maps the network code onto task codes.
	 * 100 stays 100 with the parsed reply in transParam, 10001 becomes -6, 10003 becomes -7, and
	 * any other code becomes -8, keeping the server message when it is not empty.
	 */
	private ResData commissionPay(String asn, String samNo,
                                  ResParseM1SectorDataBean sectorData) {
		listener.onProgress("正在冲零，请稍候...");
		ReqCommissionPayBean reqBean = new ReqCommissionPayBean();
		reqBean.setImportid(-1);
		reqBean.setFid("EC12");
		reqBean.setAppid("09");
		reqBean.setIsm1(1);
		reqBean.setAsn(asn);
		reqBean.setOutid(sectorData.getOutid());
		reqBean.setDelegateoutid(reqBean.getOutid());
		reqBean.setCardsn(sectorData.getCardsn());
		reqBean.setCardno(sectorData.getCardno());
		reqBean.setCustomerid(sectorData.getCustomerid());
		reqBean.setNotecase(1);
		reqBean.setOpcount(sectorData.getSubopcount());
		reqBean.setRandomno(0L);
		reqBean.setSamcardno(samNo);
		reqBean.setAcccode(253);
		reqBean.setMac2(0L);
		reqBean.setOperationtype(0);
		reqBean.setSumfare(sectorData.getSumfare());
		reqBean.setTac(0L);
		reqBean.setTradecardtype(126);
		// With ISECARDE equal to 1, opfare is zero and the date is the current time as
		// yyyyMMddHHmmss; otherwise the date is empty and suboddfareacc fills subidyoddfare,
		// oddfare and opfare, so a value of 500 sends 500 in all three.
		if (commissionPayBody != null
				&& commissionPayBody.ISECARDE == 1) {
			reqBean.setOpfare(0);
			reqBean.setOddfare(sectorData.getOddfare());
			reqBean.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
					.format(new Date(System.currentTimeMillis())));
			reqBean.setSubopfare(sectorData.getSuboddfareacc());
			reqBean.setSubidyoddfare(0L);
		} else {
			reqBean.setOpdt("");
			reqBean.setSubidyoddfare(sectorData.getSuboddfareacc());
			reqBean.setOddfare(sectorData.getSuboddfareacc());
			reqBean.setOpfare(sectorData.getSuboddfareacc());
		}
		String body = reqBean.toString();
		ResData res = getNetwork().requestData(
				"CommissionPay", body);
		String errMsg = "抱歉，冲零失败了！";
		switch (res.getRESULT()) {
			case 100:
				try {
					ResCommissionPayBean resBean = (ResCommissionPayBean) parseJson(
							res.getBODY(), ResCommissionPayBean.class);
					// BODY is replaced by the request JSON so that loadResult can rebuild the
					// exact request bean for the confirmation.
					res.setTransParam(resBean);
					res.setBODY(body);
				} catch (Exception e) {
					// A reply that cannot be parsed becomes -9, reusing the server message if one
					// is present.
					res = new ResData(-9,
							StringUtil.isNotEmpty(res.getMSG()) ? res
									.getMSG() : "抱歉，冲零失败了！");
					e.printStackTrace();
				}
				break;
			case 10001:
				res = new ResData(-6, "没有检测到可用网络，请检查网络是否开启！");
				break;
			case 10003:
				res = new ResData(-7, "抱歉，服务开小差了~");
				break;
			default:
				res = new ResData(-8,
						StringUtil.isNotEmpty(res.getMSG()) ? res.getMSG()
								: errMsg);
				break;
		}
		return res;
	}

	/**
	 * Sends the second CommissionPay call, with operationtype 1 after a successful recharge and 2
	 * after a failed one; its reply is not read, so the reported outcome comes from the recharge
	 * alone.
	 */
	private void confirmCommissionPay(ResParseM1SectorDataBean sectorData,
			ResCommissionPayBean responseBean,
			ReqCommissionPayBean requestBean, long tac, long mac2,
			boolean isRechargeCode) {
		listener.onProgress("正在冲零确认，请稍候...");
		ReqCommissionPayBean confirmBean = new ReqCommissionPayBean();
		confirmBean.setImportid(requestBean.getImportid());
		confirmBean.setAppid(requestBean.getAppid());
		// Without a reply bean the fareid falls back to 0.
		confirmBean.setFareid(responseBean != null ? responseBean.getFAREID()
				: 0);
		confirmBean.setAcccode(requestBean.getAcccode());
		confirmBean.setIsm1(1);
		confirmBean.setAsn(requestBean.getAsn());
		confirmBean.setCardno(requestBean.getCardno());
		confirmBean.setCardsn(requestBean.getCardsn());
		confirmBean.setCustomerid(requestBean.getCustomerid());
		confirmBean.setOutid(requestBean.getOutid());
		confirmBean.setDelegateoutid(requestBean.getDelegateoutid());
		confirmBean.setSamcardno(requestBean.getSamcardno());
		if (isRechargeCode) {
			confirmBean.setOperationtype(1);
		} else {
			confirmBean.setOperationtype(2);
		}
		// Fresh sector data, when it could be read after the recharge, takes priority over the
		// values sent in the first request.
		if (sectorData != null) {
			confirmBean.setSumfare(sectorData.getSumfare());
			confirmBean.setOpcount(sectorData.getSubopcount());
			confirmBean.setSubidyoddfare(sectorData.getSuboddfareacc());

			if (commissionPayBody != null && commissionPayBody.ISECARDE == 1) {
				confirmBean.setOddfare(sectorData.getOddfare());
			} else {
				confirmBean.setOddfare(sectorData.getSuboddfareacc());
			}
		} else {
			confirmBean.setSumfare(requestBean.getSumfare());
			if (isRechargeCode) {
				// With no fresh data after a successful write, the counter is advanced by one
				// locally, so an opcount of 5 in the request is confirmed as 6, and the subsidy
				// balance is confirmed as 0.
				confirmBean.setOpcount(requestBean.getOpcount() + 1);
				confirmBean.setSubidyoddfare(0L);

				if (commissionPayBody != null && commissionPayBody.ISECARDE == 1) {
					confirmBean.setOddfare(requestBean.getOddfare());
				} else {
					confirmBean.setOddfare(0L);
				}
			} else {
				confirmBean.setOddfare(requestBean.getOddfare());
				confirmBean.setSubidyoddfare(requestBean.getSubidyoddfare());
				confirmBean.setOpcount(requestBean.getOpcount());
			}
		}

		confirmBean.setMac2(mac2);
		confirmBean.setNotecase(1);
		confirmBean.setRandomno(requestBean.getRandomno());
		confirmBean.setTac(tac);
		confirmBean.setTradecardtype(126);
		if (commissionPayBody != null && commissionPayBody.ISECARDE == 1) {
			confirmBean.setOpfare(0);
			confirmBean.setOpdt(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
					.format(new Date(System.currentTimeMillis())));
			confirmBean.setSubopfare(requestBean.getSubopfare());

		} else {
			// Outside the ISECARDE case the date echoes the OPDT the server returned in the first
			// reply.
			confirmBean.setOpdt(responseBean != null ? responseBean
					.getOPDT() : "");
			confirmBean.setOpfare(requestBean.getOpfare());
		}

		getNetwork().requestData("CommissionPay",
				confirmBean.toString());
	}


	public void setCommissionPayBody(CommissionPayBodyBean commissionPayBody) {
		this.commissionPayBody = commissionPayBody;
	}

	/**
	 * Any exception in the chain, including a failed JSON parse or a tac that is not hexadecimal,
	 * is logged as CommissionPay4M1 and turns into code 2107.
	 */
	@Override
	protected ResData loadResult(Integer... params) {
		ResData res = null;
		// 查询卡号
		try {
			res = queryCard();
			if (res.getRESULT() == IResponse.RESULT_SUCCESS.intValue()) {
				String cardInfo = res.getBODY();
				if (isEnabled()) {
					res = new ResData(10006, "操作已取消！");
				} else {
					res = loadSectorData();
					if (res.getRESULT() == IResponse.RESULT_SUCCESS.intValue()) {
						ResParseM1SectorDataBean sectorData = (ResParseM1SectorDataBean) res
								.getTransParam();
						if (isEnabled()) {
							res = new ResData(10006, "操作已取消！");
						} else {
							// 冲零
							res = commissionPay(cardInfo, "0", sectorData);
							if (res.getRESULT() == 100) {
								if (isEnabled()) {
									res = new ResData(10006, "操作已取消！");
								} else {
									ResCommissionPayBean responseBean = (ResCommissionPayBean) res
											.getTransParam();
									ReqCommissionPayBean requestBean = (ReqCommissionPayBean) parseJson(
											res.getBODY(),
											ReqCommissionPayBean.class);
									// 充值
									String asn = cardInfo;
									// When the queried card info differs from the task body,
									// recharge gets the converted body instead.
									if (!cardInfo.equals(getBody())) {
										asn = ByteConverter.convert(getBody());
									}
									String opdt = responseBean.getOPDT();
									ResRechargeM1Bean rechargeRes = recharge(
											sectorData.getSectorData(), asn,
											1,
											0,opdt,
											sectorData.getResetdate()
													.replaceAll("-", ""), -1L);
									// Sectors are read again after the write whether or not it
									// worked; if this read fails, the confirmation falls back on
									// the first request's values.
									ResData sectorDataRes = loadSectorData();
									ResParseM1SectorDataBean newSectorData = null;
									if (sectorDataRes.getRESULT() == IResponse.RESULT_SUCCESS.intValue()) {
										newSectorData = (ResParseM1SectorDataBean) sectorDataRes
												.getTransParam();
									}
									// 充值失败重新确认一次，成功则冲零成功。
									if (rechargeRes.getResultCode() != IResponse.RESULT_SUCCESS) {
										confirmCommissionPay(newSectorData,
												responseBean, requestBean, 0,
												0, false);
										res = new ResData(
												rechargeRes.getResultCode(),
												rechargeRes.getResultMessage());
									} else {
										confirmCommissionPay(newSectorData,
												responseBean, requestBean,
												Long.valueOf(
														rechargeRes.getTac(),
														16), 0, true);
										res = new ResData(
												100,
												"补助冲零成功！");
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			getNetwork().logError("CommissionPay4M1", e);
			res = new ResData(2107,
					"该手机暂不支持（2107）");
		}
		return res;
	}

    /**
     * Runs the base post-execute step first, then hands the result to the listener if one is set.
     */
    protected void deliverResult(ResData result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ResData) result);
    }
}
