/*
 * Lets a page set, show and hide a header menu through the belvaza_menu binding. invokeMethod
 * turns each call into a message for handler. The view changes therefore run on the thread that
 * created the executor, not wherever the call arrives. renderMenu shows either one clickable title
 * or icon, or a menu icon that opens a popup list. Subclasses can change the JSON format with
 * parseMenuItems and the click action with onMenuItemSelected.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ListPopup;
import com.belvaza.utils.LogUtils2;

import java.util.List;

public class MenuJsExecutor extends AbstractJsExecutor {

	private static final String setMenuMethod = "setMenu";
	
	private static final String showMenuMethod = "showMenu";
	private static final String hideMenuMethod = "hideMenu";
	
	/**
	 * Created together with menuDialog on the first multi-item render and reused afterwards; it is
	 * null before that.
	 */
	protected WebMenuListAdapter listAdapter;
	ListPopup menuDialog;
	LinearLayout layout;
	private TextView titleView;
	private ImageView imageView;
	
	 /**
	  * Code 1 renders the menu JSON in obj, 2 shows the header layout and 3 hides it; other codes
	  * are ignored. The no-argument Handler binds to the looper of the thread constructing the
	  * executor.
	  */
	 protected Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            if(msg.what ==1)
	            {
	            	String methodName = String.valueOf(msg.obj);
	            	renderMenu(methodName);
	            }else if(msg.what ==2)
	            {
	            	showMenu();
	            }else if(msg.what ==3)
	            {
	            	hideMenu();
	            }
	        }
	    };
	public MenuJsExecutor(WebView webView, ImageView imageView, TextView titleView,
			LinearLayout layout) {
		super(webView);
		this.imageView  = imageView;
		this.titleView  = titleView;
		this.layout  = layout;
	}

	/**
	 * Empty or null JSON and an empty list leave the header unchanged. Parse and view errors are
	 * printed and swallowed, and are not reported back to the page.
	 */
	final void renderMenu(String menusJson) {
		LogUtils2.log(menusJson);
		 try {
	            if (!TextUtils.isEmpty(menusJson)) {
	                List<WebMenuItem> list = parseMenuItems(menusJson);
	                if (list.size() == 0) {
	                // 什么都不做
	                } else if (list.size() == 1) {
	                	layout.setVisibility(View.VISIBLE);
	                   // With one item, the title shows as text when the item has no icon.
	                   // Otherwise the icon loads through the app's Volley image loader, with a
	                   // default image while loading and on failure. A click selects item 0.
	                   if(TextUtils.isEmpty(list.get(0).getIcon()))
	                   {
	                	   imageView.setVisibility(View.GONE);
	                	   titleView.setVisibility(View.VISIBLE);
	                	   titleView.setText(list.get(0).getTitle());
	                   }else
	                   {
	                	   imageView.setVisibility(View.VISIBLE);
	                	   titleView.setVisibility(View.GONE);
	                	  ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, R.drawable.icon_default_avator,
                              R.drawable.icon_default_avator);
                      SystemApplication.getInstance().getImageLoader().get(list.get(0).getIcon(), imageListener);

	                   }
	                    layout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							onMenuItemSelected(0, list.get(0));
						}
					});
	                } else {
	                	layout.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.icon_topbar_menu);
                        // The popup and adapter are built once and reused, and later calls only
                        // replace the adapter's items. The item click reads from the adapter, so
                        // it always uses the latest list.
                        if (menuDialog == null) {
                            listAdapter = new WebMenuListAdapter(getContext());
                            menuDialog = new ListPopup(getContext(), listAdapter);
                            menuDialog.setWidth((int) getContext().getResources().getDimension(R.dimen.maign_maign_160dp));
                            menuDialog.setBackgroundResourceId(R.drawable.bg_dropdownmenu);
                            menuDialog.getListView().setDividerHeight(1);
                            menuDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
								
								@Override
								public void onItemClick(AdapterView<?> parent, View clickView,
										int position, long id) {
									onMenuItemSelected(position, listAdapter.getListItems().get(position));
								}
							});
                        }
                        listAdapter.setListItem(list);

                        layout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuDialog.showAtLeft();
							}
						});
	                }
	            }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}

	/**
	 * Returns "true" as soon as the message is queued, before the menu actually changes. Unknown
	 * names throw UnsupportedOperationException.
	 */
	@Override
	protected String invokeMethod(Context context, String methodName,
			String argument) {
		if(setMenuMethod.equals(methodName)){
			Message message = new Message();
			message.obj = argument;
			message.what = 1;
			handler.sendMessage(message);
			return Boolean.toString(true);
		}  else if(showMenuMethod.equals(methodName)){
			handler.sendEmptyMessage(2);
			return Boolean.toString(true);
		}  else if(hideMenuMethod.equals(methodName)){
			handler.sendEmptyMessage(3);
			return Boolean.toString(true);
		}  else {
			throw new UnsupportedOperationException("not found method: "
					+ methodName);
		}
	}
	
	/**
	 * 返回解析后的WebMenuItem对象列表，子类可以改变数据格式重写此方法
	 * @param argument
	 * @return
	 */
	protected List<WebMenuItem> parseMenuItems(String argument) {
		return JSONObject.parseArray(argument, WebMenuItem.class);
	}
	
	/**
	 * 当用户点击菜单项时，此方法会被调用
	 * @param position 选中项的位置
	 * @param menuItem 选中项的WebMenuItem对象
	 */
	protected void onMenuItemSelected(int position, WebMenuItem menuItem) {
		// Loading replaces the page, and the activity hides the menus when the new page starts.
		getWebView().loadUrl(menuItem.getUrl());
	}
	@Override
	public String getBinderName() {
		return "belvaza_menu";
	}

	/**
	 * Changes only the layout's visibility and keeps the rendered items. The activity calls it
	 * directly from its page-start callback.
	 */
	public void hideMenu() {
		layout.setVisibility(View.GONE);
	}
	public void showMenu() {
		layout.setVisibility(View.VISIBLE);
	}
}
