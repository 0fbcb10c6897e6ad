/*
 * Wraps one named preference store holding login session data, remote server settings, cached user
 * JSON and display flags, with typed getters that supply a default when a key is absent. Every
 * accessor goes through prefs, which stays null until setContext creates the DefaultVariable, so
 * setContext must run before any other call. Object values are stored as fastjson text and parsed
 * back on read, and getServerUrl assembles its URL from the separate remote keys. Static constants
 * hold share texts, page addresses, intent extra keys and request codes used elsewhere.
 */
package com.beldatix.app.support;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.UserDetail;
import com.beldatix.mobile.client.simp.DefaultUserDetail;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.activity.guide.GuideInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 封装系统的所有设置信息
 */
public class ApplicationPreference implements ContextAware {
	/**
	 * Name of the preference file passed to DefaultVariable in setContext; changing it leaves
	 * everything already stored under the old file unread.
	 */
	private static final String KEY_PREF_FILE = "com.beldatix.myapp.app.pref";
	private static final String DEFAULT_SERVER_URL = "https://server.campus-app.example/campus/";
	
	private static final String KEY_PAY_SUCCESS_DIALOG_COUNT = "attr_pay_sucess_dialog_count";
	private static final String KEY_PAY_SUCCESS_DIALOG_DATE = "attr_pay_sucess_dialog_date";
	private static final String KEY_HOLD_HARMLESS_DIALOG = "attr_hold_harmless_dialog";
	private static final String KEY_UPDATE_RED_DOT = "app.update.red.doc";
	private static final String KEY_THIRD_LOGIN_TYPE = "app.third_login.type";
	/** 服务端的会话标识 */
	private static final String KEY_SESSION = "app.m_session";
	/** 上次网络通信使用的TOKEN */
	private static final String KEY_APP_KEY = "app.key";
	/** 登录TOKEN，由服务端生成的不重复的字符串 */
	private static final String KEY_TOKEN = "app.token";
	/** 登录帐号名 */
	private static final String KEY_LOGIN_NAME = "app.login_name";
	/** 记住登录密码 */
	private static final String KEY_REMEMBER_PASS = "app.remember_pass";
	/** 上次登录密码 */
	private static final String KEY_PASSWORD = "app.password";
	/** 自动登录 */
	private static final String KEY_AUTO_LOGIN = "app.auto_login";
	/** 消息提示声音 */
	private static final String KEY_MESSAGE_TIP_SOUND = "app.message_tip_sound";
	/** 基础的存放文件夹路径 */
	private static final String KEY_BASE_FOLDER = "app.base_folder";
	/** 用户头像路径 */
	private static final String KEY_USER_PHOTO = "app.user_photo";
	/** 用户详细信息 */
	private static final String KEY_USER_DETAIL = "app.user_detail";
	/** 用户信息 */
	private static final String KEY_USER_INFO = "app.user_info";
	/** 行政区 */
	private static final String KEY_SEC_LIST = "app.sec_list";
	/** 用户引导信息 */
	private static final String KEY_USER_GUIDE = "app.user_guide";
	
	/** 远程服务器可用 */
	private static final String KEY_REMOTE_AVAILABLE = "app.remote.available";
	/** 远程服务器IP地址 */
	private static final String KEY_REMOTE_IP = "app.remote.ip";
	/** 远程服务器端口 */
	private static final String KEY_REMOTE_PORT = "app.remote.port";
	
	/**
	 * Format text whose %s takes the topic name.
	 */
	public static final String SHARE_TOPIC_TEXT = "我们都在讨论%s，你也来参与吧";
	
	private static final String KEY_REMOTE_SERVICE = "app.remote.service";
	
	/**
	 * 同步聊天群列表
	 */
	private static final String KEY_SYNC_CHAT_GROUP ="app.synch.chat.group";
	
	/** 远程服务器IP在本地列表中的位置 */
	private static final String KEY_REMOTE_IP_POSITION = "app.remote.ip.position";
	
	/** 卡系统(TSM)服务器地址，未设置时用客户端自带的地址 */
	private static final String KEY_REMOTE_TSM_URL = "app.remote.tsm.url";
	
