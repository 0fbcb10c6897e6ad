package com.belvaza.ui.activity.ecard;

/**
 * 圈存加密用的密钥，由一卡通 GetToken 命令取得
 */
class EcardDesManager {

	static String publicKey;
}
