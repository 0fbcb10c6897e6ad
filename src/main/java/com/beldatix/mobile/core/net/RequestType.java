package com.beldatix.mobile.core.net;

import com.alibaba.fastjson.TypeReference;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.ecard.EcardResult;
import com.belvaza.rest.entities.ecard.ThirdPayWay;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 经 GetNetDataCallback 回调的服务：服务码及其 data 转换成的类型
 */
public enum RequestType {

	GET_TOKEN("GetToken", EcardResult.class),
	QUANCUN("T01007", Void.class),
	ORDER_NO("S01034", EcardResult.class),
	THIRD_WAYS("SY_CZ001", new TypeReference<List<ThirdPayWay>>() {
	}.getType()),
	THIRD_CHARGE("SY_CZ002", EcardResult.class),
	THIRD_STATUS("SY_CZ003", Void.class);

	private final String service;
	private final Type dataType;

	RequestType(String service, Type dataType) {
		this.service = service;
		this.dataType = dataType;
	}

	public Type getDataType() {
		return dataType;
	}

	public static RequestType of(RequestData requestData) {
		if (requestData instanceof BaseLoginServiceRequest) {
			String service = ((BaseLoginServiceRequest) requestData).getService();
			for (RequestType type : values()) {
				if (type.service.equals(service)) {
					return type;
				}
			}
		}
		throw new IllegalArgumentException("no RequestType for " + requestData.getClass().getName());
	}
}
