package cn.drarara.hce.util.network.res;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Date;

/**
 * GetFingerInfo 的结果：虚拟卡序列号、代理编号、学工号及指纹信息；缓存时记下缓存日期(yyyy-MM-dd)
 */
public class ResGetFingerInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String SCARDSNR;
    public String OUTID;
    public String DPID;
    public String FIRSTFINGER;
    public String SECONDFINGER;
    public int FINGERCOUNT;

    private String cacheTime;

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCTime(long time) {
        this.cacheTime = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
