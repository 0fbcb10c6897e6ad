/*
 * Ignores args, always sets tab index 2 and message sub tab index 2, and returns true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class NoticeCenterDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> map, String args) {
        map.put("arg_tab_index", 2);//消息中心
        map.put("arg_msg_subtab_index", 2);//学校通知
        return true;
    }
}