	/** 远程服务器HTTPS */
	private static final String KEY_REMOTE_HTTPS = "app.remote.https";
	
	/** 闪屏照片对应的修改时间 */
	private static final String KEY_SPLASH_PHOTO_TIME = "app.splash.photo.time";
	
	/** 首页弹框id */
	private static final String KEY_HOME_DIALOG_ID = "app.home.dialog.id";
	
	/** eCard服务开通状态，可用或不可用 */
	private static final String KEY_ECARD_SERVER_STATE = "app.ecard.server.state";
	/** eCard服务照片对应的修改时间 */
	private static final String KEY_ECARD_SERVER_PHOTO_TIME = "app.ecard.server.photo.time";
	
	/** 充值横通告栏 */
	private static final String KEY_CHARGE_SUCCESS_BANNER = "app.charge.sucess.banner";
	/** 充值横通告栏修改时间 */
	private static final String KEY_CHARGE_SUCCESS_BANNER_PHOTO_TIME = "app.charge.sucess.banner.photo.time";
	/** 充值成功弹出框的内容 */
	private static final String KEY_CHARGE_SUCCESS_DIALOG = "app.charge.sucess.dialog";
	/** 充值成功弹出框的修改时间 */
	private static final String KEY_CHARGE_SUCCESS_DIALOG_PHOTO_TIME = "app.charge.sucess.dialog.photo.time";
	
	/** 侧滑引导提示语 */
	private static final String KEY_SWIPE_BACK_TIP = "app.swipe.back.tip";
	
	/** share --- --- --- --- */
	public static final String SHARE_TOPIC_DESC = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
    public static final String TOPIC_SHARE_URL = "http://server.campus-app.example/YKT_Interface/v2/plugs/topicShare/index.html";
    public static final String SHARE_APP_TEXT = "给校园卡充值的APP，还能给女神点赞，你造吗？戳戳戳下载";
    public static final String SHARE_CHAT_TEXT = "海内存知己，天涯若比邻。来玩校APP里找我聊天吧~ ";
    public static final String DOWNLOAD_URL = "http://server.campus-app.example/down";
	
	/** 相关协议 */
	public static final String AGREEMENT_URL = "http://m.campus-app.example/h5/html/jmf_agreement.html";
	/** 关于我们 */
	public static final String INFORMATION_URL = "http://info.partner-site.example/jsyh/html/information.html";
	/** 充值 */
	public static final String PAYMENT_URL = "http://pay.bank-partner.example/CloudPayment/user/pay.do";
	public static final String CAMPUS_BASE_URL = "https://server.campus-app.example/campus/";
	/** 帮助 */
	public static final String FAQ_URL = "http://m.campus-app.example/h5/jmf_faq/index.html";
	
	/**
	 * Intent extra keys shared by screens that pass user and chat group data.
	 */
	public static final String EXTRA_USER_ID = "userId";
	
	public static final String EXTRA_GROUP_ID = "gid";
	
	public static final String EXTRA_GROUP_NAME = "gname";
	/**
	 * 群的拥有者的id
	 */
	public static final String EXTRA_GROUP_MEMBER = "gmember";
	/**
	 * 群成员的id
	 */
	public static final String EXTRA_GROUP_MEMBERS = "gmembers";
	
	public static final String SYNC_CHAT_GROUP_ACTION = "syn_chatgroup";
	
	public static final String CHAT_GROUP_OPER_TYPE = "chatgroup_opertype"; 
	
	public static final String CHAT_GROUP_OPERATE = "chatgroup_operate";
	
	public static final String CHAT_GROUP_MSG_ID = "chatgroup_msgid";
	
	public static final String DEFAULT_CITY_TEXT="郑州";
	
	public static final String CATALOG_CHAT_MSG_CENTER_FOREGROUND="CataLog_chatMsgCenter_foreground";
	
	public static final int RESULT_CODE_NONE=0;
	public static final int REQUEST_CODE_FIRST=0x65;
	public static final int REQUEST_CODE_SECOND=0x66;
	public static final int REQUEST_CODE_THIRD=0x67;
	
	/**
	 * Appended to getServerUrl() before formatting; %1$s is replaced by the user id.
	 */
	private static String USER_PIC_PATH_FORMAT = "~/userPic//%1$s.jpg";
	
