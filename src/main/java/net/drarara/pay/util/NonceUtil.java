package net.drarara.pay.util;

import java.util.UUID;

/**
 * 请求随机串(norce_str)
 */
public class NonceUtil {

	public static String create() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
