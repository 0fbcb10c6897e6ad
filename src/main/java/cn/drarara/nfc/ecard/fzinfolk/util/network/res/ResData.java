/*
 * Carries the outcome of a network or card step: an integer RESULT code, a message and a string
 * BODY. It also carries side values that one step attaches for the next, as a single Serializable,
 * a list, or keyed entries in a lazily made JSONObject. The commission task, for example, stores
 * the parsed reply bean in transParam and swaps BODY for the request JSON.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class ResData implements Serializable {
    private static final long serialVersionUID = 7749848030467045569L;
    public int RESULT;
    public String MSG;
    public String BODY;
    private JSONObject transParams;
    private Serializable  transParam;
    private List<?> transSparams;
    private String ecardCode;

    public ResData() {
    }

    public ResData(int RESULT) {
        this.RESULT = RESULT;
    }

    public ResData(int RESULT, String MSG) {
        this.RESULT = RESULT;
        this.MSG = MSG;
    }

    /**
     * Uses 100 as the result code, the same value the commission task treats as success for a
     * network reply.
     */
    public ResData(String BODY) {
        this.RESULT = 100;
        this.BODY = BODY;
    }

    public void addTransParam(String key, Object value) {
        // The map is created on the first put, so getTransParams returns null until a key has been
        // added.
        if (transParams == null)
            transParams = new JSONObject();
        transParams.put(key, value);
    }

    public String getBODY() {
        return BODY;
    }

    public String getEcardCode() {
		return ecardCode;
	}

	public String getMSG() {
        return MSG;
    }

    public int getRESULT() {
        return RESULT;
    }

    public Serializable getTransParam() {
		return transParam;
	}

	public Object getTransParam(String key) {
        return transParams == null ? null : transParams.get(key);
    }

    public JSONObject getTransParams() {
        return transParams;
    }

    public List<?> getTransSparams() {
		return transSparams;
	}

	public void setBODY(String BODY) {
        this.BODY = BODY;
    }

	/**
	 * Returns this so the call can be chained after a constructor.
	 */
	public ResData setEcardCode(String ecardCode) {
		this.ecardCode = ecardCode;
		return this;
	}
	
    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setRESULT(int RESULT) {
        this.RESULT = RESULT;
    }

	public void setTransParam(Serializable transParam) {
		this.transParam = transParam;
	}
	
	public void setTransSparams(List<?> transSparams) {
		this.transSparams = transSparams;
	}

	public String toString() {
        return JSONObject.toJSONString(this);
    }
}