	/**
	 * Backing store for every accessor; null until setContext, so any call before it throws
	 * NullPointerException.
	 */
	private Variable prefs = null;
	
	public String getEcardServerPhotoTime() {
		return prefs.get(KEY_ECARD_SERVER_PHOTO_TIME, "");
	}
	
	public String getChargeSuccessBanner() {
		// Returns null, not an empty string, when absent, as do the other charge-success getters
		// and getPaySuccessDialogDate.
		return prefs.get(KEY_CHARGE_SUCCESS_BANNER, null);
	}
	
	public String getChargeSuccessBannerPhotoTime() {
		return prefs.get(KEY_CHARGE_SUCCESS_BANNER_PHOTO_TIME, null);
	}
	
	public String getChargeSuccessDialog() {
		return prefs.get(KEY_CHARGE_SUCCESS_DIALOG, null);
	}
	
	public String getChargeSuccessDialogPhotoTime() {
		return prefs.get(KEY_CHARGE_SUCCESS_DIALOG_PHOTO_TIME, null);
	}
	/**
	 * 清除登录产生的数据
	 */
	public void clearSession() {
		// Clears only these five login keys; user info, user photo, remember-pass, auto-login and
		// the remote server settings are kept.
		this.setSession(null);
		this.setLoginName(null);
		this.setPassword(null);
		this.setUserDetail(null);
		this.setToken(null);
	}
	
	public int getRemoteIpPosition() {
		// Defaults to 0 when never set.
		return prefs.get(KEY_REMOTE_IP_POSITION, 0);
	}
	
	public int getPaySuccessDialogCount() {
		return prefs.get(KEY_PAY_SUCCESS_DIALOG_COUNT, 0);
	}
	
	public String getPaySuccessDialogDate() {
		return prefs.get(KEY_PAY_SUCCESS_DIALOG_DATE, null);
	}
	
	public String getHoldHarmlessDialog() {
		return prefs.get(KEY_HOLD_HARMLESS_DIALOG, "");
	}
	
	public int getSwipeBackTip() {
		return prefs.get(KEY_SWIPE_BACK_TIP, 0);
	}
	
	public String getServerUrl() {
		String url = "";
		// When the remote flag is off, the stored ip, port, https and service values are ignored
		// and the built-in default URL is returned.
		if(isRemoteAvailable()) {
			StringBuilder buffer = new StringBuilder();
			// isRemoteHttps defaults to false, so plain http is used unless the flag was set.
			if(this.isRemoteHttps()) {
				buffer.append("https://");
			}
			else {
				buffer.append("http://");
			}
			String ip = getRemoteIp();
			buffer.append(ip);
			int port = getRemotePort();
			if(port != 80) {	//端口号为80的不添加
				buffer.append(":").append(port);
			}
			String service = getRemoteService();
			if(!StringUtils.isEmpty(service)) {
				buffer.append("/").append(service);
			}
			// The trailing slash is always added so callers can append relative paths, as
			// getUserPicPath does.
			buffer.append("/");
			
			url = buffer.toString();
		}
		else {
			url = DEFAULT_SERVER_URL;
		}
		
		return url;
	}
	
	public String getTsmServerUrl(String defaultUrl) {
		// The caller supplies the fallback, and nothing is stored when it is used.
		return prefs.get(KEY_REMOTE_TSM_URL, defaultUrl);
	}
	
	public void setTsmServerUrl(String value) {
		prefs.put(KEY_REMOTE_TSM_URL, value);
	}
	
	public void setThirdLoginType(int value) {
		prefs.put(KEY_THIRD_LOGIN_TYPE, value);
	}
	
	/**
	 * @param value 首页弹框的id
	 */
	public void setHomeDialogId(long value) {
		prefs.put(KEY_HOME_DIALOG_ID, value);
	}
	
	public void setUserDetail(UserDetail detail) {
		if(detail != null) {
			// Stored as fastjson text and read back by getUserDetail as a DefaultUserDetail, so
			// fields must survive that round trip.
			String json = JSON.toJSONString(detail);
			prefs.put(KEY_USER_DETAIL, json);
		}
		else {
			prefs.put(KEY_USER_DETAIL, null);
		}
	}
	
