package net.drarara.pay.paymethod.core;

/**
 * 按类名创建支付方式
 */
public class PayMethodFactory {

	public static PayMethod create(String className) throws ClassNotFoundException {
		if (className == null) {
			throw new ClassNotFoundException("no pay method configured");
		}
		try {
			return (PayMethod) Class.forName(className).newInstance();
		} catch (InstantiationException e) {
			throw new ClassNotFoundException(className, e);
		} catch (IllegalAccessException e) {
			throw new ClassNotFoundException(className, e);
		}
	}
}
