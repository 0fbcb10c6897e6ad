/*
 * Lets the page set, show and hide the header menu through the binder name ncpPaySdk_menu.
 * getMethodValue turns setMenu, showMenu and hideMenu into handler messages 1, 2 and 3, so the
 * view changes run on the handler's thread; any other method name throws
 * UnsupportedOperationException. setMenu passes a JSON array of WebMenuItem. One item becomes a
 * single text or icon button that opens its URL, while several items show a menu icon that opens a
 * MenuPopupWindow list. Choosing any item loads its URL in the same WebView.
 */
package net.drarara.pay.webview.jsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.drarara.pay.lib.R;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.image.ImageLoader;
import net.drarara.pay.view.MenuPopupWindow;
import net.drarara.pay.webview.WebViewParent;

/**
 * 提供菜单设置,显示,隐藏等.
 */
public class MenuJsExecutor extends AbstractJsExecutor {
    /** String TAG */
    protected static final String TAG = MenuJsExecutor.class.getSimpleName();
    /** String METHOD */
    private static final String METHOD_SET_MENU = "setMenu";
    /** String METHOD */
    private static final String METHOD_SHOW_MENU = "showMenu";
    /** String METHOD */
    private static final String METHOD_HIDE_MENU = "hideMenu";
    /** 弹出菜单 */
    MenuPopupWindow menuPopWindow;
    /** 弹出菜单adapter */
    protected WebMenuListAdapter adapter;
    /** 回调方法 */
    protected String mCallbackMethodName;

    /**
     * The header image, text and container belong to the host screen and are changed in place by
     * init, showMenu and hideMenu.
     */
    private ImageView mImageView;
    private TextView mTextView;
    /** 设置按钮容器 */
    View mSetingLayout;
    private WebViewParent mWebViewParentInterface;

    /**
     * @param webView             依赖
     */
    public MenuJsExecutor(final WebView webView, ImageView imageView, TextView textView, View setingLayout, WebViewParent webParentInterface) {
        // The constructor only stores its arguments. webParentInterface may be null, and it is
        // checked before each use.
        super(webView);
        this.mImageView = imageView;
        this.mTextView = textView;
        this.mSetingLayout = setingLayout;
        mWebViewParentInterface = webParentInterface;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this executor. Message
     * values other than 1, 2 and 3 are ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    init((String)msg.obj);
                    break;
                case 2:
                    showMenu();
                    break;
                case 3:
                    hideMenu();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化菜单按钮.
     *
     * @param jsonArray 菜单按钮列表
     */
    final void init(String jsonArray) {
        // An empty string or an empty list returns early and leaves the header as it was.
        LogUtil.d(TAG, jsonArray);
        try {
            if (!TextUtils.isEmpty(jsonArray)) {
                final List<WebMenuItem> menus = getMenuList(jsonArray);

                if (menus.size() == 0) {
                    return;
                }

                // A single item shows its title as text when its icon is empty, and otherwise
                // loads the icon image. Tapping the container opens the item directly, with no
                // popup.
                if (menus.size() == 1) {
                    mSetingLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(menus.get(0).getIcon())) {
                        mImageView.setVisibility(View.GONE);
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText(menus.get(0).getTitle());
                    } else {
                        mImageView.setVisibility(View.VISIBLE);
                        mTextView.setVisibility(View.GONE);
                        ImageLoader.getInstance().init(getContext()).displayImage(menus.get(0).getIcon(), mImageView);
                    }
                    if (mWebViewParentInterface != null) {
                        mWebViewParentInterface.setMultiMenu(false);

                    }
                    // 单击
                    mSetingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickEvent(0, menus.get(0));
                        }
                    });
                } else {
                    // Two or more items always show the fixed menu drawable, whatever icons the
                    // items carry.
                    mSetingLayout.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.drawable.xq_icon_topbar_menu);
                    if (mWebViewParentInterface != null) {
                        mWebViewParentInterface.setMultiMenu(true);
                    }

                    // 下拉选择
                    if (menuPopWindow == null) {
                        adapter = new WebMenuListAdapter(getContext());
                        menuPopWindow = new MenuPopupWindow(getContext(), adapter);
                        menuPopWindow.setMenuWidth((int) getContext().getResources().getDimension(R.dimen.maign_maign_160dp));
                        menuPopWindow.setMenuBackground(R.drawable.xq_bg_dropdownmenu);
                        menuPopWindow.getListView().setDividerHeight(1);
                        menuPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The item is looked up through the popup's adapter by the tapped
                                // position.
                                WebMenuItem item = (WebMenuItem) menuPopWindow.getAdapter().getItem(position);
                                onItemClickEvent(position, item);
                            }
                        });
                    }
                    adapter.setListItem(menus);
                    mSetingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menuPopWindow.show(v);
                        }
                    });

                }

            }
        } catch (Exception e) {
            // Parse and view errors are printed and swallowed, so a bad array leaves no menu
            // change visible to the page.
            e.printStackTrace();
        }
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_menu";
    }

    /**
     * 必须按照json格式.
     *
     * @param jsonArray jsonArray
     * @return List list
     */
    protected List<WebMenuItem> getMenuList(final String jsonArray) {
        // fastjson maps each array element onto a WebMenuItem by property name. For example,
        // [{"title":"A","url":"u"}] gives one item with no icon, which init shows as the text
        // button "A".
        return JSONObject.parseArray(jsonArray, WebMenuItem.class);
    }

    @Override
    protected String getMethodValue(final Context context, String methodField, String argValue) {
        if (METHOD_SET_MENU.equals(methodField)) {
            JSONObject json = JSONObject.parseObject(argValue);
            mCallbackMethodName = json.getString("parCallBack");
            String parValue = json.getString("parValue");
            Message msg = new Message();
            msg.obj = parValue;
            msg.what = 1;
            handler.sendMessage(msg);
        } else if (METHOD_SHOW_MENU.equals(methodField)) {
            handler.sendEmptyMessage(2);
        } else if (METHOD_HIDE_MENU.equals(methodField)) {
            handler.sendEmptyMessage(3);
        } else {
            // "true" is returned once the message is queued, before the handler has applied it.
            throw new UnsupportedOperationException("not found method: " + methodField);
        }
        return "true";
    }

    /**
     * 加载菜单项地址.
     *
     * @param position 位置
     * @param item     item
     */
    protected void onItemClickEvent(int position, WebMenuItem item) {
        // The item's URL loads in this same WebView, replacing the current page.
        getWebView().loadUrl(item.getUrl());
    }

    public void showMenu() {
        // Showing and hiding only toggle the container's visibility; the configured items and
        // click handling stay as init left them.
        mSetingLayout.setVisibility(View.VISIBLE);
    }

    public void hideMenu(){
        mSetingLayout.setVisibility(View.GONE);
    }

}
