package com.belvaza.rest.entities.login;

import java.io.Serializable;

/**
 * The school's card-system version, parsed from the JSON text in LoginUserResult.eCardVersion;
 * code selects the card reader of the NFC claim page (see EcardCodeEnum).
 */
public class EcardVersion implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
