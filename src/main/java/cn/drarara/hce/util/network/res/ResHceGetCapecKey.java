/*
 * Response to the getCapecKey command. Besides the result code and message, it holds the key
 * string and two cache values: cacheTime, which starts at 0, and cacheMinutes. CapecKeyTask reads
 * only the key and the result fields.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceGetCapecKey extends BaseResp
{
    private static final long serialVersionUID = 4162611895164461639L;

    private String key;
    /**
     * Stays 0 until setCacheTime is called, so 0 means no time has been set.
     */
    private long cacheTime = 0;
    private long cacheMinutes;

    /**
     * 无参数构造器
     */
    public ResHceGetCapecKey()
    {
        super();
    }

    public ResHceGetCapecKey(Integer resultCode, String resultMessage)
    {
        super(resultCode, resultMessage);
    }

    public long getCacheMinutes()
    {
        return cacheMinutes;
    }

    public long getCacheTime()
    {
        return cacheTime;
    }

    public String getKey()
    {
        return key;
    }

    public void setCacheMinutes(long cacheMinutes)
    {
        this.cacheMinutes = cacheMinutes;
    }

    public void setCacheTime(long cacheTime)
    {
        this.cacheTime = cacheTime;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

}
