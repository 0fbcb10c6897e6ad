/*
 * Holds the fields common to requests for the network layer: subscriber and card identifiers, app
 * code and version, command name, partner, device IMEI, card and config ids, and the device model
 * and OS. The constructor sets defaults: partner 1, model and OS read from the running device, and
 * the identifier fields left null. Callers fill in the rest through the setters. toString renders
 * the object as JSON through fastjson.
 */
package cn.drarara.hce.util.network.base.request;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求基类
 */
public class BaseReq implements IRequest
{
private static final long serialVersionUID = 1L;
	/** 用户IMSI */
	private String imsi;
	/** 用户ICCID */
	private String iccid;
	/** 用户SEID */
	private String seId;
	/** 卡号ASN */
	private String asn;
	/** 马甲码 */
	private String appCode;
	/** 马甲包版本号 */
	private Integer appVersion;
	/** ApiName */
	private String command;
	/**合作商代码 */
	private Integer partner;
	
	/** 手机IMEI号 */
	private String imei;
	/** 卡ID */
	private String cardId;
	/** 卡配置信息ID */
	private Long configId;
	
	/** 手机型号 */
	private String mobileModel;
	/** 手机系统版本 */
	private String os;
	
	public BaseReq()
	{
		super();
      
		this.setAsn(null);
		this.setAppCode(null);
		this.setCardId(null);
		// Partner defaults to 1 for every request until a caller sets another value.
		this.setPartner(1);
		
		this.setConfigId(null);
		
		// Taken from the device at construction, so each request reports the phone it was built
		// on.
		this.setMobileModel(Build.MODEL);
		// For a device whose release string is "10", this stores "android 10".
		this.setOs(String.format("android %s", Build.VERSION.RELEASE));
	}
	
	public String getAppCode(){
		return this.appCode;
	}
	
	public Integer getAppVersion(){
		return this.appVersion;
	}
	
	public String getAsn()
	{
		return asn;
	}
	
	public String getCardId()
	{
		return cardId;
	}
	
	public String getCommand(){
		return command;
	}
	
	public Long getConfigId()
	{
		return configId;
	}
	
	public String getIccid()
	{
		return iccid;
	}
	
	public String getImei()
	{
		return imei;
	}
	
	public String getImsi()
	{
		return imsi;
	}
	
	public String getMobileModel()
	{
		return mobileModel;
	}
	
	public String getOs()
	{
		return os;
	}
	
	public Integer getPartner(){
		return partner;
	}
	
	public String getSeId()
	{
		return seId;
	}
	
	public void setAppCode(String appCode){
		this.appCode = appCode;
	}
	
	public void setAppVersion(Integer appVersion){
		this.appVersion = appVersion;
	}
	
	public void setAsn(String asn)
	{
		this.asn = asn;
	}

	public void setCardId(String cardId)
	{
		this.cardId = cardId;
	}

	public void setCommand(String value){
		command = value;
	}
	
	public void setConfigId(Long configId)
	{
		this.configId = configId;
	}

	public void setIccid(String iccid)
	{
		this.iccid = iccid;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}
	
	public void setImsi(String imsi)
	{
		this.imsi = imsi;
	}

	public void setMobileModel(String mobileModel)
	{
		this.mobileModel = mobileModel;
	}

	public void setOs(String os)
	{
		this.os = os;
	}

	public void setPartner(Integer partner){
		this.partner = partner;
	}
	
	public void setSeId(String seId)
	{
		this.seId = seId;
	}
	
	@Override
	public String toString()
	{
		// fastjson builds the JSON from the getters and by default leaves out properties whose
		// value is null, so unset identifiers do not appear.
		return JSONObject.toJSONString(this);
	}

}
