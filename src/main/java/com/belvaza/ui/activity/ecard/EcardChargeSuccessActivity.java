/*
 * Shows the confirmation after a charge: the deducted amount from the "money" extra, the user's
 * recharge prompt, an optional cached banner and a dialog shown after a delay. onCreate wires the
 * views before filling them, registers a receiver for two broadcast actions, and posts
 * ChargeDialogRunnable 500 ms later. Leaving through back sends a user-info change broadcast and
 * sets RESULT_OK, which lets the pay-way screen that opened this page under REQUEST_SUCCESS finish
 * too.
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogHelper;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.ecard.showbanner.ChargeBannerManager;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSucessBannerResult;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeDialogManager;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 充值成功
 *
 */
public class EcardChargeSuccessActivity extends AppBaseActivity {

	LoginUserResult user;

	LinearLayout findMachineLayout;// 查找圈存点布局
	private Button completeButton;// 完成按钮
	private TextView paidText;
	private TextView rechargePromptText;
	ChargeDialogManager payDialog;

	ApplicationPreference preference;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private static final String FZINFOLK_URL = "belvaza://app.example?page=fzinfolk";

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_charge_success;
	}

	/**
	 * http and https URLs open in JsMethodWebViewActivity; any other URL is sent as an implicit
	 * intent with that URI. Exceptions, such as no matching activity or a null URL, are printed,
	 * and the finally block logs the click in every case.
	 */
	final void openBanner(ChargeSucessBannerResult object) {
		String forwardUrl = object.getUrl();

		try {
			if (forwardUrl.startsWith("http")) {
				Intent intent = new Intent(this, JsMethodWebViewActivity.class);
				intent.putExtra("webpath", forwardUrl);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setData(Uri.parse(forwardUrl));
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			new ClickLogHelper().logChargeBannerResultClick(object);
		}

	}

	private void showPaidMessage() {
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("money")) {
			String money = getIntent().getExtras().getString("money");
			// The amount is inserted as passed in, e.g. "12.50" fills the %s; the text changes
			// only when the extra exists.
			paidText.setText(String.format("已扣款%s元,将在2小时内到账,并形成未领款.若48小时仍未到账,请咨询客服.", money));
		}
	}

	@Override
	protected void onCreate() {
		// user must be non-null, because initViews reads its recharge prompt.
		user = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
		initViews();
		// Runs after initViews because it writes to paidText, which is looked up there.
		showPaidMessage();
		registerResultReceiver();
		preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);

		showBanner();

		// ChargeDialogRunnable runs once on this thread, 500 ms after onCreate.
		new Handler().postDelayed(new ChargeDialogRunnable(this), 500);

	}

	private BroadcastReceiver resultReceiver = new ChargeResultReceiver(this);

	private void registerResultReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// Both actions are delivered to ChargeResultReceiver, which receives this activity.
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
		intentFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		registerReceiver(resultReceiver, intentFilter);
	}

	private void initViews() {
		paidText = (TextView) getViewById(R.id.textView2);
		rechargePromptText = (TextView) getViewById(R.id.textView4);
		rechargePromptText.setText(user.getRechargePrompt());

		findMachineLayout = (LinearLayout) getViewById(R.id.ecard_charge_findMachine);
		completeButton = (Button) getViewById(R.id.ecard_charge_complete);

		setTitleMessage("付款成功");
		setBackLineaVisiablity(true);
		// On devices with NFC the complete button reads "去领款" instead of its layout text.
		if (SystemApplication.hasNfc()) {
			completeButton.setText("去领款");
		}
		findMachineLayout.setOnClickListener(new DrawMachineClickListener(this));
		completeButton.setOnClickListener(new FinishClickListener(this));
		setHeadBackClickListener(new BackClickListener(this));
	}

	private void delayRefresh() {
		// TipsPopupRunnable runs once on this thread after 100 ms.
		new Handler().postDelayed(new TipsPopupRunnable(this), 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// resultReceiver is assigned when the object is built, so this check always passes and the
		// receiver is unregistered on every destroy.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
	}

	@Override
	protected boolean headTitleBackClick() {
		return true;
	}

	@Override
	protected boolean onBackClick() {
		// The broadcast and RESULT_OK are sent before the default back handling, so the caller
		// sees a successful result.
		sendBroadcast(new Intent("com.belvaza.ui.activity.mysetting.userinfo_change"));
		setResult(RESULT_OK);
		return super.onBackClick();
	}

	public void showBanner() {
		LinearLayout adLayout = (LinearLayout) getViewById(R.id.layout_ad);
		ChargeBannerManager chargeBannerManager = new ChargeBannerManager();
		// If the manager reports a cached banner but the file is gone, adLayout keeps the
		// visibility set in the layout.
		if (chargeBannerManager.hasCachedBanner()) {
			final ImageView banner = (ImageView) getViewById(R.id.iv_banner);
			// ImageHeightListener gets the banner view and runs before it is drawn.
			banner.getViewTreeObserver().addOnPreDrawListener(new ImageHeightListener(this, banner));
			File file = chargeBannerManager.getCachedBannerFile();
			if (file.exists()) {
				adLayout.setVisibility(View.VISIBLE);
				try {
					// Files ending in ".gif" are shown through GifDrawable; other files are
					// decoded as a bitmap, which is null when decoding fails.
					if (file.getName().endsWith(".gif")) {
						GifDrawable drawable = new GifDrawable(file);
						banner.setImageDrawable(drawable);
					} else {
						Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
						banner.setImageBitmap(bitmap);
					}
					banner.setOnClickListener(new BannerClickListener(this, chargeBannerManager));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

}
