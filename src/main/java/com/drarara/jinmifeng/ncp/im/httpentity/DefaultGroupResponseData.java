/*
 * Returns the response data text unchanged as a String, with no JSON parsing.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.belvaza.rest.entities.AbstractResponseData;

public class DefaultGroupResponseData extends AbstractResponseData<String> {

	@Override
	protected String translateToObject(String dataText) {
		return dataText;
	}

}
