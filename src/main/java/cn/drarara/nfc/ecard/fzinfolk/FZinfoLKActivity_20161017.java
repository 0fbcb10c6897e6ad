/*
 * Reads a campus card over NFC, looks up its unclaimed payments from a server, and lets the holder
 * draw them onto the card. onCreate validates the caller's extras through parseIntent, setupViews
 * builds the screen in code, and handleIntent takes each tag and routes it either to the IsoDep
 * readers (readIsoCard, readSupWisdomCard or a direct queryEcard) or to the MifareClassic reader
 * readCampusCard, with ecardCode choosing the variant. Each card or network step runs as an
 * AsyncTask held in a field, and the handle…Result methods turn a ResData result code into the
 * visible state of the overlay, the unclaimed list, the empty text and the retry button. The six
 * task fields are the shared busy state: a RUNNING task blocks new tags, the draw click and exit,
 * and onDestroy cancels them. Instance state carries the caller parameters, outId and the query
 * detail across recreation.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.adapter.ReplacementAdapter;
import cn.drarara.nfc.ecard.fzinfolk.base.FZBaseNFCActivity;
import cn.drarara.nfc.ecard.fzinfolk.syslog.SysLogDao;
import cn.drarara.nfc.ecard.fzinfolk.util.CodeUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.ResourceUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.SdcardLogger;
import cn.drarara.nfc.ecard.fzinfolk.util.TextUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.UnclaimedRecord;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.CommissionPayBodyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;
import cn.drarara.nfc.ecard.fzinfolk.util.task.CommissionPayTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.CommissionRechargeTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardCodeEnum;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardQueryTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.IsoDrawMoneyTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.LogUploadManager;
import cn.drarara.nfc.ecard.fzinfolk.util.task.MifareDrawMoneyTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.MifareQueryTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardTask;
import cn.drarara.nfc.ecard.fzinfolk.widget.FloatingLayerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FZinfoLKActivity_20161017 extends FZBaseNFCActivity implements
		View.OnClickListener {

	// 校园卡,厂商数据回收筛选卡等,通用机构客户号
	private String customerCode;
	// 一卡通编码
	private String unitCode;
	/**
	 * Optional caller mobile number; it stays null when the extra is absent and is passed as-is to
	 * the log uploader and to every task constructor.
	 */
	private String mobile;
	String userId;
	/**
	 * Optional school name copied into schoolText at the start of each handleIntent; a null value
	 * leaves the label empty.
	 */
	private String schoolName;

	// 厂商版本，cap厂商， 默认的
	private String ecardCode = EcardCodeEnum.ECODE_CAP_T.toString();

	/**
	 * Overlay with holder info and the unclaimed list; it is shown after a successful card read or
	 * query and hidden again by resetView.
	 */
	FloatingLayerView floatingLayer;
	private TextView schoolText;
	TextView nameText;
	TextView numberText;
	/**
	 * Student number shown in numberText, taken either from the card or from the query detail;
	 * handleIntent blanks it for every new tag.
	 */
	String outId;
	/**
	 * Set by result code 100 in handleQueryResult; the ECODE_DATALOOK draw in startReceive hands
	 * it to IsoDrawMoneyTask in place of a row list, and it survives recreation as a Serializable.
	 */
	private ResQueryUnclaimedDetail4DL unclaimedDetail;

	/**
	 * Holds the list header and the ListView; setResultVisible and showQueryButton toggle it
	 * against emptyText.
	 */
	private RelativeLayout unclaimedLayout;
	private ListView listView;
	private TextView emptyText;

	/**
	 * Retry button with id 11, made visible only when a failure goes through showQueryButton.
	 */
	Button queryButton;
	
	/**
	 * Besides the rows, the adapter keeps an account type that is set to the card ID each time
	 * rows are loaded, and onClick later reads it back as the cardId for the draw.
	 */
	private ReplacementAdapter replacementAdapter;

	/**
	 * The six task references from here down form the activity's busy state: a RUNNING one blocks
	 * new tag handling, the draw click and exit, and onDestroy cancels each of them.
	 */
	private MifareQueryTask mifareCardTask;
	MifareDrawMoneyTask drawMoneyTask;
	CommissionRechargeTask commissionRechargeTask;
	private EcardQueryTask ecardTask;
	IsoDrawMoneyTask dispatchTask;
	CommissionPayTask commissionPayTask;
	private LogUploadManager logUploadManager;
	/**
	 * Card key info handed to both Mifare tasks, the query and the draw, through setCardInfo.
	 */
	CardKeyBean cardKey;
	Handler handler = new ActivityHandler(
			this);
	// 调试用：记录各步骤耗时
	private boolean debugTimeConsuming;
	/**
	 * 解析输入参数
	 */
	private void parseIntent() {
		// Checks run in a fixed order: customer code, then unit code, then the eCard code. The
		// first failure shows a toast and finishes, so the fields after it stay unset.
		Intent intent = getIntent();

		// The message comes from a string resource when the host app defines one (id above 0);
		// otherwise the built-in Chinese text carrying code 2111 is shown.
		if (!intent.hasExtra("KEY_PARAM_CUSTOMERCODE")) {
			int id = ResourceUtil.getResourceId(this,
					"string", "fzinfo_string_nfc_nocustomercode");
			if (id > 0) {
				showToast(id);
			} else {
				showToast("学校信息没有配置，请联系官方客服（2111）");
			}
			finish();
			return;
		}

		if (!intent.hasExtra("KEY_PARAM_UNITCODE")) {
			int id = ResourceUtil.getResourceId(this,
					"string", "fzinfo_string_nfc_nounitcode");
			if (id > 0) {
				showToast(id);
			} else {
				showToast("一卡通编码没有配置，请联系官方客服（2112）");
			}
			finish();
			return;
		}

		// Only an explicit extra replaces the default; an extra that is present but empty then
		// fails the next check and finishes with 2113.
		if (intent.hasExtra("KEY_PARAM_ECARDCODE")) {
			ecardCode = intent
					.getStringExtra("KEY_PARAM_ECARDCODE");
		}

		if (TextUtil.isEmpty(ecardCode)) {
			showToast("一卡通版本没有配置，请联系官方客服（2113）");
			finish();
			return;
		} else {
			boolean match = false;

			// Both sides go through CodeUtil.toMatchKey, so a caller value whose match key equals
			// an enum's match key is accepted; ecardCode is then swapped for that enum's own
			// toString, which the later normalize comparisons rely on.
			for (EcardCodeEnum ece : EcardCodeEnum.values()) {
				if (CodeUtil.toMatchKey(ecardCode).equals(
						CodeUtil.toMatchKey(ece.toString()))) {
					ecardCode = ece.toString();
					match = true;
					break;
				}
			}

			if (!match) {
				showToast("一卡通版本配置有误，请联系官方客服（2114）");
				finish();
				return;
			}
		}

		// Reached only after all checks pass. Both extras exist at this point, but either can
		// still hold an empty string, which checkPendingLogs later treats as missing and answers
		// with -7, making readIsoCard finish.
		customerCode = intent.getStringExtra("KEY_PARAM_CUSTOMERCODE");
		unitCode = intent.getStringExtra("KEY_PARAM_UNITCODE");
		if (intent.hasExtra("KEY_PARAM_MOBILE")) {
			mobile = intent.getStringExtra("KEY_PARAM_MOBILE");
		}
		if (intent.hasExtra("KEY_PARAM_USERID")) {
			userId = intent.getStringExtra("KEY_PARAM_USERID");
		}
		if (intent.hasExtra("KEY_PARAM_SCHOOLNAME")) {
			schoolName = intent.getStringExtra("KEY_PARAM_SCHOOLNAME");
		}
		// When true, SdcardLogger starts here and every task created afterwards gets
		// setRetryEnabled(true); the flag is also carried through saved instance state.
		if (intent.hasExtra("KEY_PARAM_DEBUG_TIME_CONSUMING")) {
			debugTimeConsuming = intent.getBooleanExtra(
					"KEY_PARAM_DEBUG_TIME_CONSUMING", false);
		}
		if(debugTimeConsuming) {
			SdcardLogger.start(this);
		}
		
		// Built once the codes are final; handleIntent uses it to report NfcA tags that expose no
		// MifareClassic.
		logUploadManager = new LogUploadManager(this, 
				customerCode, unitCode, mobile);

		setCancelListener(new CancelLegacyTasksListener(
				this));
	}

	private void cancelTask(
			AsyncTask<Integer, Integer, ResData> asyncTask) {
		// Only a RUNNING task is cancelled, and cancel(true) also interrupts its worker thread; a
		// null, PENDING or finished task is left alone.
		if (asyncTask != null
				&& asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);
		}
	}
	
	/**
	 * Maps a query result onto the screen by code: -1 and -2 clear the overlay, 100 fills holder
	 * info and the list from the detail, and any other code shows the retry button together with
	 * the message.
	 */
	private void handleQueryResult(ResData resData) {
		switch (resData.getRESULT()) {
		case -1:
		case -2:
			resetView();
			showSnackbar(resData.getMSG());
			break; 
		case 100:
			// Code 100 requires getTransParam to be a ResQueryUnclaimedDetail4DL, or the cast
			// throws. Keeping it in unclaimedDetail is what lets startReceive draw on the
			// ECODE_DATALOOK path.
			ResQueryUnclaimedDetail4DL detail = (ResQueryUnclaimedDetail4DL) resData.getTransParam();
			this.unclaimedDetail = detail;
			outId = detail.getIdserial();
			numberText.setText(outId);
			nameText.setText(detail.getUsername());
			floatingLayer.show();
			
			List<UnclaimedRecord> list = detail.getTradelist();
			if(list != null && list.size() > 0) {
				List<ResReplacementBean> needRows = new ArrayList<ResReplacementBean>();
				for(int i = 0; i < list.size(); i++) {
					UnclaimedRecord record = list.get(i);
					
					// txamt must be a decimal integer string: "150" becomes 150, while
					// Integer.parseInt throws NumberFormatException on text such as "1.50".
					needRows.add(new ResReplacementBean(record.getTxid(),
							Integer.parseInt(record.getTxamt()),
							record.getTxname()));
				}
				// The current card ID is stored in the adapter before the rows, so a later draw
				// click reads back the ID that belongs to this list.
				replacementAdapter.setAccountType(this.getCardId()); 
				replacementAdapter.replaceItems(needRows);
					
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			
			break;
		default:
			showQueryButton();
			if(!TextUtil.isEmpty(resData.getMSG())) {
				// Long messages go to a dialog and short ones to a snackbar: a 31-character
				// message becomes an alert, while a 30-character one stays a snackbar. A null or
				// empty message gets a fixed fallback text.
				if(resData.getMSG().length() > 30) {
					UiUtil.showAlert(FZinfoLKActivity_20161017.this,
							new String[]{resData.getMSG()});
				} else {
					showSnackbar(resData.getMSG());
				}
			} else {
				showSnackbar("获取未领款信息失败！"); 
			}
			break;
		}
	}
	
	/**
	 * Follows the same pattern for the recharge and draw flow with more codes: 99 asks the user
	 * through RetryDialogListener2, 100 and 102 parse the body as a JSON array of rows, 101
	 * reports a payment that cannot be claimed yet, -1 clears the overlay, and any other code
	 * shows the retry button.
	 */
	private void handleRechargeResult(ResData resData, boolean isMifare) {
		List<ResReplacementBean> needRows = null;
		
		switch (resData.getRESULT()) {
		case -1:
			resetView();
			showSnackbar(resData.getMSG());
			break;
		case 99:
			setResultVisible(false);
			if(TextUtil.isNotEmpty(resData.getMSG())) {
				// Text containing "充零" is rewritten to "冲零" before display, so "请充零" shows as
				// "请冲零"; the dialog listener still receives isMifare and the unaltered resData.
				if(resData.getMSG().contains("充零")) {
					showAlertDialog(FZinfoLKActivity_20161017.this, false,
							new RetryDialogListener2(
									FZinfoLKActivity_20161017.this,
									isMifare, resData),
							resData.getMSG().replaceAll("充零", "冲零"));
				} else {
					showAlertDialog(FZinfoLKActivity_20161017.this, false,
							new RetryDialogListener2(
									FZinfoLKActivity_20161017.this,
									isMifare, resData), resData.getMSG());
				}
			} else {
				// An empty message falls back to a fixed prompt; every branch of code 99 hides the
				// list first.
				showAlertDialog(FZinfoLKActivity_20161017.this, false,
						new RetryDialogListener2(
								FZinfoLKActivity_20161017.this,
								isMifare, resData), "冲零日期已到，请冲零！");
			}
			break; 
		case 100:
			needRows = null;
			// A malformed body is only logged: needRows stays null and the list is hidden, the
			// same outcome as an empty array.
			try {
				needRows = JSONObject.parseArray(
						resData.getBODY(),
						ResReplacementBean.class);
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(needRows != null && needRows.size() > 0) {
				replacementAdapter.setAccountType(this.getCardId());
				replacementAdapter.replaceItems(needRows);
				
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			break;
		case 101:
			if(!TextUtil.isEmpty(resData.getMSG())) {
				showSnackbar(resData.getMSG());
			} else {
				showSnackbar("有未领款，但未到领取日期，暂不能领取！");
			}
			setResultVisible(false);
			break;
		case 102:
			try {
				needRows = JSONObject.parseArray(
						resData.getBODY(),
						ResReplacementBean.class);
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Unlike code 100, code 102 shows rows only when a message is also present; rows that
			// arrive with an empty message are dropped and the empty state is shown.
			if(needRows != null && needRows.size() > 0
					&& TextUtil.isNotEmpty(resData.getMSG())) {
				replacementAdapter.setAccountType(this.getCardId());
				replacementAdapter.replaceItems(needRows);
				
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			break;
		default:
			showQueryButton();
			if(!TextUtil.isEmpty(resData.getMSG())) {
				if(resData.getMSG().length() > 30) {
					UiUtil.showAlert(FZinfoLKActivity_20161017.this,
							new String[]{resData.getMSG()});
				} else {
					showSnackbar(resData.getMSG());
				}
			} else {
				showSnackbar("获取未领款信息失败！"); 
			}
			break;
		}
	}
	
	/**
	 * Starts the Mifare-side recharge task; its ZeroChargeSubsidyCallback2 gets true here, while
	 * startCommissionPayTask passes false.
	 */
	private void commissionRecharge(String cardId, ResData resData) {
		commissionRechargeTask = new CommissionRechargeTask(
				context, getMifareClassic(), cardId,
				customerCode, unitCode, mobile,
				new ZeroChargeSubsidyCallback2(this, true));
		
		// The body is optional: an empty body, unparsable JSON or a null parse result leaves the
		// task without a CommissionPayBodyBean.
		if(TextUtil.isNotEmpty(resData.getBODY())) {
			CommissionPayBodyBean commissionPayBody = null;
			try {
				commissionPayBody = JSONObject.parseObject(
						resData.getBODY(), CommissionPayBodyBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (commissionPayBody != null) {
				commissionRechargeTask
						.setCommissionPayBody(commissionPayBody);
			}
		}
		
		commissionRechargeTask.setExtra(
				ecardCode);
		
		commissionRechargeTask.setRetryEnabled(debugTimeConsuming);

		showProgress("正在冲零，请稍候...");

		// From HONEYCOMB on, plain execute() queues tasks one at a time on a shared serial
		// executor, so THREAD_POOL_EXECUTOR is chosen there; every task start in this class makes
		// the same choice.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			commissionRechargeTask.execute();
		} else {
			commissionRechargeTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Draw for an IsoDep card. The eCard code picks which IsoDrawMoneyTask constructor is used,
	 * and each variant reports to LkTaskCallback with false, whereas the Mifare draw in
	 * startDrawMoney passes true.
	 */
	private void startReceive(String cardId,
			List<ResReplacementBean> needRows) {
		showProgress("正在领款，不要移动卡片哦", true);

		// ecardCode passed parseIntent's enum match and was replaced there by the enum string, so
		// normalize finds its branch here. A code matching none of these three leaves
		// dispatchTask as the previous instance or null.
		if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_CAP_T.toString()))) { 
			// CAP_T and SUPWISDOM pass the same values but with initDimensions() and cardId in
			// swapped positions, which selects different constructors; DATALOOK passes
			// unclaimedDetail in place of needRows.
			dispatchTask = new IsoDrawMoneyTask(
					FZinfoLKActivity_20161017.this,
					initDimensions(), cardId, customerCode, unitCode,
					mobile, needRows,
					new LkTaskCallback(this, false));
		} else if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			dispatchTask = new IsoDrawMoneyTask(
					FZinfoLKActivity_20161017.this,
					initDimensions(), cardId, unclaimedDetail, customerCode, unitCode,
					mobile, 
					new LkTaskCallback(this, false));
		} else if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_SUPWISDOM.toString()))) { 
			dispatchTask = new IsoDrawMoneyTask(
					FZinfoLKActivity_20161017.this,
					cardId, initDimensions(), customerCode, unitCode,
					mobile, needRows,
					new LkTaskCallback(this, false));
		}

		dispatchTask.setExtra(ecardCode);
		dispatchTask.setRetryEnabled(debugTimeConsuming);

		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
			dispatchTask.execute();
		} else {
			dispatchTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Switching to the empty state also clears the adapter's rows, so the list and its account
	 * type no longer offer anything to draw.
	 */
	private void setResultVisible(boolean visible) {
		if(visible) {
			emptyText.setVisibility(View.GONE);
			unclaimedLayout.setVisibility(View.VISIBLE);
		} else {
			replacementAdapter.clearItems();
			emptyText.setVisibility(View.VISIBLE);
			unclaimedLayout.setVisibility(View.GONE);
		}
	}
	
	private void readByCardType(IsoDep iso) {
		// Stores the IsoDep in the base class before branching. CAP_T reads the card before
		// querying, DATALOOK queries straight away, and SUPWISDOM reads its card file first; a
		// code matching none of the three does nothing further.
		super.setIsoDep(iso);
		
		if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_CAP_T.toString()))) { 
			readIsoCard();
		} else if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			queryEcard();
		} else if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_SUPWISDOM.toString()))) { 
			readSupWisdomCard();
		}
	}
	
	// 处理异步任务返回的未领款列表
	private void handleTransResult(ResData resData) {
		// Unlike handleRechargeResult, the rows arrive already typed in getTransSparams, so no
		// JSON parsing happens here; only code 100 counts as success.
		switch (resData.getRESULT()) {
		case 100:
			List<ResReplacementBean> list = resData.getTransSparams();
			if(list != null && list.size() > 0) {
				replacementAdapter.setAccountType(this.getCardId());
				replacementAdapter.replaceItems(list);
					
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			
			break;
		default:
			showQueryButton();
			if(!TextUtil.isEmpty(resData.getMSG())) {
				if(resData.getMSG().length() > 30) {
					UiUtil.showAlert(FZinfoLKActivity_20161017.this,
							new String[]{resData.getMSG()});
				} else {
					showSnackbar(resData.getMSG());
				}
			} else {
				showSnackbar("获取未领款信息失败！"); 
			}
			break;
		}
	}
	
	private void startDrawMoney(String cardId,
			List<ResReplacementBean> needRows) {
		showProgress("正在领款，不要移动卡片哦", true);

		// Mifare draw: uses the stored MifareClassic and cardKey, with LkTaskCallback given true
		// here and false in startReceive.
		drawMoneyTask = new MifareDrawMoneyTask(this,
				getMifareClassic(), cardId, customerCode, unitCode,
				mobile, needRows,
				new LkTaskCallback(this, true));  
		
		drawMoneyTask.setCardInfo(cardKey);
		drawMoneyTask.setRetryEnabled(debugTimeConsuming);
		
		drawMoneyTask.setExtra(ecardCode);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			drawMoneyTask.execute();
		} else {
			drawMoneyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	private boolean isTaskRunning(
			AsyncTask<Integer, Integer, ResData> asyncTask) {
		// Only RUNNING counts as busy. A PENDING or FINISHED task does not block, so a new task
		// may be assigned over a finished one.
		return asyncTask != null
				&& asyncTask.getStatus() == AsyncTask.Status.RUNNING;
	}
	
	final void writeSysLogs(String cardId,
			List<SysLog> sysLogs) {
		// Writes pending local SysLog entries to the card through an IsoDrawMoneyTask, reusing the
		// dispatchTask field so the busy checks see it; results go to LegacyTaskCallback and no
		// progress dialog is raised here.
		dispatchTask = new IsoDrawMoneyTask(
				FZinfoLKActivity_20161017.this,
				initDimensions(),
				cardId, customerCode, unitCode, mobile,
				new LegacyTaskCallback(this), 
				sysLogs);

		int sdkVersion = Build.VERSION.SDK_INT;
		dispatchTask.setExtra(ecardCode);
		dispatchTask.setRetryEnabled(debugTimeConsuming);
		if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
			dispatchTask.execute();
		} else {
			dispatchTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	private ResData checkPendingLogs(String asn) {
		ResData resData;
		
		// Returns a code for readIsoCard: 101 when unwritten logs exist for this key (a confirm
		// dialog is raised and the query is held back), -7 when the customer or unit code is empty
		// (readIsoCard then finishes), and 100 otherwise (the query proceeds).
		List<SysLog> sysLogs = queryLogs(asn); 
		
		if(sysLogs.size() > 0) {
			// Example: two stored logs produce a dialog saying 2 entries are unwritten; confirming
			// it is handled by SysLogDialogListener2 with the current card ID and this same list.
			FZinfoLKActivity_20161017.this.showAlertDialog(FZinfoLKActivity_20161017.this, false,
					new SysLogDialogListener2(
							FZinfoLKActivity_20161017.this, this.getCardId(), sysLogs),
					String.format("您卡上存在%d笔补助冲零日期没写，为了您正常消费，请点击确定写入！",
						sysLogs.size()));
			resData = new ResData(101, "");
		} else {
			if(TextUtil.isEmpty(customerCode)) {
				int id = ResourceUtil.getResourceId(this,
						"string", "fzinfo_string_nfc_nocustomercode");
				if (id > 0) {
					showToast(getString(id));
				} else {
					showToast("未知组织机构信息！");
				}
				resData = new ResData(-7, "");
			} else if(TextUtil.isEmpty(unitCode)) {
				int id = ResourceUtil.getResourceId(this,
						"string", "fzinfo_string_nfc_nounitcode");
				if (id > 0) {
					showToast(getString(id));
				} else {
					showToast("未知系统编码！");
				}
				resData = new ResData(-7, "");
			} else {
				resData = new ResData(100, "");
			}
		}  
		return resData;
	}
	
	private List<SysLog> queryLogs(String asn) {
		// Reads all rows for asn into SysLog objects, copying only the content column even though
		// id is selected as well; an SQLiteException is printed and whatever rows were read so far
		// are returned, possibly none.
		Cursor c = null;
		SysLogDao sysLogDao = null;
		SysLog sysLog;
		List<SysLog> results = new ArrayList<SysLog>();

		try {
			sysLogDao = new SysLogDao(
					FZinfoLKActivity_20161017.this);
			sysLogDao.open();
			c = sysLogDao.queryByAsn(
					new String[] { "id", "content" }, asn);
			int count = c.getCount();

			// moveToFirst runs before the count test, and the do/while runs only when count is
			// above zero, so an empty cursor yields an empty list.
			c.moveToFirst();
			if (count > 0) {
				do {
					sysLog = new SysLog();
					sysLog.setContent(c.getString(c.getColumnIndexOrThrow("content")));
					
					results.add(sysLog);
				} while (c.moveToNext());
			}
			
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// The cursor and then the DAO are closed in finally, on success and on exception
			// alike.
			if (c != null) {
				c.close();
			}
			if (sysLogDao != null) {
				sysLogDao.close();
			}
		}
		
		return results;
	}

	// 删除清空当前View
	final void resetView() {
		// Hides the overlay and clears the rows but leaves emptyText, unclaimedLayout and the
		// query button as they were; those are set again the next time the overlay is filled.
		FZinfoLKActivity_20161017.this.floatingLayer.hide();
		FZinfoLKActivity_20161017.this.replacementAdapter.clearItems();
	}
	
	// 读校园卡数据
	final void readCampusCard() {
		showProgress("正在读取校园卡信息，不要移开哦", false);

		// The task captures getCardId() and getMifareClassic() as they are now, so it must start
		// after handleIntent or readIsoCard has stored the MifareClassic; results go to
		// M1SectorCallback.
		mifareCardTask = new MifareQueryTask(
				FZinfoLKActivity_20161017.this,
				getCardId(), getMifareClassic(), customerCode,
				unitCode, mobile, new M1SectorCallback(
						FZinfoLKActivity_20161017.this));
		
		mifareCardTask.setCardInfo(cardKey);
		mifareCardTask.setExtra(ecardCode);
		
		mifareCardTask.setRetryEnabled(debugTimeConsuming);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mifareCardTask.execute();
		} else {
			mifareCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	// 查询未领款信息
	final void queryEcard() {
		// Builds the server query for the current tag with one of three EcardQueryTask
		// constructors. CAP_T passes no card ID among its arguments, DATALOOK passes both the card
		// ID and initDimensions, and SUPWISDOM passes the card ID without initDimensions; all
		// three report to EcardResultCallback with getCardId().
		if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_CAP_T.toString()))) { 
			ecardTask = new EcardQueryTask(FZinfoLKActivity_20161017.this,
					initDimensions(), customerCode, unitCode, mobile,
					new EcardResultCallback(
							FZinfoLKActivity_20161017.this,
							getCardId()));
		} else if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			ecardTask = new EcardQueryTask(FZinfoLKActivity_20161017.this,
					getCardId(), initDimensions(), customerCode, unitCode, mobile,
					new EcardResultCallback(
							FZinfoLKActivity_20161017.this,
							getCardId()));
		} else if (CodeUtil.normalize(ecardCode).equals(
				CodeUtil.normalize(
						EcardCodeEnum.ECODE_SUPWISDOM.toString()))) { 
			ecardTask = new EcardQueryTask(FZinfoLKActivity_20161017.this, 
					getCardId(), customerCode, unitCode, mobile,
					new EcardResultCallback(
							FZinfoLKActivity_20161017.this,
							getCardId()));
		}
		
		// If ecardCode matches none of the three codes, ecardTask keeps its previous instance or
		// stays null at this point.
		ecardTask.setExtra(ecardCode);
		
		ecardTask.setRetryEnabled(debugTimeConsuming);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ecardTask.execute();
		} else {
			ecardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	final void showQueryButton() {
		// Failure view: shows the id-11 retry button, clears the rows, and hides both the list and
		// the empty text.
		queryButton.setVisibility(View.VISIBLE);
		replacementAdapter.clearItems();
		
		emptyText.setVisibility(View.GONE);
		unclaimedLayout.setVisibility(View.GONE);
	}

	final void startCommissionPayTask() {
		// Pay task over initDimensions with ZeroChargeSubsidyCallback2(false); unlike
		// commissionRecharge it takes no body and raises no progress dialog here.
		commissionPayTask = new CommissionPayTask(
				FZinfoLKActivity_20161017.this,
				initDimensions(), customerCode, unitCode, mobile,
				new ZeroChargeSubsidyCallback2(this, false));
		commissionPayTask.setRetryEnabled(debugTimeConsuming);

		commissionPayTask.setExtra(ecardCode);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			commissionPayTask.execute();
		} else {
			commissionPayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	// 读ISO卡
	private void readIsoCard() {
		// Reads the card's own files, then checks local logs before any query. readCard must
		// succeed before the first read, and that first read's response later forms cardNo, the
		// log lookup key.
		SeCardTask seCard = new SeCardTask();
		String cardNo = null;
		byte[] cardData, data, oneData, twoData;

		try {
			seCard.setIsoDep(initDimensions());

			ResData setResult = seCard.readCard();
			// If the ISO session fails but the tag also exposed a MifareClassic, the IsoDep is
			// cleared and the Mifare read runs instead; without one, only a snackbar and a reset
			// happen.
			if (setResult.getRESULT() != 100) {
				MifareClassic mifare = getMifareClassic();
				if (mifare != null) {
					setIsoDep((IsoDep) null); 
					setMifareClassic(mifare);
					readCampusCard();
					
					return;
				}
				
				showSnackbar(setResult.getMSG());
				resetView();
				
				return;
			}

			// Only this first read falls back to Mifare on a failed status; the two later reads
			// just report 2109 and reset.
			cardData = seCard.transceiveHex("00B0950A0A");
			if (!ApduUtil.isSuccess(cardData)) {
				MifareClassic mifare = getMifareClassic();
				if (mifare != null) {
					setIsoDep((IsoDep) null); 
					setMifareClassic(mifare);
					readCampusCard();
					return;
				}
				
				showSnackbar("读卡失败，请重新放卡（2109）");
				
				resetView();
				
				return;
			}

			data = seCard.transceiveHex("00B0968414");
			if (!ApduUtil.isSuccess(data)) {
				showSnackbar("读卡失败，请重新放卡（2109）");
				
				resetView();
				
				return;
			}

			// The number is decoded as UTF-8 and the holder name below as GBK, each trimmed, and
			// both go straight into the views.
			oneData = ApduUtil.getData(data);
			outId = ByteUtil.decode(
					oneData, 0, oneData.length, "UTF-8").trim();
			
			numberText.setText(outId);
			
			data = seCard.transceiveHex("00B0960214");
			if (!ApduUtil.isSuccess(data)) {
				showSnackbar("读卡失败，请重新放卡（2109）");
				
				resetView();
				
				return;
			}

			twoData = ApduUtil.getData(data);
			nameText.setText(ByteUtil.decode(
					twoData, 0, twoData.length, "gbk").trim());
			
			floatingLayer.show();
		} catch (Exception e) {
			e.printStackTrace();
			showSnackbar("读卡失败，请重新放卡（2109）");
			
			resetView();
			
			return;
		} finally {
			// finally closes the session on every exit, including the early returns inside the try
			// block.
			seCard.close();
		}
		
		// 卡号用作本地日志的查询条件
		cardNo = ApduUtil.toHex(cardData);
		ResData cardResData = checkPendingLogs(TextUtil.isNotEmpty(this.getCardId()) ?
				this.getCardId().concat(cardNo) : cardNo);
		// Code 101 (logs pending) stops here with the dialog showing; only code 100 starts the
		// query.
		if (cardResData.getRESULT() == -7) {
			finish();
			return;
		}
		if (cardResData.getRESULT() == 100) { 
			queryEcard();
		}
	}	
	
	// 读联卡
	private void readSupWisdomCard() {
		// Reads holder info from the card file, then queries the server. A connect failure reports
		// 2110, and failures after it report 2109.
		SeCardTask seCard = new SeCardTask();
		byte[] data;

		try {
			seCard.setIsoDep(initDimensions());

			try {
				seCard.connect();
			} catch (Exception e) {
				e.printStackTrace();
				showSnackbar("读卡失败，请重新放卡（2110）");
				resetView();
				
				return;
			}

			// 选择根目录
			data = seCard.transceiveHex("00A40000023F00");

			// Only this second select and the read below gate the flow; the first select's
			// response is overwritten without a status check.
			data = seCard.transceiveHex("00A4000002DF03");
			if (!ApduUtil.isSuccess(data)) {
				showSnackbar("读卡失败，请重新放卡（2109）");
				
				resetView();
				
				return;
			}

			data = seCard.transceiveHex("00B096006F");
			if (!ApduUtil.isSuccess(data)) {
				showSnackbar("读卡失败，请重新放卡（2109）");
				
				resetView();
				
				return;
			}
			data = ApduUtil.getData(data);

			// Fixed layout of the returned data: bytes 0 to 31 hold the GBK name and bytes 66 to
			// 85 the UTF-8 number. The outer catch turns any exception during these copies into a
			// 2109 failure.
			byte[] nameData = new byte[32];
			ByteUtil.copy(data, 0, nameData, 0, nameData.length);
			nameText.setText(ByteUtil.decode(
					nameData, 0, nameData.length, "gbk").trim());
			
			byte[] idNoData = new byte[20];
			ByteUtil.copy(data, 66, idNoData, 0, idNoData.length);
			outId = ByteUtil.decode(
					idNoData, 0, idNoData.length, "UTF-8").trim();
			
			numberText.setText(outId);
			
			floatingLayer.show();
		} catch (Exception e) {
			e.printStackTrace();
			showSnackbar("读卡失败，请重新放卡（2109）");

			resetView();
			
			return;
		} finally {
			seCard.close();
		}

		// Reached only on success, after finally has closed the session.
		queryEcard();
	}
	
	// 没有任务在执行时才退出
	private boolean exitIfIdle() {
		// Returns whether it finished, and dispatchKeyEvent uses that as its consumed flag; while
		// busy, the activity stays open and shows a snackbar.
		if (isTaskRunning(ecardTask)
				|| isTaskRunning(dispatchTask)
				|| isTaskRunning(commissionPayTask)
				|| isTaskRunning(drawMoneyTask)
				|| isTaskRunning(mifareCardTask)
				|| isTaskRunning(commissionRechargeTask)) {
			showSnackbar("任务正在执行，请不要退出...");
			return false;
		} else {
			finish();
			return true;
		}
	}

	/**
	 * Builds the whole UI in code. Numeric view ids tie the layout together: the RelativeLayout
	 * BELOW rules refer to 1, 2, 9 and 10, and onClick dispatches on 4 and 11, while case 7 is
	 * left to views reached through the adapter's button listener.
	 */
	@Override
	protected void setupViews() {
		// content
		RelativeLayout content = new RelativeLayout(this);
		content.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		content.setBackgroundColor(Color.parseColor("#F4F4F4"));
		setContentView(content);

		// topbar
		RelativeLayout topBar = new RelativeLayout(this);
		topBar.setId(1);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

		content.addView(topBar, topBarParams);

		TextView titleText = new TextView(this);
		titleText.setId(3);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Resources are looked up by name at run time; id 0 means the host app lacks the resource,
		// so texts fall back to literals and images are skipped.
		int id = ResourceUtil.getResourceId(this,
				"string", "fzinfo_string_topbar_title");
		if (id != 0) {
			titleText.setText(id);
		} else {
			titleText.setText("NFC领款");
		}
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setTextColor(Color.parseColor("#666666"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(getSpacing(), getSpacing(), getSpacing(), getSpacing());

		topBar.addView(titleText, titleTextParams);

		ImageButton leftSideButton = new ImageButton(this);
		leftSideButton.setId(4);
		RelativeLayout.LayoutParams leftSideButtonLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftSideButtonLayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftSideButtonLayoutParams
				.addRule(RelativeLayout.CENTER_VERTICAL);

		leftSideButton
				.setPadding(getSpacing(), getSpacing(), getWideSpacing(), getSpacing());
		leftSideButton.setBackgroundColor(Color
				.parseColor("#00000000"));
		id = ResourceUtil.getResourceId(this, "drawable",
				"fzinfo_drawable_topbar_back");
		if (id != 0) {
			leftSideButton.setImageResource(id);
		}
		leftSideButton.setOnClickListener(this);

		topBar.addView(leftSideButton, leftSideButtonLayoutParams);

		View line = new View(this);
		line.setId(2);
		line.setBackgroundColor(Color.parseColor("#D9D9D9"));
		RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				UiUtil.dpToPx(this, 0.8F));
		lineLayoutParams.addRule(RelativeLayout.BELOW, 1);
		content.addView(line, lineLayoutParams);

		// body
		LinearLayout body = new LinearLayout(this);
		RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bodyParams.addRule(RelativeLayout.BELOW, 2);
		body.setOrientation(LinearLayout.VERTICAL);
		// With weightSum 9 and a single child weighted 3.5, the prompt block gets its content
		// height plus 3.5/9 of the leftover space, and its bottom gravity places the card area at
		// that block's lower edge.
		body.setWeightSum(9);
		content.addView(body, bodyParams);

		LinearLayout nfcLayout = new LinearLayout(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams nfcLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				(float) 3.5);
		nfcLayout.setGravity(Gravity.BOTTOM);
		body.addView(nfcLayout, nfcLayoutParams);

		LinearLayout nfcSubLayout = new LinearLayout(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams nfcSubLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		nfcSubLayoutParams.setMargins(
				getSpacing() * 2, 0, getSpacing() * 2, 0);
		nfcSubLayout.setGravity(Gravity.CENTER);
		nfcSubLayout.setOrientation(LinearLayout.VERTICAL);
		id = ResourceUtil.getResourceId(this, "drawable",
				"fzinfo_drawable_content_cardbg");
		if (id != 0) {
			nfcSubLayout.setBackgroundResource(id);
		}
		nfcLayout.addView(nfcSubLayout, nfcSubLayoutParams);

		ImageView cardImage = new ImageView(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams cardImageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		id = ResourceUtil.getResourceId(this, "drawable",
				"fzinfo_drawable_content_card");
		if (id != 0) {
			cardImage.setImageResource(id);
		}
		nfcSubLayout.addView(cardImage, cardImageParams);

		TextView tipText = new TextView(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tipTextParams.setMargins(0, getWideSpacing(), 0, 0);
		tipText.setText("请将卡片贴于手机背面此区域中");
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tipText.setTextColor(Color.parseColor("#666666"));
		nfcSubLayout.addView(tipText, tipTextParams);

		// layer 持久展示的数据
		floatingLayer = new FloatingLayerView(
				FZinfoLKActivity_20161017.this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, getSpacing(), 0, 0);
		layoutParams.addRule(RelativeLayout.BELOW, 2);
		floatingLayer.setOrientation(LinearLayout.VERTICAL);
		// 默认隐藏, 读卡成功的情况下显示
		floatingLayer.setVisibility(View.GONE); 
		floatingLayer.setBackgroundColor(Color.parseColor("#F4F4F4"));
		content.addView(floatingLayer, layoutParams);

		LinearLayout subLayout = new LinearLayout(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		subLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		subLayout.setPadding(getWideSpacing(), getWideSpacing(), getSpacing(), getWideSpacing());
		subLayout.setOrientation(LinearLayout.HORIZONTAL);

		floatingLayer.addView(subLayout, subLayoutParams);

		TextView schoolLabel = new TextView(FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams schoolLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		schoolLabel.setText("学校：");
		schoolLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		schoolLabel.setTextColor(Color.parseColor("#666666"));

		subLayout.addView(schoolLabel, schoolLabelParams);

		schoolText = new TextView(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams outIdParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		outIdParams.setMargins(getLabelSpacing(), 0, 0, 0);
		schoolText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		schoolText.setTextColor(Color.parseColor("#999999"));

		subLayout.addView(schoolText, outIdParams);

		// name layout
		LinearLayout nameLayout = new LinearLayout(FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		nameLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		nameLayout.setPadding(getWideSpacing(), 0, getSpacing(), getWideSpacing());
		nameLayout.setOrientation(LinearLayout.HORIZONTAL);

		floatingLayer.addView(nameLayout, nameLayoutParams);

		TextView nameTextView = new TextView(FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams nameTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameTextView.setText("姓名：");

		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameTextView.setTextColor(Color.parseColor("#666666"));

		nameLayout.addView(nameTextView, nameTextViewParams);

		nameText = new TextView(
				FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.setMargins(getLabelSpacing(), 0, 0, 0);
		nameText.setText("");
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameText.setTextColor(Color.parseColor("#999999"));

		nameLayout.addView(nameText, nameParams);

		// outId layout
		LinearLayout outIdLayout = new LinearLayout(FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams outIdLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		outIdLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		outIdLayout.setPadding(getWideSpacing(), 0, getSpacing(), getWideSpacing());
		outIdLayout.setOrientation(LinearLayout.HORIZONTAL);

		floatingLayer.addView(outIdLayout, outIdLayoutParams);

		TextView numberTextView = new TextView(FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams numberTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberTextView.setText("学号：");
		numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		numberTextView.setTextColor(Color.parseColor("#666666"));

		outIdLayout.addView(numberTextView, numberTextViewParams);

		numberText = new TextView(FZinfoLKActivity_20161017.this);
		LinearLayout.LayoutParams numberLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberLayoutParams.setMargins(getLabelSpacing(), 0, 0, 0);
		numberText.setText("");
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		numberText.setTextColor(Color.parseColor("#999999"));

		outIdLayout.addView(numberText, numberLayoutParams);

		// header
		unclaimedLayout = new RelativeLayout(FZinfoLKActivity_20161017.this);

		unclaimedLayout.setId(5);
		LinearLayout.LayoutParams unclaimedLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		unclaimedLayoutParams.setMargins(0, getSpacing(), 0, 0);
		floatingLayer.addView(unclaimedLayout, unclaimedLayoutParams);

		TextView totalText = new TextView(
				FZinfoLKActivity_20161017.this);
		totalText.setId(9);
		RelativeLayout.LayoutParams totalTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		totalTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		totalText.setText("未领款");
		totalText.setPadding(getWideSpacing(), getSpacing(), getSpacing(), getSpacing());
		totalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		totalText.setTextColor(Color.parseColor("#666666"));
		totalText.setBackgroundColor(Color.parseColor("#FFFFFF"));

		unclaimedLayout.addView(totalText, totalTextParams);

		View line3 = new View(FZinfoLKActivity_20161017.this);
		line3.setId(10);
		line3.setBackgroundColor(Color.parseColor("#F2F2F2"));
		RelativeLayout.LayoutParams line3LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				UiUtil.dpToPx(FZinfoLKActivity_20161017.this, 0.8F));
		line3LayoutParams.addRule(RelativeLayout.BELOW, 9);
		unclaimedLayout.addView(line3, line3LayoutParams);
		
		listView = new ListView(FZinfoLKActivity_20161017.this);
		listView.setId(6);
		RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listViewLayoutParams.addRule(RelativeLayout.BELOW, 10);
		listView.setDivider(new ColorDrawable(Color
				.parseColor("#F2F2F2")));  
		
		listView.setDividerHeight(1);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setFocusable(true);
		listView.setFastScrollEnabled(true);

		unclaimedLayout.addView(listView, listViewLayoutParams);

		replacementAdapter = new ReplacementAdapter(
				FZinfoLKActivity_20161017.this);
		// The activity is the adapter's button listener, so clicks on views the adapter wires up
		// arrive in onClick.
		replacementAdapter.setButtonClickListener(this);
		listView.setAdapter(replacementAdapter);	

		emptyText = new TextView(
				FZinfoLKActivity_20161017.this);
		emptyText.setId(8);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(getWideSpacing(),
				UiUtil.dpToPx(FZinfoLKActivity_20161017.this, 30), getWideSpacing(), getWideSpacing());
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyText.setText("你已经领取全部未领款啦~");
		// Starts hidden; setResultVisible(false) shows it when a result has no rows.
		emptyText.setVisibility(View.GONE);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		emptyText.setTextColor(Color.parseColor("#666666"));
		id = ResourceUtil.getResourceId(this, "drawable",
				"fzinfo_drawable_status_lksuccess");
		if (id != 0) {
			emptyText.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
			emptyText.setCompoundDrawablePadding(getSpacing());
		}

		floatingLayer.addView(emptyText, textParams);

		queryButton = new Button(FZinfoLKActivity_20161017.this);
		queryButton.setId(11);
		LinearLayout.LayoutParams queryButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				UiUtil.dpToPx(FZinfoLKActivity_20161017.this, 38));
		queryButtonParams.setMargins(
				getWideSpacing(),
				UiUtil.dpToPx(FZinfoLKActivity_20161017.this, 30),
				getWideSpacing(), getWideSpacing());
		queryButton.setBackgroundColor(Color.parseColor("#FFB830"));
		queryButton.setText("查询未领款");

		queryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		queryButton.setTextColor(Color.parseColor("#FFFFFF"));
		queryButton.setGravity(Gravity.CENTER);
		queryButton.setOnClickListener(this);
		queryButton.setVisibility(View.GONE);

		floatingLayer.addView(queryButton,
				queryButtonParams);
	}

	@Override
	protected void handleIntent(Intent intent) {
		schoolText.setText(schoolName);

		// These are cleared before the busy check, so a tag that arrives mid-task is ignored but
		// still blanks outId and unclaimedDetail.
		outId = "";
		unclaimedDetail = null;

		if (intent == null) {
			setCardId(null);
			showSnackbar("读卡失败！");
			
			resetView();
			
			return;
		}

		// While any task is RUNNING, the new tag is dropped silently so the current card operation
		// is not disturbed.
		if (isTaskRunning(ecardTask) 
				|| isTaskRunning(dispatchTask)
				|| isTaskRunning(commissionPayTask)
				|| isTaskRunning(drawMoneyTask)
				|| isTaskRunning(mifareCardTask)
				|| isTaskRunning(commissionRechargeTask)) {
			return;
		}

		String action = intent.getAction();

		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// A discovery intent without EXTRA_TAG clears all three tag fields and reports 2110.
			if (tagFromIntent == null) {

				setIsoDep((IsoDep) null); 
				setMifareClassic((MifareClassic) null);
				setCardId(null);
				
				showSnackbar("读卡失败，请重新放卡（2110）");
				
				resetView();
				
				return;
			}
			// The tag ID is converted by ByteUtil.convertTagId and hex-encoded; this card ID keys
			// the adapter, the tasks and the local log lookup.
			setCardId(HexUtil.toHex(ByteUtil
					.convertTagId(tagFromIntent.getId())));
			
			IsoDep iso;
			if ((iso = IsoDep.get(tagFromIntent)) != null) {
				try {
					// MifareClassic is also captured for an IsoDep tag so that readIsoCard can
					// fall back to it; an exception here leaves it null.
					setMifareClassic(MifareClassic.get(tagFromIntent));
				} catch (Exception e) {
					e.printStackTrace();
					setMifareClassic((MifareClassic) null);
				}

				readByCardType(iso);
			} else {
				setIsoDep((IsoDep) null); 

				MifareClassic mifareClassic = null;

				// Non-IsoDep tag: a MifareClassic goes to readCampusCard, and a tag without one is
				// reported as unsupported and cleared.
				if ((mifareClassic = MifareClassic.get(
						tagFromIntent)) == null) {
					NfcA nfcA = null;

					if ((nfcA = NfcA.get(tagFromIntent)) != null) {
						showSnackbar("该手机暂不支持（2105）");

						byte[] atqa = null;
						try {
							atqa = nfcA.getAtqa();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The ATQA test only chooses which of two messages is uploaded; the user
						// sees the same 2105 snackbar either way, and a failure to read the ATQA
						// selects the second message.
						if (atqa != null
								&& atqa.length > 1
								&& atqa[1] == 0
								&& (atqa[0] == 0x04 || atqa[0] == 0x44
										|| atqa[0] == 0x02 || atqa[0] == 0x42)) {
							logUploadManager.upload(
									"NfcA",
									"mifareClassic == null && nfcA != null but Mifare Classic tag");	
						} else {
							logUploadManager.upload(
									"NfcA",
									"mifareClassic == null && nfcA != null");	
						}
						
					} else {
						showSnackbar("该手机暂不支持（2105）");
					}

					setMifareClassic((MifareClassic) null);
					setCardId(null);
					
					resetView();
				} else {
					setMifareClassic(mifareClassic);
					readCampusCard();
				}
			}
		} else {
			// Any other intent action clears the tag state and the overlay without a message.
			setIsoDep((IsoDep) null); 
			setMifareClassic((MifareClassic) null);
			setCardId(null);
			
			resetView();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On back key down, the result of exitIfIdle is returned instead of calling super, so the
		// default back handling never sees the down event; the up event and all other keys still
		// go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return exitIfIdle();
			}
		}
 
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 4:
			exitIfIdle();
			break;
		case 7:
			// The draw runs only when no task is RUNNING, and a click while busy is dropped
			// without feedback; IsoDep takes precedence over MifareClassic when both are present.
			if (!isTaskRunning(ecardTask) 
					&& !isTaskRunning(dispatchTask)
					&& !isTaskRunning(commissionPayTask)
					&& !isTaskRunning(drawMoneyTask)
					&& !isTaskRunning(mifareCardTask)
					&& !isTaskRunning(commissionRechargeTask)) {
				if(initDimensions() != null) {
					// The cardId argument is the account type saved on the adapter when the list
					// was filled, not a fresh getCardId().
					startReceive(replacementAdapter.getAccountType(),
							replacementAdapter.getItems());
				} else if(getMifareClassic() != null) {
					startDrawMoney(replacementAdapter.getAccountType(),
						replacementAdapter.getItems());
				} else {
					showSnackbar("读卡失败，请重新放卡（2110）");
					resetView();
				}
			}
			break;
		case 11:
			// Retry repeats only the step for the tag type still stored and, unlike the draw, has
			// no busy check.
			if(initDimensions() != null) {
				queryEcard();
			} else if(getMifareClassic() != null) {
				readCampusCard();
			} else {
				showSnackbar("读卡失败，请重新放卡（2110）");
				resetView();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		// parseIntent runs after super.onCreate; when it calls finish(), onCreate still returns
		// normally and the activity is torn down afterwards.
		parseIntent();
	}

	@Override
	protected void onDestroy() {
		// Each task that is RUNNING is cancelled before super.onDestroy; tasks that are not
		// running are left as they are.
		cancelTask(ecardTask);
		cancelTask(dispatchTask);
		cancelTask(commissionPayTask);
		cancelTask(mifareCardTask);
		cancelTask(drawMoneyTask);
		cancelTask(commissionRechargeTask);

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so saved values override what parseIntent read from the intent.
		// Each key is applied only when present, because empty strings and a false debug flag are
		// never saved.
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState
				.containsKey("KEY_PARAM_CUSTOMERCODE")) {
			customerCode = savedInstanceState
					.getString("KEY_PARAM_CUSTOMERCODE");
		}
		if (savedInstanceState
				.containsKey("KEY_PARAM_UNITCODE")) {
			unitCode = savedInstanceState
					.getString("KEY_PARAM_UNITCODE");
		}
		if (savedInstanceState
				.containsKey("KEY_PARAM_MOBILE")) {
			mobile = savedInstanceState
					.getString("KEY_PARAM_MOBILE");
		}
		if (savedInstanceState
				.containsKey("KEY_PARAM_USERID")) {
			userId = savedInstanceState
					.getString("KEY_PARAM_USERID");
		}
		if (savedInstanceState
				.containsKey("KEY_PARAM_SCHOOLNAME")) {
			schoolName = savedInstanceState
					.getString("KEY_PARAM_SCHOOLNAME");
		}
		
		if (savedInstanceState
				.containsKey("KEY_PARAM_ECARDCODE")) {
			// The restored ecardCode is taken as saved and does not pass through parseIntent's
			// enum match; the saved value is the one that match produced, or the default.
			ecardCode = savedInstanceState.getString(
					"KEY_PARAM_ECARDCODE");
		}
		
		if (savedInstanceState
				.containsKey("KEY_RES_OUTID")) {
			outId = savedInstanceState
					.getString("KEY_RES_OUTID");
		}
		
		if(savedInstanceState
				.containsKey("ResQueryUnclaimedDetail")) {
			unclaimedDetail = (ResQueryUnclaimedDetail4DL) savedInstanceState
					.getSerializable("ResQueryUnclaimedDetail");
		}
		
		if (savedInstanceState.containsKey(
				"KEY_PARAM_DEBUG_TIME_CONSUMING")) {
			debugTimeConsuming = savedInstanceState.getBoolean(
					"KEY_PARAM_DEBUG_TIME_CONSUMING", false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keys reuse the intent extra names; empty strings are skipped, so on restore those fields
		// keep the values parseIntent set.
		if (TextUtil.isNotEmpty(customerCode)) {
			outState.putString("KEY_PARAM_CUSTOMERCODE", customerCode);
		}
		if (TextUtil.isNotEmpty(unitCode)) {
			outState.putString("KEY_PARAM_UNITCODE", unitCode);
		}
		if (TextUtil.isNotEmpty(mobile)) {
			outState.putString("KEY_PARAM_MOBILE", mobile);
		}
		if (TextUtil.isNotEmpty(userId)) {
			outState.putString("KEY_PARAM_USERID", userId);
		}
		if (TextUtil.isNotEmpty(schoolName)) {
			outState.putString("KEY_PARAM_SCHOOLNAME", schoolName);
		}
		
		if (TextUtil.isNotEmpty(ecardCode)) {
			outState.putString("KEY_PARAM_ECARDCODE", ecardCode);
		}
		
		if (TextUtil.isNotEmpty(outId)) {
			outState.putString("KEY_RES_OUTID", outId);
		}
		// unclaimedDetail is stored as a Serializable under its own key, so a recreated activity
		// can still draw on the ECODE_DATALOOK path.
		if(unclaimedDetail != null) {
			outState.putSerializable("ResQueryUnclaimedDetail", unclaimedDetail);
		}
		
		if (debugTimeConsuming) {
			outState.putBoolean("KEY_PARAM_DEBUG_TIME_CONSUMING", debugTimeConsuming);
		}
	}
}
