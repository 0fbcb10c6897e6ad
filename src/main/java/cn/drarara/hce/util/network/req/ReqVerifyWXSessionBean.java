/*
 * Request for the session-verification command. The constructor sets the command to the
 * verifyWXSession constant through the inherited setter, then stores the card number and session
 * id that the command needs alongside the fields it inherits.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

public class ReqVerifyWXSessionBean extends BaseMobileReq{
	private static final long serialVersionUID = 4162611895164461639L;

	private String asn;
	private String sessionId;
	
	public ReqVerifyWXSessionBean(String asn, String sessionId) {
		setCommand(SPTSM_VERIFYWXSESSION_BELVAZA);
		this.asn = asn;
		this.sessionId = sessionId;
	}
	
	public String getAsn() {
		return asn;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
