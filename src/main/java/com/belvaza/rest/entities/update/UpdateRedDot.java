package com.belvaza.rest.entities.update;

/**
 * 版本更新的红点：新版本出现时“我的”、设置、关于和更新条目上的提示
 */
public class UpdateRedDot {

    /** “我的”页签上的红点 */
    public boolean my_dot;

    /** 设置条目上的红点 */
    public boolean setting_dot;

    /** 关于条目上的红点 */
    public boolean about_dot;

    /** 更新条目上的红点 */
    public boolean update_dot;

    /** 出现红点时的新版本名 */
    public String version_name = "";
}