	public void setUserInfo(LoginUserResult info) {
		if(info != null) {
			// Same JSON round trip as setUserDetail, read back by getUserInfo as a
			// LoginUserResult.
			String json = JSON.toJSONString(info);
			prefs.put(KEY_USER_INFO, json);
		}
		else {
			prefs.put(KEY_USER_INFO, null);
		}
	}
	
	public void setUpdateRedDot(UpdateRedDot result) {
		if(result!=null){
			String json = JSON.toJSONString(result);
			prefs.put(KEY_UPDATE_RED_DOT, json);
			// Only after a non-null result is stored does this call
			// UnreadPoller.updateUnreadCount, with an empty ContentValues; a null result changes
			// nothing.
			UnreadPoller.updateUnreadCount(new ContentValues());
		}
	}
	
	public void setUserGuide(GuideInfo guide) {
		if(guide != null) {
			String json = JSON.toJSONString(guide);
			prefs.put(KEY_USER_GUIDE, json);
		}
		else {
			prefs.put(KEY_USER_GUIDE, null);
		}
	}
	
	public void setSyncChatGroup(String groupid,boolean sync){
		// The group id is appended directly to the key prefix, so group 42 uses key
		// app.synch.chat.group42 and each group has its own flag.
		prefs.put(KEY_SYNC_CHAT_GROUP+groupid, sync);
	}
	
	public void setSecList(List<String> secList) {
		// A null or empty list leaves the previously stored value in place.
		if(!StringUtils.isEmptyList(secList)) {
			StringBuilder buffer = new StringBuilder();
			for(int i = 0 ; i < secList.size() ; i++) {
				// Joins with commas and no spaces, e.g. [A, B, C] becomes A,B,C.
				if(i > 0) { buffer.append(","); }
				buffer.append(secList.get(i));
			}
			prefs.put(KEY_SEC_LIST, buffer.toString());
		}
	}
	
	public void setRememberPass(boolean value) {
		prefs.put(KEY_REMEMBER_PASS, value);
	}
	
	/**
	 * @param groupid
	 * @return true 表示已经同步，false 表示未同步
	 */
	public boolean isSyncChatGroup(String groupid){
		// Defaults to false for any group never marked.
		return prefs.get(KEY_SYNC_CHAT_GROUP+groupid,false); 
	}
	
	public String getSession() {
		return prefs.get(KEY_SESSION, "");
	}
	
	public void setRemotePort(int value) {
		prefs.put(KEY_REMOTE_PORT, value);
	}
	
	/**
	 * 设置服务端的会话标识
	 * @param value
	 */
	public void setSession(String value) {
		prefs.put(KEY_SESSION, value);
	}
	
	/**
	 * 设置自动登录标识
	 * @param value
	 */
	public void setAutoLogin(boolean value) {
		prefs.put(KEY_AUTO_LOGIN, value);
	}
	
	/**
	 * 获取上次网络通讯使用的令牌
	 * @return
	 */
	public String getAppKey() {
		return prefs.get(KEY_APP_KEY, "");
	}
	
	public void setRemoteIpPosition(int value) {
		prefs.put(KEY_REMOTE_IP_POSITION, value);
	}
	
	/**
	 * 设置本次网络通讯使用的令牌
	 * @param value
	 */
	public void setAppKey(String value) {
		prefs.put(KEY_APP_KEY, value);
	}
	
	/**
	 * 设置消息提示声
	 * @param value
	 */
	public void setMessageTipSound(boolean value) {
		prefs.put(KEY_MESSAGE_TIP_SOUND, value);
	}
	
	/**
	 * 获取登录TOKEN
	 * @return
	 */
	public String getToken() {
		return prefs.get(KEY_TOKEN, "");
	}
	
	public void setPaySuccessDialogCount(int value) {
		prefs.put(KEY_PAY_SUCCESS_DIALOG_COUNT, value);
	}
	
	/**
	 * 设置登录TOKEN
	 * @param token
	 */
	public void setToken(String token) {
		prefs.put(KEY_TOKEN, token);
	}
	
