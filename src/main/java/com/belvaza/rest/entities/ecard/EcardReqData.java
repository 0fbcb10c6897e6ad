package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 一卡通前置命令(GetToken、T01007圈存、S01034银行卡列表)，命令即服务码
 */
public class EcardReqData extends BaseLoginServiceRequest {

	private final JSONObject param;
	private long userappcfg_id;

	public EcardReqData(String cmd, JSONObject param) {
		super();
		// getServiceData runs in the super constructor, before cmd is known, so set it here.
		setService(cmd);
		this.param = param;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = param == null ? new JSONObject() : (JSONObject) param.clone();
		if (userappcfg_id != 0) {
			data.put("userappcfg_id", userappcfg_id);
		}
		return data;
	}

	@Override
	protected String getServiceData() {
		return null;
	}

	public void setUserappcfg_id(long userappcfg_id) {
		this.userappcfg_id = userappcfg_id;
	}
}
