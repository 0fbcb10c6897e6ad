/*
 * Response to the supportHCE command, holding an integer support value next to the result code and
 * message. The three-argument constructor copies the value out of an HceSupport.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResHceSupport extends BaseResp
{
    private static final long serialVersionUID = 4162611895164461639L;

    private int support;

    /**
     * 无参数构造器
     */
    public ResHceSupport()
    {
        super();
    }

    public ResHceSupport(Integer resultCode, String resultMessage)
    {
        super(resultCode, resultMessage);
    }

    /** 构造器 */
    public ResHceSupport(Integer resultCode, String resultMessage, HceSupport support)
    {
        super(resultCode, resultMessage);
        // The value is copied, not the object, so a null HceSupport throws NullPointerException
        // here.
        this.support = support.getSupport();

    }

    public int getSupport()
    {
        return support;
    }

    public void setSupport(int support)
    {
        this.support = support;
    }

}
