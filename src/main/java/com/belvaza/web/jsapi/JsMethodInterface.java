/*
 * Contract for a page-facing bridge: the name it is bound under, plus the Activity result and
 * lifecycle calls the host forwards to it.
 */
package com.belvaza.web.jsapi;

import android.content.Intent;

public interface JsMethodInterface {

    /**
     * 获取调用名称
     */
    public String getBindName();

    /**
     * 处理 onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);


    public void finish();


    public void onResume();


    public void onPause();

}
