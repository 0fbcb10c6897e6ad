/*
 * Runs an NFC screen that reads a campus card from a tapped tag, looks up amounts not yet claimed
 * for it, and writes chosen amounts onto the card through background tasks. onCreate validates the
 * launch extras in initNfc, handleIntent takes each discovered tag, and the IsoDep path or the
 * MifareClassic path reads the holder's name and student id, then starts a query task. The
 * handleQueryResult, handleClaimResult and handleTransResult methods fill the shared adapter or
 * show an empty or retry state. ecardCode picks one of three card variants in every read, query
 * and claim branch. The six task fields together act as a busy flag: new tags, claim clicks and
 * back presses are turned away while any of them is RUNNING.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.adapter.ReplacementAdapter;
import cn.drarara.nfc.ecard.fzinfolk.base.FZBaseNFCActivity;
import cn.drarara.nfc.ecard.fzinfolk.syslog.SysLogDao;
import cn.drarara.nfc.ecard.fzinfolk.util.ResourceUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.SdcardLogger;
import cn.drarara.nfc.ecard.fzinfolk.util.StringTruncator;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.ByteConverter;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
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
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardDispatchTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.EcardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.LogUploadManager;
import cn.drarara.nfc.ecard.fzinfolk.util.task.M1DrawMoneyTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.MifareCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.NfcInductionLoader;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.SeCardTask;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.CardKeyBean;
import cn.drarara.nfc.ecard.fzinfolk.widget.FloatingLayerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class FZinfoLKActivity extends FZBaseNFCActivity implements View.OnClickListener {

	/**
	 * These extra keys are also used as Bundle keys by onSaveInstanceState and
	 * onRestoreInstanceState, so a value keeps its key across a restart.
	 */
	public static final String KEY_PARAM_CUSTOMERCODE = "KEY_PARAM_CUSTOMERCODE";
	public static final String KEY_PARAM_UNITCODE = "KEY_PARAM_UNITCODE";
	public static final String KEY_PARAM_ECARDCODE = "KEY_PARAM_ECARDCODE";
	public static final String KEY_PARAM_MOBILE = "KEY_PARAM_MOBILE";
	public static final String KEY_PARAM_USERID = "KEY_PARAM_USERID";
	public static final String KEY_PARAM_SCHOOLNAME = "KEY_PARAM_SCHOOLNAME";
	/**
	 * Within this class, this key is used only to save and restore studentId.
	 */
	public static final String KEY_RES_OUTID = "KEY_RES_OUTID";
	public static final String KEY_RES_DATA = "KEY_RES_DATA";
	public static final String KEY_PARAM_DEBUG_TIME_CONSUMING = "KEY_PARAM_DEBUG_TIME_CONSUMING";
	public static final String ACTION_BROADCAST_LK_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS";
	public static final String ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS = "cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS";
	/**
	 * Read from the launch extra. It is handed to every task as its retry, debug, log or auto-read
	 * flag, and when true, initNfc also runs SdcardLogger.cleanOldLogs.
	 */
	private boolean debugTiming;
	private String customerCode;
	private String unitCode;
	private String mobileNumber;
	private String schoolName;
	/**
	 * Default variant, replaced by the launch extra when present. initNfc finishes the activity
	 * unless the truncateToFour form of the value equals that of some EcardCodeEnum constant.
	 */
	private String ecardCode = EcardCodeEnum.ECODE_CAP_T.toString();

	/**
	 * Built on first use by showFaqDialog and then reused; handleIntent dismisses it whenever a
	 * new intent arrives.
	 */
	Dialog faqDialog;
	GifImageView areaImage;
	/**
	 * Overlay holding the holder's details and the list. It is shown after a successful read and
	 * hidden by openNfcSettings.
	 */
	FloatingLayerView resultLayer;
	private TextView schoolText;
	TextView nameText;
	TextView studentIdText;
	private RelativeLayout listContainer;
	private ListView unclaimedList;
	private TextView emptyText;
	Button queryButton;
	/**
	 * Holds the rows that can be claimed. Its account type carries the card id, which onClick
	 * passes to the claim tasks as cardId.
	 */
	private ReplacementAdapter adapter;

	String userId;
	/**
	 * Cleared to an empty string at the start of every handleIntent and filled by whichever read
	 * path succeeds.
	 */
	String studentId;
	/**
	 * Set only by a successful handleQueryResult. The DATALOOK branch of startClaim hands it to
	 * its task, and it is serialized on save.
	 */
	private ResQueryUnclaimedDetail4DL queryDetail;

	private NfcInductionLoader cardQueryHelper;

	/**
	 * Each task field holds the latest task started for its kind. isTaskRunning checks all six
	 * before any new card work, and onDestroy cancels them.
	 */
	private MifareCardTask readCardTask;
	M1DrawMoneyTask claimMifareTask;
	CommissionRechargeTask chargeZeroTask;
	private EcardTask queryTask;
	EcardDispatchTask claimTask;
	CommissionPayTask checkRecordTask;

	private LogUploadManager logReporter;
	/**
	 * Handed to the Mifare read and claim tasks through setCardInfo.
	 */
	CardKeyBean cardKeyBean;

	Handler uiHandler = new WeakActivityHandler(this);

	/**
	 * Cancels with interruption only while the task is RUNNING. A null, pending or finished task
	 * is left alone, so onDestroy can pass every field without checks.
	 */
	private void cancelTask(AsyncTask<Integer, Integer, ResData> task) {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
	}

	/**
	 * Handles the result of a query task. On 100 it shows the holder details from the returned
	 * detail object and lists its trade records; -1 and -2 reset the screen and show the message;
	 * any other code switches to the retry state.
	 */
	void handleQueryResult(ResData resData) {
		switch (resData.getRESULT()) {
		case 100:
			ResQueryUnclaimedDetail4DL detail4DL = (ResQueryUnclaimedDetail4DL) resData.getTransParam();
			// Kept so that a later DATALOOK claim can pass the same detail object to its task.
			queryDetail = detail4DL;
			studentId = detail4DL.getIdserial();
			studentIdText.setText(studentId);
			nameText.setText(detail4DL.getUsername());
			resultLayer.show();
			List<UnclaimedRecord> records = detail4DL.getTradelist();
			if (records != null && records.size() > 0) {
				List<ResReplacementBean> items = new ArrayList<ResReplacementBean>();
				for (int i = 0; i < records.size(); i++) {
					UnclaimedRecord record = records.get(i);
					// The amount text is parsed as a plain int, so "1500" becomes 1500. Text that
					// is not an integer throws NumberFormatException here, and no code in this
					// method catches it.
					items.add(new ResReplacementBean(record.getTxid(), Integer.parseInt(record.getTxamt()), record.getTxname()));
				}
				// The account type must be set before the items, because the claim click reads
				// both back from the adapter.
				adapter.setAccountType(getCardId());
				adapter.replaceItems(items);
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			break;
		// Both codes hide the overlay and clear the list before the message is shown.
		case -2:
		case -1:
			openNfcSettings();
			showSnackbar(resData.getMSG());
			break;
		default:
			// showRetryState reveals the query button so the user can ask again without tapping
			// the card. A message over 30 characters goes to an alert dialog and a shorter one to
			// a snackbar, so a 40-character message opens an alert.
			showRetryState();
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackbar("获取未领款信息失败！");
			} else {
				if (resData.getMSG().length() > 30) {
					UiUtil.showAlert(this, resData.getMSG());
				} else {
					showSnackbar(resData.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * Handles the result of a claim-side task. isMifareClassic is only forwarded to
	 * RetryDialogListener, together with resData, on code 99. Codes 100 and 102 parse the body as
	 * a JSON list of ResReplacementBean.
	 */
	void handleClaimResult(final ResData resData, final boolean isMifareClassic) {
		List<ResReplacementBean> items = null;
		switch (resData.getRESULT()) {
		case 99:
			// The list is cleared before the dialog, so nothing can be claimed while the dialog is
			// open.
			setResultVisible(false);
			if (StringUtil.isNotEmpty(resData.getMSG())) {
				if (resData.getMSG().contains("充零")) {
					// The word "充零" in the server message is replaced with "冲零" before display;
					// messages without it are shown unchanged, and an empty message gets a fixed
					// prompt.
					showAlertDialog(this, false, new RetryDialogListener(this, isMifareClassic, resData), resData.getMSG().replaceAll("充零", "冲零"));
				} else {
					showAlertDialog(this, false, new RetryDialogListener(this, isMifareClassic, resData), resData.getMSG());
				}
			} else {
				showAlertDialog(this, false, new RetryDialogListener(this, isMifareClassic, resData), "冲零日期已到，请冲零！");
			}
			break;
		case 100:
			try {
				// A parse failure is only logged. items stays null, and the empty state is shown
				// instead of an error.
				items = JSONObject.parseArray(resData.getBODY(), ResReplacementBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (items != null && items.size() > 0) {
				adapter.setAccountType(getCardId());
				adapter.replaceItems(items);
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			break;
		// Rows exist but cannot be claimed yet, so a message is shown and the list is emptied.
		case 101:
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackbar("有未领款，但未到领取日期，暂不能领取！");
			} else {
				showSnackbar(resData.getMSG());
			}
			setResultVisible(false);
			break;
		case 102:
			try {
				items = JSONObject.parseArray(resData.getBODY(), ResReplacementBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unlike 100, this code shows the rows only when a non-empty message also came back;
			// otherwise the empty state is shown.
			if (items != null && items.size() > 0 && StringUtil.isNotEmpty(resData.getMSG())) {
				adapter.setAccountType(getCardId());
				adapter.replaceItems(items);
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			break;
		// Only -1 resets here; -2, unlike in handleQueryResult, falls through to the default retry
		// branch.
		case -1:
			openNfcSettings();
			showSnackbar(resData.getMSG());
			break;
		default:
			showRetryState();
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackbar("获取未领款信息失败！");
			} else {
				if (resData.getMSG().length() > 30) {
					UiUtil.showAlert(this, resData.getMSG());
				} else {
					showSnackbar(resData.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * Handles a result whose rows arrive ready-made in getTransSparams instead of as JSON. The
	 * unchecked cast assumes that value is a List of ResReplacementBean.
	 */
	void handleTransResult(ResData resData) {
		switch (resData.getRESULT()) {
		case 100:
			List<ResReplacementBean> items = (List<ResReplacementBean>) resData.getTransSparams();
			if (items != null && items.size() > 0) {
				adapter.setAccountType(getCardId());
				adapter.replaceItems(items);
				setResultVisible(true);
			} else {
				setResultVisible(false);
			}
			break;
		default:
			showRetryState();
			if (StringUtil.isEmpty(resData.getMSG())) {
				showSnackbar("获取未领款信息失败！");
			} else {
				if (resData.getMSG().length() > 30) {
					UiUtil.showAlert(this, resData.getMSG());
				} else {
					showSnackbar(resData.getMSG());
				}
			}
			break;
		}
	}

	/**
	 * Starts the IsoDep claim. Each variant uses its own EcardDispatchTask constructor: CAP_T
	 * passes items, DATALOOK passes the saved queryDetail instead of items, and SUPWISDOM passes
	 * items with cardId and IsoDep swapped in order.
	 */
	private void startClaim(String cardId, List<ResReplacementBean> items) {
		showProgress("正在领款，不要移动卡片哦", true);
		if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			claimTask = new EcardDispatchTask(this, getIsoDep(), cardId, customerCode, unitCode, mobileNumber, items, new LkSuccessCallback(this,
					false));
		} else if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString())))
			claimTask = new EcardDispatchTask(this, getIsoDep(), cardId, queryDetail, customerCode, unitCode, mobileNumber, new LkSuccessCallback(this,
					false));
		else if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString())))
			claimTask = new EcardDispatchTask(this, cardId, getIsoDep(), customerCode, unitCode, mobileNumber, items, new LkSuccessCallback(this,
					false));
		claimTask.setExtra(ecardCode);
		claimTask.setRetryEnabled(debugTiming);
		// Before API 11, execute() already ran tasks on a pool. From API 11, execute() runs tasks
		// one at a time, so the thread pool executor is named to keep this task from waiting
		// behind others.
		if (Build.VERSION.SDK_INT < 11) {
			claimTask.execute();
		} else {
			claimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Starts the claim on the MifareClassic path; the true in LkSuccessCallback marks this path,
	 * where startClaim passes false.
	 */
	private void startClaimMifare(String cardId, List<ResReplacementBean> items) {
		showProgress("正在领款，不要移动卡片哦", true);
		claimMifareTask = new M1DrawMoneyTask(this, getMifareClassic(), cardId, customerCode, unitCode, mobileNumber, items, new LkSuccessCallback(this, true));
		claimMifareTask.setCardInfo(cardKeyBean);
		claimMifareTask.setDebugMode(debugTiming);
		claimMifareTask.setExtra(ecardCode);
		if (Build.VERSION.SDK_INT < 11) {
			claimMifareTask.execute();
		} else {
			claimMifareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Reuses the claimTask field, so the busy check in handleIntent and onClick and the cancel in
	 * onDestroy also cover this upload.
	 */
	final void uploadSysLogs(String cardId, List<SysLog> items) {
		claimTask = new EcardDispatchTask(this, getIsoDep(), cardId, customerCode, unitCode, mobileNumber, new MessageTaskCallback(this), items);
		claimTask.setExtra(ecardCode);
		claimTask.setRetryEnabled(debugTiming);
		if (Build.VERSION.SDK_INT < 11) {
			claimTask.execute();
		} else {
			claimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Builds the MifareClassic charge-zero task. A body that is non-empty and parses as
	 * CommissionPayBodyBean is attached; an empty body or a parse failure leaves the task without
	 * one.
	 */
	void startChargeZero(String cardId, ResData resData) {
		chargeZeroTask = new CommissionRechargeTask(this, getMifareClassic(), cardId, customerCode, unitCode, mobileNumber,
				new ZeroChargeSubsidyCallback(this, true));
		if (StringUtil.isNotEmpty(resData.getBODY())) {
			CommissionPayBodyBean commissionPayBody = null;
			try {
				commissionPayBody = JSONObject.parseObject(resData.getBODY(), CommissionPayBodyBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (commissionPayBody != null) {
				chargeZeroTask.setCommissionPayBody(commissionPayBody);
			}
		}
		chargeZeroTask.setExtra(ecardCode);
		chargeZeroTask.setDebugMode(debugTiming);
		// The progress message is shown before the task starts, so it is on screen before any task
		// callback can run.
		showProgress("正在冲零，请稍候...");
		if (Build.VERSION.SDK_INT < 11) {
			chargeZeroTask.execute();
		} else {
			chargeZeroTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Loads the stored log rows whose asn matches cardId; only the content column is copied into
	 * SysLog objects. No matching rows give an empty list; an SQLiteException is logged and
	 * whatever was read so far is returned.
	 */
	private List<SysLog> readSysLogs(String cardId) {
		List<SysLog> sysLogs = new ArrayList<SysLog>();
		SysLogDao dao = null;
		Cursor cursor = null;
		try {
			dao = new SysLogDao(this);
			dao.open();
			cursor = dao.queryByAsn(new String[] { "id", "content" }, cardId);
			int number = cursor.getCount();
			cursor.moveToFirst();
			// moveToFirst on an empty cursor returns false; the count check keeps the do-while
			// from reading a row that does not exist.
			if (number > 0) {
				do {
					SysLog sysLog = new SysLog();
					sysLog.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
					sysLogs.add(sysLog);
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (dao != null) {
				dao.close();
			}
		}
		return sysLogs;
	}

	/**
	 * Switches between the list and the message that everything is claimed. Hiding also clears the
	 * adapter, so stale rows cannot be claimed later.
	 */
	private void setResultVisible(boolean visible) {
		if (visible) {
			emptyText.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		} else {
			adapter.clearItems();
			emptyText.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Decides whether the query may run after a card read. It returns 101 when stored logs exist
	 * (a dialog asks to write them and no query runs), -7 when customerCode or unitCode is empty
	 * (the caller finishes the activity), and 100 otherwise. For example, two stored rows give a
	 * dialog with count 2 and result 101.
	 */
	private ResData prepareLogWrite(String cardId) {
		List<SysLog> sysLogs = readSysLogs(cardId);
		ResData resData;
		if (sysLogs.size() > 0) {
			showAlertDialog(this, false, new SysLogDialogListener(this, getCardId(), sysLogs), String.format("您卡上存在%d笔补助冲零日期没写，为了您正常消费，请点击确定写入！", sysLogs.size()));
			resData = new ResData(101, "");
		} else {
			if (StringUtil.isEmpty(customerCode)) {
				// A resource id of 0 means the string is not defined, so the literal text is shown
				// instead.
				int resId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nocustomercode");
				if (resId > 0) {
					showToast(getString(resId));
				} else {
					showToast("未知组织机构信息！");
				}
				resData = new ResData(-7, "");
			} else if (StringUtil.isEmpty(unitCode)) {
				int resId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nounitcode");
				if (resId > 0) {
					showToast(getString(resId));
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

	/**
	 * Checks the launch extras in order: customer code, unit code, then card variant. The first
	 * check that fails shows a toast and finishes the activity, so the loader, log reporter and
	 * cancel listener below exist only after every check passes.
	 */
	private void initNfc() {
		Intent intent = getIntent();
		if (!intent.hasExtra(KEY_PARAM_CUSTOMERCODE)) {
			int resId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nocustomercode");
			if (resId > 0) {
				showToast(resId);
			} else {
				showToast("学校信息没有配置，请联系官方客服（2111）");
			}
			finish();
			return;
		} else if (!intent.hasExtra(KEY_PARAM_UNITCODE)) {
			int resId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_nfc_nounitcode");
			if (resId > 0) {
				showToast(resId);
			} else {
				showToast("一卡通编码没有配置，请联系官方客服（2112）");
			}
			finish();
			return;
		} else {
			// Without the extra, ecardCode keeps its CAP_T default and the variant check still
			// runs on it.
			if (intent.hasExtra(KEY_PARAM_ECARDCODE)) {
				ecardCode = intent.getStringExtra(KEY_PARAM_ECARDCODE);
			}
			if (!StringUtil.isEmpty(ecardCode)) {
				boolean isPlug = false;
				for (EcardCodeEnum code : EcardCodeEnum.values()) {
					// A value passes if its truncateToFour form equals that of any enum constant;
					// the loop stops at the first match.
					if (StringTruncator.truncateToFour(ecardCode).equals(StringTruncator.truncateToFour(code.toString()))) {
						isPlug = true;
						break;
					}
				}
				if (!isPlug) {
					showToast("一卡通版本配置有误，请联系官方客服（2114）");
					finish();
					return;
				}
			} else {
				showToast("一卡通版本没有配置，请联系官方客服（2113）");
				finish();
				return;
			}
			customerCode = intent.getStringExtra(KEY_PARAM_CUSTOMERCODE);
			unitCode = intent.getStringExtra(KEY_PARAM_UNITCODE);
			if (intent.hasExtra(KEY_PARAM_MOBILE)) {
				mobileNumber = intent.getStringExtra(KEY_PARAM_MOBILE);
			}
			if (intent.hasExtra(KEY_PARAM_USERID)) {
				userId = intent.getStringExtra(KEY_PARAM_USERID);
			}
			if (intent.hasExtra(KEY_PARAM_SCHOOLNAME)) {
				schoolName = intent.getStringExtra(KEY_PARAM_SCHOOLNAME);
			}
			if (intent.hasExtra(KEY_PARAM_DEBUG_TIME_CONSUMING)) {
				debugTiming = intent.getBooleanExtra(KEY_PARAM_DEBUG_TIME_CONSUMING, false);
			}
			if (debugTiming) {
				SdcardLogger.cleanOldLogs(this);
			}
			cardQueryHelper = new NfcInductionLoader();
			// Starts loading the image for the card area on screen; InductionImageListener
			// receives the outcome.
			cardQueryHelper.fetchNfcInduction(this, customerCode, unitCode, mobileNumber, new InductionImageListener(this));
			logReporter = new LogUploadManager(this, customerCode, unitCode, mobileNumber);
			// CancelTasksListener is registered with the base class through setCancelListener.
			setCancelListener(new CancelTasksListener(this));
			return;
		}
	}

	/**
	 * Opens nothing: it hides the result overlay and empties the list. Every read or query failure
	 * in this class uses it as its reset.
	 */
	final void openNfcSettings() {
		resultLayer.hide();
		adapter.clearItems();
	}

	/**
	 * Reads the card through MifareClassic with the current card id. ReadCardTaskListener gets the
	 * result, and the key data in cardKeyBean is passed along.
	 */
	final void startReadCampusCard() {
		showProgress("正在读取校园卡信息，不要移开哦", false);
		readCardTask = new MifareCardTask(this, getCardId(), getMifareClassic(), customerCode, unitCode, mobileNumber, new ReadCardTaskListener(this));
		readCardTask.setCardInfo(cardKeyBean);
		readCardTask.setExtra(ecardCode);
		readCardTask.setDebugMode(debugTiming);
		if (Build.VERSION.SDK_INT < 11) {
			readCardTask.execute();
		} else {
			readCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Reads a CAP_T card over IsoDep. When the first card read or the first fixed read fails and
	 * the tag also exposes MifareClassic, IsoDep is cleared and the Mifare read starts instead, so
	 * later claim clicks take the Mifare branch. Only a full success reaches the code after the
	 * try.
	 */
	private void readMifareCard() {
		SeCardTask task = new SeCardTask();
		byte[] cardPureId = null;
		try {
			task.setIsoDep(getIsoDep());
			ResData resData = task.readCard();
			if (resData.getRESULT() == 100) {
				cardPureId = task.transceiveHex("00B0950A0A");
				if (CardDataUtil.isSuccess(cardPureId)) {
					// 读取学号
					byte[] studentIdData = task.transceiveHex("00B0968414");
					if (CardDataUtil.isSuccess(studentIdData)) {
						// The trailing status word is removed before decoding so that it does not
						// show up as text.
						studentIdData = CardDataUtil.stripStatusWord(studentIdData);
						// The student id is decoded as UTF-8 and the name below as GBK. trim also
						// drops NUL padding, because String.trim removes every character up to
						// U+0020.
						studentId = ByteConverter.decodeString(studentIdData, 0, studentIdData.length, "UTF-8").trim();
						studentIdText.setText(studentId);
					} else {
						showSnackbar("读卡失败，请重新放卡（2109）");
						openNfcSettings();
						return;
					}
					byte[] nameData = task.transceiveHex("00B0960214");
					if (CardDataUtil.isSuccess(nameData)) {
						nameData = CardDataUtil.stripStatusWord(nameData);
						nameText.setText(ByteConverter.decodeString(nameData, 0, nameData.length, "gbk").trim());
					} else {
						showSnackbar("读卡失败，请重新放卡（2109）");
						openNfcSettings();
						return;
					}
					resultLayer.show();
				} else {
					MifareClassic mifareClassic = getMifareClassic();
					if (mifareClassic != null) {
						setIsoDep(null);
						setMifareClassic(mifareClassic);
						startReadCampusCard();
						return;
					} else {
						showSnackbar("读卡失败，请重新放卡（2109）");
						openNfcSettings();
						return;
					}
				}
			} else {
				MifareClassic mifareClassic = getMifareClassic();
				if (mifareClassic != null) {
					setIsoDep(null);
					setMifareClassic(mifareClassic);
					startReadCampusCard();
					return;
				} else {
					showSnackbar(resData.getMSG());
					openNfcSettings();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			showSnackbar("读卡失败，请重新放卡（2109）");
			openNfcSettings();
			return;
		} finally {
			// The task is closed on every exit path, including the early returns, before any
			// further step starts.
			task.close();
		}
		// The hex of the first read's response is added to the tag id to form the key for the
		// stored logs. With no tag id, the hex alone is used.
		String hexId = CardDataUtil.toHexString(cardPureId);
		String cardId = StringUtil.isNotEmpty(getCardId()) ? getCardId().concat(hexId) : hexId;
		ResData resData = prepareLogWrite(cardId);
		// On 101, the write dialog is already open, so neither branch runs and the query waits.
		if (resData.getRESULT() == -7) {
			finish();
		} else if (resData.getRESULT() == 100) {
			startQueryUnclaimed();
		}
	}

	/**
	 * Reads a SUPWISDOM card over IsoDep. A connect failure reports code 2110; the response to the
	 * first select is not checked, but a failed second select stops the read. One block is then
	 * read and split into fields.
	 */
	private void readSupwisdomCard() {
		SeCardTask task = new SeCardTask();
		try {
			task.setIsoDep(getIsoDep());
			try {
				task.connect();
			} catch (Exception e) {
				e.printStackTrace();
				showSnackbar("读卡失败，请重新放卡（2110）");
				openNfcSettings();
				return;
			}
			task.transceiveHex("00A40000023F00");
			byte[] data = task.transceiveHex("00A4000002DF03");
			if (!CardDataUtil.isSuccess(data)) {
				showSnackbar("读卡失败，请重新放卡（2109）");
				openNfcSettings();
				return;
			}
			byte[] appAreaData = task.transceiveHex("00B096006F");
			if (CardDataUtil.isSuccess(appAreaData)) {
				appAreaData = CardDataUtil.stripStatusWord(appAreaData);
				byte[] nameData = new byte[32];
				// The first 32 bytes of the block hold the name, decoded as GBK.
				ByteConverter.copyBytes(appAreaData, 0, nameData, 0, nameData.length);
				nameText.setText(ByteConverter.decodeString(nameData, 0, nameData.length, "gbk").trim());
				byte[] IDData = new byte[20];
				// Bytes 66 to 85 hold the student id, decoded as UTF-8. A response too short for
				// this slice ends in the catch below and shows the read failure.
				ByteConverter.copyBytes(appAreaData, 66, IDData, 0, IDData.length);
				studentId = ByteConverter.decodeString(IDData, 0, IDData.length, "UTF-8").trim();
				studentIdText.setText(studentId);
				resultLayer.show();
			} else {
				showSnackbar("读卡失败，请重新放卡（2109）");
				openNfcSettings();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showSnackbar("读卡失败，请重新放卡（2109）");
			openNfcSettings();
			return;
		} finally {
			task.close();
		}
		// Runs only after the block was read and the task closed; every failure path returns
		// earlier.
		startQueryUnclaimed();
	}

	/**
	 * Starts the unclaimed-amount query for the current variant. CAP_T passes only IsoDep,
	 * DATALOOK passes the card id and IsoDep, SUPWISDOM passes only the card id. EcardCodeCallback
	 * gets the card id as it was at start.
	 */
	final void startQueryUnclaimed() {
		if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			queryTask = new EcardTask(this, getIsoDep(), customerCode, unitCode, mobileNumber, new EcardCodeCallback(this, getCardId()));
		} else if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			queryTask = new EcardTask(this, getCardId(), getIsoDep(), customerCode, unitCode, mobileNumber, new EcardCodeCallback(this, getCardId()));
		} else if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			queryTask = new EcardTask(this, getCardId(), customerCode, unitCode, mobileNumber, new EcardCodeCallback(this, getCardId()));
		}
		queryTask.setExtra(ecardCode);
		// Unlike the other tasks, this one takes debugTiming as its auto-read flag.
		queryTask.setAutoReadEnabled(debugTiming);
		if (Build.VERSION.SDK_INT < 11) {
			queryTask.execute();
		} else {
			queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Hides both the list and the empty message, leaving only the query button; setupViews creates
	 * that button hidden.
	 */
	final void showRetryState() {
		queryButton.setVisibility(View.VISIBLE);
		adapter.clearItems();
		emptyText.setVisibility(View.GONE);
		listContainer.setVisibility(View.GONE);
	}

	/**
	 * Runs the record check over IsoDep. Its ZeroChargeSubsidyCallback gets false, while
	 * startChargeZero passes true for the MifareClassic path.
	 */
	final void startCheckRecords() {
		checkRecordTask = new CommissionPayTask(this, getIsoDep(), customerCode, unitCode, mobileNumber, new ZeroChargeSubsidyCallback(this, false));
		checkRecordTask.setLogEnabled(debugTiming);
		checkRecordTask.setExtra(ecardCode);
		if (Build.VERSION.SDK_INT < 11) {
			checkRecordTask.execute();
		} else {
			checkRecordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private boolean isTaskRunning(AsyncTask<Integer, Integer, ResData> task) {
		return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
	}

	/**
	 * Builds the help dialog once and shows it. The style "dialog" is tried first, then the
	 * fullscreen style, then the default theme. The window is set to full size at 0.8 opacity on
	 * every call, after show, once the window exists.
	 */
	private Dialog showFaqDialog() {
		if (faqDialog == null) {
			int dialogStyleId = ResourceUtil.getResourceId(this, "style", "dialog");
			if (dialogStyleId != 0) {
				faqDialog = new Dialog(this, dialogStyleId);
			} else {
				dialogStyleId = ResourceUtil.getResourceId(this, "style", "fzinfo_style_nfc_fullscreen_dialog");
				if (dialogStyleId != 0) {
					faqDialog = new Dialog(this, dialogStyleId);
				} else {
					faqDialog = new Dialog(this);
				}
			}
			faqDialog.setCanceledOnTouchOutside(false);
			ScrollView scrollView = new ScrollView(this);
			scrollView.setFadingEdgeLength(0);
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			scrollView.setVerticalScrollBarEnabled(false);
			ViewGroup.LayoutParams scrollViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout dialogContent = new LinearLayout(this);
			dialogContent.setPadding(0, getPaddingMedium(), 0, getPaddingMedium());
			dialogContent.setBackgroundColor(Color.parseColor("#666666"));
			dialogContent.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams dialogContentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialogContent.setClickable(true);
			// The whole content area is clickable and wired to DismissDialogListener.
			dialogContent.setOnClickListener(new DismissDialogListener(this));
			scrollView.addView(dialogContent, dialogContentParams);
			int childCount = 0;
			// Looks up images numbered 1 to 4 and adds only those that exist. childCount keeps the
			// positions gapless: if image 2 is missing, images 1, 3 and 4 land at positions 0, 1
			// and 2.
			for (int i = 0; i < 4; i++) {
				int faqId = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_nfc_faq_".concat(String.valueOf(i + 1)));
				if (faqId != 0) {
					ImageView faqView = new ImageView(this);
					faqView.setScaleType(ImageView.ScaleType.FIT_XY);
					faqView.setImageResource(faqId);
					LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					dialogContent.addView(faqView, childCount++, imageParams);
				}
			}
			// Android requires window features to be requested before content is set, so this call
			// must stay ahead of setContentView.
			faqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			faqDialog.setContentView(scrollView, scrollViewParams);
		}
		faqDialog.show();
		Window window = faqDialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.alpha = 0.8f;
			window.setAttributes(layoutParams);
			window.getDecorView().setPadding(0, 0, 0, 0);
		}
		return faqDialog;
	}

	/**
	 * Finishes only when none of the six tasks is running and returns true in that case; otherwise
	 * it shows a wait message and returns false.
	 */
	private boolean handleBackPressed() {
		boolean isExit = false;
		if (!isTaskRunning(queryTask) && !isTaskRunning(claimTask) && !isTaskRunning(checkRecordTask) && !isTaskRunning(claimMifareTask)
				&& !isTaskRunning(readCardTask) && !isTaskRunning(chargeZeroTask)) {
			finish();
			isExit = true;
		} else {
			showSnackbar("任务正在执行，请不要退出...");
		}
		return isExit;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key's down event never reaches super, so the default back handling does not
		// run; a running task keeps the screen open.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return handleBackPressed();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Dispatches on the numeric view ids assigned in setupViews. Id 7 is not assigned there; this
	 * activity is also set as the adapter's button listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 4:
			// 返回
			handleBackPressed();
			break;
		case 7:
			// 领取
			if (isTaskRunning(queryTask) || isTaskRunning(claimTask) || isTaskRunning(checkRecordTask) || isTaskRunning(claimMifareTask)
					|| isTaskRunning(readCardTask) || isTaskRunning(chargeZeroTask)) {
				break;
			}
			// IsoDep takes precedence. The card id and rows come from the adapter, as last set by
			// a result handler.
			if (getIsoDep() != null) {
				startClaim(adapter.getAccountType(), adapter.getItems());
			} else if (getMifareClassic() != null) {
				startClaimMifare(adapter.getAccountType(), adapter.getItems());
			} else {
				showSnackbar("读卡失败，请重新放卡（2110）");
				openNfcSettings();
			}
			break;
		case 11:
			// 查未领款
			if (getIsoDep() != null) {
				startQueryUnclaimed();
			} else if (getMifareClassic() != null) {
				startReadCampusCard();
			} else {
				showSnackbar("读卡失败，请重新放卡（2110）");
				openNfcSettings();
			}
			break;
		case 14:
			// 常见问题
			showFaqDialog();
			break;
		// Opens a help page through a custom-scheme URI whose data parameter is JSON. If no
		// activity handles it, startActivity throws and the exception is only logged.
		case 16:
			// 帮助
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(String.format(Locale.CHINA, "campusapp://app.example?page=webBrowser&data={\"url\":\"%1$s\"}",
						"https://tsm.app.example/admin/nfc/model.html")));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the whole screen in code. The numeric ids are used both for the RelativeLayout
	 * placement rules and for the onClick switch, so changing an id means updating both: 4 back,
	 * 11 query, 14 questions, 16 help.
	 */
	@Override
	protected void setupViews() {
		RelativeLayout mainView = new RelativeLayout(this);
		mainView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mainView.setBackgroundColor(Color.parseColor("#F4F4F4"));
		setContentView(mainView);

		RelativeLayout topBar = new RelativeLayout(this);
		topBar.setId(1);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mainView.addView(topBar, topBarParams);

		TextView title = new TextView(this);
		title.setId(3);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		int titleId = ResourceUtil.getResourceId(this, "string", "fzinfo_string_topbar_title");
		if (titleId != 0) {
			title.setText(titleId);
		} else {
			title.setText("NFC领款");
		}
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setTextColor(Color.parseColor("#666666"));
		title.setGravity(Gravity.CENTER);
		title.setPadding(getPaddingMedium(), getPaddingMedium(), getPaddingMedium(), getPaddingMedium());
		topBar.addView(title, titleParams);

		ImageButton backButton = new ImageButton(this);
		backButton.setId(4);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setPadding(getPaddingMedium(), getPaddingMedium(), getPaddingLarge(), getPaddingMedium());
		backButton.setBackgroundColor(Color.parseColor("#00000000"));
		int backIconId = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_topbar_back");
		if (backIconId != 0) {
			backButton.setImageResource(backIconId);
		}
		backButton.setOnClickListener(this);
		topBar.addView(backButton, backParams);

		View divider = new View(this);
		divider.setId(2);
		divider.setBackgroundColor(Color.parseColor("#D9D9D9"));
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(this, 0.8f));
		// The divider sits below the top bar, id 1, and the content below the divider, id 2.
		dividerParams.addRule(RelativeLayout.BELOW, 1);
		mainView.addView(divider, dividerParams);

		RelativeLayout content = new RelativeLayout(this);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, 2);
		mainView.addView(content, contentParams);

		TextView textInfo = new TextView(this);
		textInfo.setId(12);
		textInfo.setTextColor(Color.parseColor("#666666"));
		textInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textInfo.setText("　　NFC领款是基于NFC手机的特点面向示例平台用户所提供的一项黑科技功能，支持银行圈存领款、第三方支付充值领款、补助领款、补卡后的冻结金额领取。本功能支持的领款类目与本校一卡通系统所开通的功能相关，存在差异化。");
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textParams.setMargins(getPaddingLarge(), getPaddingMedium() * 2, getPaddingLarge(), getPaddingLarge());
		textInfo.setLineSpacing(1, 1.5f);
		content.addView(textInfo, textParams);

		areaImage = new GifImageView(this);
		areaImage.setId(13);
		RelativeLayout.LayoutParams heroParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		heroParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		heroParams.addRule(RelativeLayout.BELOW, 12);
		int helperIconId = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_nfc_area_unknown");
		if (helperIconId != 0) {
			areaImage.setImageResource(helperIconId);
		}
		content.addView(areaImage, heroParams);

		TextView helperHint = new TextView(this);
		helperHint.setId(15);
		RelativeLayout.LayoutParams helperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		helperParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helperParams.addRule(RelativeLayout.BELOW, 13);
		helperParams.setMargins(0, getPaddingSmall(), 0, 0);
		helperHint.setText("请将卡放在指定的区域");
		helperHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		helperHint.setTextColor(Color.parseColor("#FF9E35"));
		content.addView(helperHint, helperParams);

		// The help button exists only when its drawable resource is found, so id 16 may never be
		// clicked.
		int EverClickId = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_nfc_area_help");
		if (EverClickId != 0) {
			ImageButton EverCliButton = new ImageButton(this);
			EverCliButton.setId(16);
			RelativeLayout.LayoutParams EverCliParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			EverCliParams.setMargins(0, getPaddingMedium() / 3, 0, 0);
			EverCliParams.addRule(RelativeLayout.BELOW, 13);
			// Placed below the image, id 13, and to the right of the hint text, id 15.
			EverCliParams.addRule(RelativeLayout.RIGHT_OF, 15);
			EverCliButton.setPadding(getPaddingSmall() / 2, getPaddingSmall(), getPaddingMedium(), getPaddingSmall());
			EverCliButton.setBackgroundColor(Color.parseColor("#00000000"));
			EverCliButton.setImageResource(EverClickId);
			EverCliButton.setOnClickListener(this);
			content.addView(EverCliButton, EverCliParams);
		}

		Button faqButton = new Button(this);
		faqButton.setId(14);
		RelativeLayout.LayoutParams faqParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		faqParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		faqParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		faqParams.setMargins(0, 0, 0, getPaddingLarge());
		faqButton.setText("常见问题>>");
		faqButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		faqButton.setTextColor(UiUtil.createColorStateList(Color.parseColor("#999999"), Color.parseColor("#666666"), 0, 0));
		faqButton.setBackgroundColor(Color.parseColor("#00000000"));
		faqButton.setOnClickListener(this);
		content.addView(faqButton, faqParams);

		// Added to mainView after the content, so when visible it is drawn over the intro, image
		// and buttons. It starts GONE until a card is read.
		resultLayer = new FloatingLayerView(this);
		RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layerParams.setMargins(0, getPaddingMedium(), 0, 0);
		layerParams.addRule(RelativeLayout.BELOW, 2);
		resultLayer.setOrientation(LinearLayout.VERTICAL);
		resultLayer.setVisibility(View.GONE);
		resultLayer.setBackgroundColor(Color.parseColor("#F4F4F4"));
		mainView.addView(resultLayer, layerParams);

		LinearLayout schoolLayout = new LinearLayout(this);
		LinearLayout.LayoutParams schoolParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		schoolLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		schoolLayout.setPadding(getPaddingLarge(), getPaddingLarge(), getPaddingMedium(), getPaddingLarge());
		schoolLayout.setOrientation(LinearLayout.HORIZONTAL);
		resultLayer.addView(schoolLayout, schoolParams);

		TextView schoolTag = new TextView(this);
		LinearLayout.LayoutParams schoolTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		schoolTag.setText("学校：");
		schoolTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		schoolTag.setTextColor(Color.parseColor("#666666"));
		schoolLayout.addView(schoolTag, schoolTagParams);

		schoolText = new TextView(this);
		LinearLayout.LayoutParams schoolValParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		schoolValParams.setMargins(getPaddingSmall(), 0, 0, 0);
		schoolText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		schoolText.setTextColor(Color.parseColor("#999999"));
		schoolLayout.addView(schoolText, schoolValParams);

		LinearLayout nameLayout = new LinearLayout(this);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		nameLayout.setPadding(getPaddingLarge(), 0, getPaddingMedium(), getPaddingLarge());
		nameLayout.setOrientation(LinearLayout.HORIZONTAL);
		resultLayer.addView(nameLayout, nameParams);

		TextView nameTag = new TextView(this);
		LinearLayout.LayoutParams nameTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameTag.setText("姓名：");
		nameTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameTag.setTextColor(Color.parseColor("#666666"));
		nameLayout.addView(nameTag, nameTagParams);

		nameText = new TextView(this);
		LinearLayout.LayoutParams nameValParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameValParams.setMargins(getPaddingSmall(), 0, 0, 0);
		nameText.setText("");
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameText.setTextColor(Color.parseColor("#999999"));
		nameLayout.addView(nameText, nameValParams);

		LinearLayout studentIdLayout = new LinearLayout(this);
		LinearLayout.LayoutParams studentIdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		studentIdLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		studentIdLayout.setPadding(getPaddingLarge(), 0, getPaddingMedium(), getPaddingLarge());
		studentIdLayout.setOrientation(LinearLayout.HORIZONTAL);
		resultLayer.addView(studentIdLayout, studentIdParams);

		TextView studentIdTag = new TextView(this);
		LinearLayout.LayoutParams studentIdTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		studentIdTag.setText("学号：");
		studentIdTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		studentIdTag.setTextColor(Color.parseColor("#666666"));
		studentIdLayout.addView(studentIdTag, studentIdTagParams);

		studentIdText = new TextView(this);
		LinearLayout.LayoutParams studentIdValParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		studentIdValParams.setMargins(getPaddingSmall(), 0, 0, 0);
		studentIdText.setText("");
		studentIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		studentIdText.setTextColor(Color.parseColor("#999999"));
		studentIdLayout.addView(studentIdText, studentIdValParams);

		listContainer = new RelativeLayout(this);
		listContainer.setId(5);
		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tableParams.setMargins(0, getPaddingMedium(), 0, 0);
		resultLayer.addView(listContainer, tableParams);

		TextView headerText = new TextView(this);
		headerText.setId(9);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerText.setText("未领款");
		headerText.setPadding(getPaddingLarge(), getPaddingMedium(), getPaddingMedium(), getPaddingMedium());
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		headerText.setTextColor(Color.parseColor("#666666"));
		headerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
		listContainer.addView(headerText, headerParams);

		View dividerHead = new View(this);
		dividerHead.setId(10);
		dividerHead.setBackgroundColor(Color.parseColor("#F2F2F2"));
		RelativeLayout.LayoutParams dividerHeadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(this, 0.8f));
		dividerHeadParams.addRule(RelativeLayout.BELOW, 9);
		listContainer.addView(dividerHead, dividerHeadParams);

		unclaimedList = new ListView(this);
		unclaimedList.setId(6);
		RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		recyclerParams.addRule(RelativeLayout.BELOW, 10);
		unclaimedList.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
		unclaimedList.setDividerHeight(1);
		unclaimedList.setCacheColorHint(Color.parseColor("#00000000"));
		unclaimedList.setFocusable(true);
		unclaimedList.setFastScrollEnabled(true);
		listContainer.addView(unclaimedList, recyclerParams);

		// Registering this activity on the adapter sends its button clicks to onClick.
		adapter = new ReplacementAdapter(this);
		adapter.setButtonClickListener(this);
		unclaimedList.setAdapter(adapter);

		// Shown only by setResultVisible(false) when there is nothing left to claim.
		emptyText = new TextView(this);
		emptyText.setId(8);
		LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		emptyParams.setMargins(getPaddingLarge(), UiUtil.dpToPx(this, 30), getPaddingLarge(), getPaddingLarge());
		emptyParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyText.setText("你已经领取全部未领款啦~");
		emptyText.setVisibility(View.GONE);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		emptyText.setTextColor(Color.parseColor("#666666"));
		int doneIcon = ResourceUtil.getResourceId(this, "drawable", "fzinfo_drawable_status_lksuccess");
		if (doneIcon != 0) {
			emptyText.setCompoundDrawablesWithIntrinsicBounds(doneIcon, 0, 0, 0);
			emptyText.setCompoundDrawablePadding(getPaddingMedium());
		}
		resultLayer.addView(emptyText, emptyParams);

		// Hidden until showRetryState makes it visible after a failed query.
		queryButton = new Button(this);
		queryButton.setId(11);
		LinearLayout.LayoutParams queryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(this, 38));
		queryParams.setMargins(getPaddingLarge(), UiUtil.dpToPx(this, 30), getPaddingLarge(), getPaddingLarge());
		queryButton.setBackgroundColor(Color.parseColor("#FFB830"));
		queryButton.setText("查询未领款");
		queryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		queryButton.setTextColor(Color.parseColor("#FFFFFF"));
		queryButton.setGravity(Gravity.CENTER);
		queryButton.setOnClickListener(this);
		queryButton.setVisibility(View.GONE);
		resultLayer.addView(queryButton, queryParams);
	}

	/**
	 * super runs first, then initNfc, which may call finish before any tag arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNfc();
	}

	/**
	 * Cancels all running tasks before the base class tears down; claimTask also covers a log
	 * upload from uploadSysLogs.
	 */
	@Override
	protected void onDestroy() {
		// initNfc() may have finished before the loader was created
		if (cardQueryHelper != null) {
			cardQueryHelper.cancelAll();
		}
		cancelTask(queryTask);
		cancelTask(claimTask);
		cancelTask(checkRecordTask);
		cancelTask(readCardTask);
		cancelTask(claimMifareTask);
		cancelTask(chargeZeroTask);
		super.onDestroy();
	}

	/**
	 * Handles each new intent. The dialog is dismissed and the student id and query detail are
	 * cleared first, even when the tag is then ignored because a task is busy. With IsoDep the
	 * card goes to readIsoDepCard; with only MifareClassic the Mifare read starts; anything else
	 * resets the screen.
	 */
	@Override
	protected void handleIntent(Intent intent) {
		if (faqDialog != null) {
			faqDialog.dismiss();
		}
		schoolText.setText(schoolName);
		studentId = "";
		queryDetail = null;
		if (intent == null) {
			setCardId(null);
			showSnackbar("读卡失败！");
			openNfcSettings();
			return;
		}
		if (isTaskRunning(queryTask) || isTaskRunning(claimTask) || isTaskRunning(checkRecordTask) || isTaskRunning(claimMifareTask)
				|| isTaskRunning(readCardTask) || isTaskRunning(chargeZeroTask)) {
			return;
		}
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag != null) {
				// The tag id, converted to hex and formatted, becomes the card id used by every
				// later step.
				setCardId(HexUtil.formatCardId(ByteConverter.bytesToHex(tag.getId())));
			} else {
				setIsoDep(null);
				setMifareClassic(null);
				setCardId(null);
				showSnackbar("读卡失败，请重新放卡（2110）");
				openNfcSettings();
				return;
			}
			IsoDep isoDep = IsoDep.get(tag);
			if (isoDep != null) {
				try {
					// MifareClassic is also stored for an IsoDep tag, so readMifareCard can fall
					// back to it; a lookup failure leaves it null.
					setMifareClassic(MifareClassic.get(tag));
				} catch (Exception e) {
					e.printStackTrace();
					setMifareClassic(null);
				}
				readIsoDepCard(isoDep);
				return;
			} else {// 判断支不支持M1 S50
				setIsoDep(null);
				MifareClassic mifareClassic = MifareClassic.get(tag);
				if (mifareClassic != null) {
					setMifareClassic(mifareClassic);
					startReadCampusCard();
					return;
				}
				// An NfcA tag with no MifareClassic support is reported as unsupported. The ATQA
				// check only chooses which of two messages goes to the log reporter.
				NfcA nfcA = NfcA.get(tag);
				if (nfcA != null) {
					showSnackbar("该手机暂不支持（2105）");
					byte[] atqa = null;
					try {
						atqa = nfcA.getAtqa();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (atqa != null && atqa.length > 1 && atqa[1] == 0x00 && ((atqa[0] == 0x04 || atqa[0] == 0x44 || atqa[0] == 0x02 || atqa[0] == 0x42))) {
						logReporter.upload("NfcA", "mifareClassic == null && nfcA != null but Mifare Classic tag");
					} else {
						logReporter.upload("NfcA", "mifareClassic == null && nfcA != null");
					}
				} else {
					showSnackbar("该手机暂不支持（2105）");
				}
				setMifareClassic(null);
				setCardId(null);
				openNfcSettings();
				return;
			}
		}
		// Any action other than the three NFC discovery actions clears all card state and resets
		// the screen.
		setIsoDep(null);
		setMifareClassic(null);
		setCardId(null);
		openNfcSettings();
	}

	/**
	 * Stores IsoDep through the base class and reads by variant. DATALOOK does no local read and
	 * goes straight to the query.
	 */
	private void readIsoDepCard(IsoDep isoDep) {
		super.setIsoDep(isoDep);
		if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_CAP_T.toString()))) {
			readMifareCard();
		} else if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_DATALOOK.toString()))) {
			startQueryUnclaimed();
		} else if (StringTruncator.truncateToTwo(ecardCode).equals(StringTruncator.truncateToTwo(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
			readSupwisdomCard();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each field is restored only when its key is present; onSaveInstanceState skips empty
		// values, so those fields keep whatever they already hold.
		if (savedInstanceState.containsKey(KEY_PARAM_CUSTOMERCODE)) {
			customerCode = savedInstanceState.getString(KEY_PARAM_CUSTOMERCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_UNITCODE)) {
			unitCode = savedInstanceState.getString(KEY_PARAM_UNITCODE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_MOBILE)) {
			mobileNumber = savedInstanceState.getString(KEY_PARAM_MOBILE);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_USERID))
			userId = savedInstanceState.getString(KEY_PARAM_USERID);
		if (savedInstanceState.containsKey(KEY_PARAM_SCHOOLNAME)) {
			schoolName = savedInstanceState.getString(KEY_PARAM_SCHOOLNAME);
		}
		if (savedInstanceState.containsKey(KEY_PARAM_ECARDCODE)) {
			ecardCode = savedInstanceState.getString(KEY_PARAM_ECARDCODE);
		}
		if (savedInstanceState.containsKey(KEY_RES_OUTID)) {
			studentId = savedInstanceState.getString(KEY_RES_OUTID);
		}
		if (savedInstanceState.containsKey("ResQueryUnclaimedDetail")) {
			queryDetail = (ResQueryUnclaimedDetail4DL) savedInstanceState.getSerializable("ResQueryUnclaimedDetail");
		}
		if (savedInstanceState.containsKey(KEY_PARAM_DEBUG_TIME_CONSUMING)) {
			debugTiming = savedInstanceState.getBoolean(KEY_PARAM_DEBUG_TIME_CONSUMING, false);
		}
	}

	/**
	 * Saves only non-empty strings, the query detail when set, and debugTiming only when true; the
	 * detail goes under its own literal key, which onRestoreInstanceState reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (StringUtil.isNotEmpty(customerCode)) {
			outState.putString(KEY_PARAM_CUSTOMERCODE, customerCode);
		}
		if (StringUtil.isNotEmpty(unitCode)) {
			outState.putString(KEY_PARAM_UNITCODE, unitCode);
		}
		if (StringUtil.isNotEmpty(mobileNumber)) {
			outState.putString(KEY_PARAM_MOBILE, mobileNumber);
		}
		if (StringUtil.isNotEmpty(userId))
			outState.putString(KEY_PARAM_USERID, userId);
		if (StringUtil.isNotEmpty(schoolName)) {
			outState.putString(KEY_PARAM_SCHOOLNAME, schoolName);
		}
		if (StringUtil.isNotEmpty(ecardCode)) {
			outState.putString(KEY_PARAM_ECARDCODE, ecardCode);
		}
		if (StringUtil.isNotEmpty(studentId)) {
			outState.putString(KEY_RES_OUTID, studentId);
		}
		if (queryDetail != null) {
			outState.putSerializable("ResQueryUnclaimedDetail", queryDetail);
		}
		if (debugTiming) {
			outState.putBoolean(KEY_PARAM_DEBUG_TIME_CONSUMING, debugTiming);
		}
	}
}
