/*
 * Filters page loads in a WebView against a domain list and a URL list. When enabled,
 * onPageStarted takes the URL's domain and checks it against the domain list, then checks the full
 * URL against the regex rules in the URL list. If either check fails, it loads a local block page
 * instead of continuing. With filtering disabled or no list set, pages start normally.
 */
package com.beldatix.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.web.authen.NameList;
import com.beldatix.web.authen.NameListSet;
import com.beldatix.web.util.WebUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthenJsWebviewClient extends WebViewClient {

	private NameListSet nameListSet;
	private boolean enabled;

	private final String tag = AuthenJsWebviewClient.class.getSimpleName();
	private static final String AGREEMENT_URL = "file:///android_asset/agreement.html"; // 用户协议
	private static final String REGEX_PREFIX = "^";

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {		
		if(enabled){
			// Empty URLs and the bundled agreement page return here without calling super, so they
			// skip both the lists and the default handling.
			if (StringUtils.isEmpty(url)||AGREEMENT_URL.equals(url))
				return;
			String domainUrl = WebUtils.getDomain(url); // 获得域名
			if (nameListSet == null)
			{
				super.onPageStarted(view, url, favicon);
				return;
			}
			if (!this.isAllowedByList(nameListSet.getDomainList(), domainUrl)) {
				showDemoPage(view);
				return;
			}
			if (!this.matchesAnyRule(url, this.nameListSet.getUrlList())) {
				showDemoPage(view);
				return;
			}
		}
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * 
	 * @param nameList
	 *            名单
	 * @param domain
	 *            域名
	 * @return 如果黑名单包含该域名 nameList 将返回false 该地址不允许跳转
	 */
	private boolean isAllowedByList(NameList nameList, String domain) {
		if (nameList == null)
			return true;
		boolean bReturn = true;
		List<String> doaminList = nameList.getNames();
		// A white list with no names blocks every domain, and a white list with names blocks only
		// domains outside it. A black list blocks only the domains it lists, and any other list
		// type allows all.
		if (nameList.getNameType() == NameList.NameType.TYPE_WHITE)// 白名单
		{
			if ((doaminList != null && doaminList.size() > 0 && !doaminList
					.contains(domain))
					|| (doaminList == null || doaminList.size() == 0)) {
				System.out.println("-白名单中存在-----地址为" + domain);
				bReturn = false;
			}
		} else if (nameList.getNameType() == NameList.NameType.TYPE_BLACK) {
			if ((doaminList != null && doaminList.size() > 0 && doaminList
					.contains(domain))) {
				System.out.println("-黑名单中存在----地址为" + domain);
				bReturn = false;
			}
		}
		return bReturn;
	}

	/**
	 * .........该地址 被 黑名单隐藏 或者不存在白名单中 将返回false 将显示DemoPAge
	 * 
	 * @param url
	 *            当前分析的URl 地址
	 * @param nameList
	 *            黑白名单
	 * @return 是否允许跳转
	 */
	private boolean matchesAnyRule(String url, NameList nameList) {
		if (nameList == null)
			return true;
		boolean white = nameList.getNameType() == NameList.NameType.TYPE_WHITE;
		for (String rule : nameList.getNames()) {
			if (this.matchesPattern(url, rule))
				return white;
		}
		return !white || nameList.getNames().isEmpty();
	}

	/**
	 * 
	 * @param url
	 *            匹配URL
	 * @param regex
	 *            名单
	 * @return 是否匹配
	 */
	private boolean matchesPattern(String url, String regex) {
		// The ^ prefix anchors each rule at the start of the URL, so find() acts as a prefix
		// match; the pattern is compiled again on every call.
		final Pattern pattern = Pattern.compile(REGEX_PREFIX + regex);
		Matcher matcher = pattern.matcher(url);
		System.out.println("当前匹配Url" + url);
		System.out.println("当前匹配来源：" + regex);
		boolean found = matcher.find();
		System.out.println("匹配结果为：" + "----------" + found);

		return found;
	}

	/**
	 * 跳转到黑白名单拦截页面
	 */
	protected void showDemoPage(WebView view) {
		view.loadUrl("file:///android_asset/demo_js_share.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	/**
	 * 
	 * @param nl
	 *            设置黑白名单
	 */
	public void setNameListSet(NameListSet nl) {
		// A null argument keeps the current set, so filtering cannot be cleared through this
		// setter.
		if (nl != null)
			nameListSet = nl;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		switch (errorCode) {
		}
		LogUtils.logWithTag(tag, "------------onReceivedError------" + failingUrl);
	}

	/**
	 * 获得网络之前的拦截
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	

}
