/*
 * Generic result passed from background tasks to their listeners. It holds a result code, a
 * message and a body string. It can also hold optional extras: one serializable parameter, a
 * key/value JSON map, a list and a card medium code. The constructors cover a code alone, a code
 * with a message, and a body alone.
 */
package cn.drarara.hce.util.network.res;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 请求返回结果 数据类
 */
public class ResData implements Serializable
{
    private static final long serialVersionUID = 7749848030467045569L;

    public int RESULT; // 返回结果代码
    public String MSG; //详细的结果信息
    public String BODY; //结果消息体

    private Serializable transParam;

    private String ecardCode; //卡片介质编号
    private JSONObject transParams;
    private List<?> transSparams;


    /**
     * 构造方法init
     */
    public ResData()
    {

    }

    public ResData(int res)
    {
        this.RESULT = res;
    }

    public ResData(int res, String msg)
    {
        this.RESULT = res;
        this.MSG = msg;
    }

    public ResData(String body)
    {
        // A body-only result gets code 100, the same code CapecKeyTask uses when it returns a key
        // successfully.
        this.RESULT = 100;
        this.BODY = body;
    }

    public void addTransParam(String key, Object param)
    {
        // The map is created on the first addTransParam call, so getTransParams returns null until
        // something has been added.
        if (this.transParams == null) {
            this.transParams = new JSONObject();
        }

        // Adding a key that is already present replaces its earlier value.
        this.transParams.put(key, param);
    }

    public String getBODY()
    {
        return this.BODY;
    }

    public String getEcardCode()
    {
        return ecardCode;
    }

    public String getMSG()
    {
        return this.MSG;
    }

    public int getRESULT()
    {
        return this.RESULT;
    }

    public Serializable getTransParam()
    {
        return this.transParam;
    }

    public Object getTransParam(String key)
    {
        // Returns null both when no parameter was ever added and when this key is absent.
        return this.transParams != null ? this.transParams.get(key) : null;
    }

    public JSONObject getTransParams()
    {
        return this.transParams;
    }

    public List<?> getTransSparams()
    {
        return this.transSparams;
    }

    public void setBODY(String body)
    {
        this.BODY = body;
    }

    /**
     * Returns this so that a constructor call and this setter can be chained in one expression.
     */
    public ResData setEcardCode(String ecardCode)
    {
        this.ecardCode = ecardCode;
        return this;
    }

    public void setMSG(String msg)
    {
        this.MSG = msg;
    }

    public void setRESULT(int res)
    {
        this.RESULT = res;
    }

    public void setTransParam(Serializable transParam)
    {
        this.transParam = transParam;
    }

    public void setTransSparams(List<?> transParams)
    {
        this.transSparams = transParams;
    }

    @Override
    public String toString()
    {
        return JSONObject.toJSONString(this);
    }

}
