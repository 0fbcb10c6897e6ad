/*
 * Supplies native dialogs for JavaScript alert, confirm and prompt, and starts an image picker for
 * file inputs. Each dialog callback returns true and later completes the page's JsResult from a
 * button or a dismissal, because the page waits until confirm or cancel is called. For file
 * choosing, it stores the page's callback and launches a chooser through the activity given to
 * setActivityContext. The stored callback stays available through the getters until
 * resetValueCallback clears it.
 */
package com.beldatix.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class DefaultWebChromeClient extends WebChromeClient 
{
	/**
	 * Callback from the single-Uri openFileChooser variants, which start the chooser under request
	 * code 2.
	 */
	private ValueCallback<Uri> mValueCallback;
	/**
	 * Callback from onShowFileChooser, which takes an array of Uris and starts the chooser under
	 * request code 5.
	 */
	private ValueCallback<Uri[]> mValueCallbackL;
	public ValueCallback<Uri> getValueCallback() {
		return mValueCallback;
	}
	public ValueCallback<Uri[]> getValueCallbackL() {
		return mValueCallbackL;
	}
	
	/**
	 * Must be set through setActivityContext before any chooser opens, because the chooser is
	 * started from this activity.
	 */
	private Activity mContext;
	
    @Override  
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)  
    {  
    	if (view.getContext() != null) 
		{  
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());  
  
            builder.setTitle("系统提示")  
                    .setMessage(message)  
                    .setPositiveButton("确定", null);  
            // 不需要绑定按键事件  
            // 屏蔽keycode等于84之类的按键  
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            // 禁止响应按back键的事件  
            builder.setCancelable(false);  
            AlertDialog dialog = builder.create();  
            dialog.show();
            // The alert confirms on dismiss rather than on the button, so any way the dialog
            // closes releases the waiting page.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    result.confirm();
                }
            }); 
        }  
        return true;
    }  
    
//  js支持：jsConfirm
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
    		final JsResult result) {
    	// OK confirms and Cancel cancels, and the cancel listener covers a dismissal by back or by
    	// touching outside, so every path completes the result.
    	new AlertDialog.Builder(view.getContext())
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        })
        .create()
        .show();
    	return true;
    }
    
//  js支持：jsPrompt
    @Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
    	if (view.getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());  
            builder.setMessage(message);
            // The single-line field starts with the page's default value, and its text at OK time
            // becomes the prompt's answer.
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            builder.setView(et);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm(et.getText().toString());
                }
            })
                    .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            })
					;
            // 不需要绑定按键事件  
            // 屏蔽keycode等于84之类的按键  
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });  
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.create().show(); 
            
        }  
		return true;
	}
    
    @Override  
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,  
            FileChooserParams fileChooserParams) {  		
    	// Only the latest callback is kept, so a second request made before a result arrives
    	// replaces the first.
    	mValueCallbackL = filePathCallback;
    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        intent.setType("image/*");  
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 5 marks the array-callback path, so the result handler can tell it apart
        // from code 2 used by openFileChooser.
        mContext.startActivityForResult(Intent.createChooser(intent, "选择图片"), 5);
    	return true;  
    } 
    
    // 以下 openFileChooser 方法由旧版 WebView 调用，用于选择上传的图片
    public void openFileChooser(ValueCallback<Uri> mValueCallback){ 
    	// All three overloads ignore acceptType and capture, always request images, and use code
    	// 2.
    	this.mValueCallback = mValueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        intent.setType("image/*");  
        intent.setAction(Intent.ACTION_GET_CONTENT);  
        mContext.startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }  

    public void openFileChooser(ValueCallback<Uri> mValueCallback, String acceptType){ 
    	this.mValueCallback = mValueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        intent.setType("image/*");  
        intent.setAction(Intent.ACTION_GET_CONTENT);  
        mContext.startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }  

    public void openFileChooser(ValueCallback<Uri> mValueCallback, String acceptType, String capture){ 
    	this.mValueCallback = mValueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        intent.setType("image/*");  
        intent.setAction(Intent.ACTION_GET_CONTENT);  
        mContext.startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }
    
    /**
     * Clears both stored callbacks, so the getters return null until the next chooser request.
     */
    public void resetValueCallback() {  
        mValueCallback = null;  
        mValueCallbackL = null;
    }  
    
    public void setActivityContext(Activity context) {
    	// A null context is ignored, and any activity set earlier stays in place.
    	if(context != null){
    		mContext = context;
    	}
	}
}
