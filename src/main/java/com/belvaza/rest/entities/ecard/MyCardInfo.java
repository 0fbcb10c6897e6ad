package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 我的校园卡(多卡模式)；id 即 userappcfg_id
 */
public class MyCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String outid;
	private String cardName;
	private String cardImagePath;
	private boolean defalut;
	private String ecardCustomerid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardImagePath() {
		return cardImagePath;
	}

	public void setCardImagePath(String cardImagePath) {
		this.cardImagePath = cardImagePath;
	}

	public boolean isDefalut() {
		return defalut;
	}

	public void setDefalut(boolean defalut) {
		this.defalut = defalut;
	}

	public String getEcardCustomerid() {
		return ecardCustomerid;
	}

	public void setEcardCustomerid(String ecardCustomerid) {
		this.ecardCustomerid = ecardCustomerid;
	}
}
