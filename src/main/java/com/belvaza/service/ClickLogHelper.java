package com.belvaza.service;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSucessBannerResult;

/**
 * 记录点击类日志，由LogService定时上传。类型8、9上传点击对象id，其余类型上传日志内容
 */
public class ClickLogHelper {

	/** 首页推荐位点击 */
	public static final int TYPE_HOME_RECOMMEND = 8;
	/** 推送通知点击 */
	public static final int TYPE_PUSH_OPENED = 9;
	/** 首页弹框：点击区域 */
	public static final int TYPE_HOME_DIALOG = 6;
	/** 充值结果弹框：点击区域 */
	public static final int TYPE_CHARGE_DIALOG = 10;
	/** 充值成功页广告点击 */
	public static final int TYPE_CHARGE_BANNER = 11;
	/** 首页菜单（扫一扫、虚拟卡）点击 */
	public static final int TYPE_HOME_NAV = 12;
	/** 达人成长点击 */
	public static final int TYPE_TALENT_GROWTH = 13;

	private PayLogDao logDao = new PayLogDao();

	public ClickLogHelper() {
	}

	public ClickLogHelper(Context context) {
	}

	private void saveClick(int type, String clickId, String clickName) {
		logDao.insertLog(getUserId(), System.currentTimeMillis(), type, clickId, clickName, "", null);
	}

	private void saveContent(int type, String clickName, String content) {
		logDao.insertLog(getUserId(), System.currentTimeMillis(), type, "", clickName, "", content);
	}

	/**
	 * 没有登录用户时记为"0"
	 */
	private String getUserId() {
		LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if (loginUser == null || loginUser.getId() == null) {
			return "0";
		}
		return String.valueOf(loginUser.getId());
	}

	public void logHomeRecommendClick(String recommendId) {
		saveClick(TYPE_HOME_RECOMMEND, recommendId, "首页推荐位");
	}

	public void logChargeBannerClick(String messageId) {
		saveClick(TYPE_PUSH_OPENED, messageId, "推送消息");
	}

	public void logHomeDialogClick(String clickArea) {
		saveContent(TYPE_HOME_DIALOG, "首页弹框", clickArea);
	}

	public void logChargeDialogShow(String clickArea) {
		saveContent(TYPE_CHARGE_DIALOG, "充值结果弹框", clickArea);
	}

	public void logChargeBannerResultClick(ChargeSucessBannerResult banner) {
		saveContent(TYPE_CHARGE_BANNER, "充值成功页广告", String.valueOf(banner.getId()));
	}

	public void logHomeNavScan(String menuId) {
		saveContent(TYPE_HOME_NAV, "首页菜单", menuId);
	}

	public void logTalentGrowthClick(String talentId) {
		saveContent(TYPE_TALENT_GROWTH, "达人成长", talentId);
	}
}
