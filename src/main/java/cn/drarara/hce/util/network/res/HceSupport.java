package cn.drarara.hce.util.network.res;

/**
 * HCE 支持情况，0 表示未知
 */
public enum HceSupport
{
	SUPPORT(1), UNSUPPORT(2);

	private final int support;

	HceSupport(int support)
	{
		this.support = support;
	}

	public int getSupport()
	{
		return support;
	}
}
