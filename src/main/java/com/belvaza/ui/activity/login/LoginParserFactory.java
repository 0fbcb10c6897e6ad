/*
 * Picks and fills the login parser that matches the extras in an intent, ready for execute.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

public class LoginParserFactory {
    /**
     * The first matching branch wins, so order matters: the sign-only check must come after the
     * JinZhi check. An intent with m_sign and m_schoolcode gets JinZhiLoginParser, and m_sign
     * alone gets JinZhiSignLoginParser. Returns null when nothing matches.
     */
    public static LoginParser create(Intent intent) {
        LoginParser parser = null;

        // 检测老金智
        if (intent.hasExtra(OldJinZhiLoginParser.userNameExtra)
                && intent.hasExtra(OldJinZhiLoginParser.flagExtra)
                && intent.hasExtra(OldJinZhiLoginParser.timeExtra)
                && intent.hasExtra(OldJinZhiLoginParser.keyExtra)) {
            System.out.println("老金智入口地址为：---------------------------------");
            parser = new OldJinZhiLoginParser();
            // Each branch calls parse before returning, so the caller can call execute directly.
            parser.parse(intent);

            // 检测金智
        } else if (intent.hasExtra(JinZhiLoginParser.signExtra)
                && intent.hasExtra(JinZhiLoginParser.schoolCodeExtra)) {
            System.out.println("金智入口地址为：---------------------------------");
            parser = new JinZhiLoginParser();
            parser.parse(intent);

            // 检测东软
        }else if (intent.hasExtra(DongRuanLoginParser.actionExtra)) {
            System.out.println("东软入口地址为：---------------------------------");
            parser = new DongRuanLoginParser();
            parser.parse(intent);

            // 检测金智开放平台登录
        }else if (intent.hasExtra(JinZhiSignLoginParser.signExtra)) {
            System.out.println("金智开放平台登录：---------------------------------");
            parser = new JinZhiSignLoginParser();
            parser.parse(intent);
        }else {
            System.out.println("未检测到门户登录：------------------------------");
        }

        return parser;
    }
}
