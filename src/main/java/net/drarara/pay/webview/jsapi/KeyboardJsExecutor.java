/*
 * Connects the custom number keyboard to the page's setKeyboard call under the binder name
 * ncpPaySdk_setKeyboard. Each page call stores the callback name, records maxInput on "show", and
 * posts show, hide or clear to the WebView's thread. Key presses edit mInputCache and report to
 * the page as JSON {code, message, data{ranking, length, encryptContent}}: code 1 for a character
 * added or removed, 2 for input complete, 3 for shown and 4 for hidden. When the length reaches
 * the maximum, the digits are encrypted with CipherUtils using the key from PrefsUtil,
 * Base64-encoded without line breaks, and sent with code 2.
 */
package net.drarara.pay.webview.jsapi;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.CipherUtils;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.view.NumberKeyboardView;

/**
 * ncpPaySdk.setKeyboard 小键盘辅助类.
 * 引入此类时,必须维持必要版本的fastjson否则出现 java.lang.ClassNotFoundException: Didn't find class "com.alibaba.fastjson.JSONObject"
 * 致命错误
 */
public class KeyboardJsExecutor extends AbstractJsExecutor {
    /** String TAG */
    private static final String TAG = KeyboardJsExecutor.class.getSimpleName();
    /** String METHOD */
    private static final String METHOD = "setKeyboard";
    /** 小键盘 */
    private NumberKeyboardView mKeyboardView;

    /** 顺序 */
    int ranking = 0;
    /** 回调js数据 */
    protected String mCallbackMethodName;
    /** 最多输入 */
    private int mMaxInput;
    /** cache */
    StringBuilder mInputCache = new StringBuilder();

    /**
     * @param webView 依赖
     * @param numberKeyboardView 键盘
     */
    public KeyboardJsExecutor(WebView webView, NumberKeyboardView numberKeyboardView) {
        super(webView);
        // The key listener is installed only when a keyboard is given; without one, keys never
        // arrive and doAction does nothing.
        if(numberKeyboardView!=null){
            this.mKeyboardView = numberKeyboardView;
            this.mKeyboardView.setOnNumberKeyboardListener(new NumberKeyboardView.KeyboardListener() {
                @Override
                public void onDelete() {
                    // A delete on empty input is ignored with no callback. ranking counts accepted
                    // edits, not length: typing 1 and 2 and then deleting gives ranking 3 and
                    // length 1.
                    if(mInputCache.length()>0){
                        ranking ++;
                        mInputCache.deleteCharAt(mInputCache.length()-1);
                        callbackJs("1", "删除字符", ranking, mInputCache.length(), "");
                    }
                }

                @Override
                public void onInput(String text) {
                    input(text);
                }
            });
        }
    }

    /**
     * For example, ("1", msg, 2, 2, "") sends
     * {"code":"1","message":msg,"data":{"ranking":2,"length":2,"encryptContent":""}} to the
     * function last named in parCallBack.
     */
    final void callbackJs(String onCode, String onMsg, final int ranking, final int length, String encryptContent){
        // 回调
        JSONObject on_data_json = new JSONObject();
        on_data_json.put("ranking", ranking);
        on_data_json.put("length", length);
        on_data_json.put("encryptContent", encryptContent);
        JSONObject on_call_json = new JSONObject();
        on_call_json.put("code", onCode);
        on_call_json.put("message", onMsg);
        on_call_json.put("data", on_data_json);
        LogUtil.d(TAG, on_call_json.toString());
        executeJsMethod(mCallbackMethodName, on_call_json.toJSONString());
    }

    /**
     * 显示隐藏键盘.
     *
     * @param operation 操作
     */
    final void doAction(String operation) {
        if (mKeyboardView != null) {
            LogUtil.d(TAG, "operation:" + operation);
            if ("show".equals(operation)) {
                mKeyboardView.setVisibility(View.VISIBLE);
                // "show" resets the keyboard view and ranking to 0, but only "clear" empties the
                // cached input.
                mKeyboardView.reset();
                ranking = 0;
                callbackJs("3", "已显示", 0, 0, "");
            } else if ("hide".equals(operation)) {
                mKeyboardView.setVisibility(View.GONE);
                callbackJs("4", "已隐藏", 0, 0, "");
            } else if ("clear".equals(operation)) {
                // Clearing sends no callback to the page.
                mInputCache = new StringBuilder();
            }
        }
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_setKeyboard";
    }

    @Override
    protected String getMethodValue(final Context context, String methodField, String argValue) {
        if (METHOD.equals(methodField)) {
            LogUtil.d(TAG, argValue);
            JSONObject json = JSONObject.parseObject(argValue);
            // The callback name is overwritten on each call, so key events report to whichever
            // function was named most recently.
            mCallbackMethodName = json.getString("parCallBack");
            String parValue = json.getString("parValue");
            try {
                JSONObject jsonObj = JSONObject.parseObject(parValue);
                final String operationState = jsonObj.getString("operationState");
                if("show".equals(operationState)){
                    // maxInput is read only on "show". A non-numeric value throws before the post,
                    // so the catch below skips the whole action.
                    mMaxInput = Integer.parseInt(jsonObj.getString("maxInput"));
                }
                // Posting moves the view changes onto the WebView's UI thread.
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        doAction(operationState);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * 输入数字.
     *
     * @param inputStr 数字
     */
    public synchronized void input(String inputStr) {
        // Until a "show" sets mMaxInput it is 0, so every key is ignored. With 6, keys one to five
        // report code "1" with lengths 1 to 5, and the sixth encrypts the input and reports "2"
        // with length 6. Later keys are only logged until a delete or clear frees room.
        if (mInputCache.length() < mMaxInput) {
            ranking++;
            mInputCache.append(inputStr);
            if (mInputCache.length()==mMaxInput) {
                try {
                    String encryptContent;
                    String content = mInputCache.toString();
                    String privateKey = PrefsUtil.getEncryptKey(getContext());
                    // The digits are turned into bytes with CipherUtils.CHARSET before encryption.
                    // If encryption fails, nothing is sent to the page and the full cache stays,
                    // so further keys are ignored.
                    byte[] encryptByte = CipherUtils.encrypt(content.getBytes(CipherUtils.CHARSET), privateKey);
                    encryptContent = Base64.encodeToString(encryptByte, Base64.NO_WRAP);
                    callbackJs("2", "输入完成", ranking, mInputCache.length(), encryptContent);
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.d(TAG, "密码加密失败");
                }
            }else{
                callbackJs("1", "输入字符", ranking, mInputCache.length(), "");
            }
        } else{
            LogUtil.d(TAG, "最多6个，已输入"+mInputCache.length());
        }
    }
}