	public void setRemoteAvailable(boolean value) {
		prefs.put(KEY_REMOTE_AVAILABLE, value);
	}
	
	public String getLoginName() {
		return prefs.get(KEY_LOGIN_NAME, "");
	}
	
	public void setSwipeBackTip(int value) {
		prefs.put(KEY_SWIPE_BACK_TIP, value);
	}
	
	/**
	 * 设置用户登录帐号
	 * @param name
	 */
	public void setLoginName(String name) {
		prefs.put(KEY_LOGIN_NAME, name);
	}
	
	public void setRemoteHttps(boolean value) {
		prefs.put(KEY_REMOTE_HTTPS, value);
	}
	
	public String getPassword() {
		return prefs.get(KEY_PASSWORD, "");
	}

	/**
	 * 缓存密码
	 * @param password
	 */
	public void setPassword(String password) {
		prefs.put(KEY_PASSWORD, password);
	}
	
	public String getBaseFolder() {
		return prefs.get(KEY_BASE_FOLDER, "");
	}
	
	public void setBaseFolder(String base) {
		prefs.put(KEY_BASE_FOLDER, base);
	}
	
	/**
	 * 获取用户头像
	 * @return
	 */
	public String getUserPhoto() {
		return prefs.get(KEY_USER_PHOTO, "");
	}
	
	/**
	 * 设置用户头像
	 * @param photo
	 */
	public void setUserPhoto(String photo) {
		prefs.put(KEY_USER_PHOTO, photo);
	}
	
	/**
	 * 获取用户详细信息
	 * @return
	 */
	public DefaultUserDetail getUserDetail() {
		String json = prefs.get(KEY_USER_DETAIL, "");
		DefaultUserDetail detail = null;
		if(StringUtils.isEmpty(json)) {
		}
		else {
			// Empty or absent text yields null, so callers must null-check the result.
			detail = JSONObject.parseObject(json, DefaultUserDetail.class);
		}
		
		return detail;
	}
	
	public void setRemoteIp(String value) {
		// An empty value is ignored, so this cannot clear a stored ip.
		if(!StringUtils.isEmpty(value)) {
			prefs.put(KEY_REMOTE_IP, value);
		}
	}
	
	public LoginUserResult getUserInfo() {
		String json = prefs.get(KEY_USER_INFO, "");
		LoginUserResult info = null;
		if(StringUtils.isEmpty(json)) {
		}
		else {
			// Returns null when nothing is stored, as getUserDetail does.
			info = JSONObject.parseObject(json, LoginUserResult.class);
		}
		
		return info;
	}
	
	public void setRemoteService(String value) {
		// Null is turned into an empty string, which getServerUrl treats as no service segment.
		value = StringUtils.isEmpty(value) ? "" : value;
		prefs.put(KEY_REMOTE_SERVICE, value);
	}
	
	/**
	 * 根据userId来获取对应的用户头像图片地址
	 * @param userId
	 * @return
	 */
	public String getUserPicPath(String userId) {
		// The server URL is joined to the format before formatting, so a base ending in / with
		// user id 7 gives base/~/userPic//7.jpg.
		return String.format(getServerUrl() + USER_PIC_PATH_FORMAT, userId);
	}
	
	/**
	 * 获取行政区
	 * @return
	 */
	public List<String> getSecList() {
		String page = prefs.get(KEY_SEC_LIST, "");
		List<String> list = null;
		if(StringUtils.isEmpty(page)) {
		}
		else {
			// Arrays.asList returns a fixed-size list, so callers cannot add or remove items;
			// null, not an empty list, is returned when nothing is stored.
			list = Arrays.asList(StringUtils.split(page));
		}
		
		return list;
	}
	
	public void setSplashPhotoTime(String value) {
		prefs.put(KEY_SPLASH_PHOTO_TIME, value);
	}
	
	/**
	 * 获取是否要播放消息提示声
	 * @return
	 */
	public boolean isMessageTipSound() {
		return prefs.get(KEY_MESSAGE_TIP_SOUND, false);
	}
	
	public void setEcardServerState(String value) {
		prefs.put(KEY_ECARD_SERVER_STATE, value);
	}
	
