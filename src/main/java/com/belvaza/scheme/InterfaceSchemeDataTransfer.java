package com.belvaza.scheme;

import android.content.Context;

import java.util.HashMap;

/**
 * 把scheme链接的data参数转换为打开页面的参数。
 */
public interface InterfaceSchemeDataTransfer
{
    void setContext(Context context);

    /**
     * 转换完成后是否可以关闭中转页面
     */
    boolean isEnabled();

    /**
     * @return true 继续打开注册的页面
     */
    boolean transferData(HashMap<String, Object> map, String args);
}