	/**
	 * 返回是否要记住密码
	 * @return
	 */
	public boolean isRememberPass() {
		// Defaults to true, as isAutoLogin does, so both report true until explicitly set to
		// false.
		return prefs.get(KEY_REMEMBER_PASS, true);
	}
	
	public void setEcardServerPhotoTime(String value) {
		prefs.put(KEY_ECARD_SERVER_PHOTO_TIME, value);
	}
	
	/**
	 * 是否要自动登录
	 * @return
	 */
	public boolean isAutoLogin() {
		return prefs.get(KEY_AUTO_LOGIN, true);
	}
	
	public void setChargeSuccessBanner(String value) {
		prefs.put(KEY_CHARGE_SUCCESS_BANNER, value);
	}
	
	public boolean isSoundNoticeEnabled() {
		// Reads the LoginUserResult bean from the bean factory, not from this store, so it depends
		// on that bean being registered.
		return BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).isSoundNotice();
	}
	
	public void setChargeSuccessBannerPhotoTime(String value) {
		prefs.put(KEY_CHARGE_SUCCESS_BANNER_PHOTO_TIME, value);
	}
	
	/**
	 * 获取远程服务器是否可用
	 * @return
	 */
	public boolean isRemoteAvailable() {
		return prefs.get(KEY_REMOTE_AVAILABLE, false);
	}
	public int getThirdLoginType(){
		// -1 is returned when no third-party login type was ever stored.
		return prefs.get(KEY_THIRD_LOGIN_TYPE, -1);
	}
	
	public void setChargeSuccessDialog(String value) {
		prefs.put(KEY_CHARGE_SUCCESS_DIALOG, value);
	}
	
	/**
	 * 获取远程服务器IP
	 * @return
	 */
	public String getRemoteIp() {
		return prefs.get(KEY_REMOTE_IP, "");
	}
	
	public void setChargeSuccessDialogPhotoTime(String value) {
		prefs.put(KEY_CHARGE_SUCCESS_DIALOG_PHOTO_TIME, value);
	}
	
	/**
	 * 获取远程服务器端口号
	 * @return
	 */
	public int getRemotePort() {
		// The default 80 is the port getServerUrl leaves out of the URL.
		return prefs.get(KEY_REMOTE_PORT, 80);
	}
	
	public void setPaySuccessDialogDate(String value) {
		prefs.put(KEY_PAY_SUCCESS_DIALOG_DATE, value);
	}
	
	@Override
	public void setContext(Context pContext) {
		// Must run before any accessor; BaseApp.configure calls it right after construction.
		prefs = new DefaultVariable(pContext, KEY_PREF_FILE);
	}
	
	public String getRemoteService() {
		return prefs.get(KEY_REMOTE_SERVICE, "");
	}
	
	public void setHoldHarmlessDialog(String value) {
		prefs.put(KEY_HOLD_HARMLESS_DIALOG, value);
	}
	
	public boolean isRemoteHttps() {
		return prefs.get(KEY_REMOTE_HTTPS, false);
	}
	
	public GuideInfo getUserGuide() {
		String page = prefs.get(KEY_USER_GUIDE, "");
		GuideInfo guide = null;
		if(StringUtils.isEmpty(page)) {
		}
		else {
			guide = JSONObject.parseObject(page, GuideInfo.class);
		}
		
		return guide;
	}
	
	public String getSplashPhotoTime() {
		return prefs.get(KEY_SPLASH_PHOTO_TIME, "");
	}
	
	public UpdateRedDot getUpdateRedDot(){
		String tmp=prefs.get(KEY_UPDATE_RED_DOT, "");
		if(TextUtils.isEmpty(tmp)){
			// Unlike the other JSON getters, an empty value yields a fresh UpdateRedDot instead of
			// null.
			return new UpdateRedDot();
		}else{
			return JSON.parseObject(tmp, UpdateRedDot.class);
		}
	}
	
	public long getHomeDialogId() {
		// -1L when no home dialog id was stored.
		return prefs.get(KEY_HOME_DIALOG_ID, -1L);
	}
	
	public String getEcardServerState() {
		return prefs.get(KEY_ECARD_SERVER_STATE, "");
	}
}
