/*
 * Holds one bound card entry: a default-card flag plus a nested EcardInfo carrying two string
 * identifiers. LoginUserResult.getBindEcardInfoObj parses its JSON text into a list of these by
 * property name, so the property names must match the keys in that text.
 */
package com.belvaza.rest.entities.login;

import java.io.Serializable;

public class BindEcardInfo implements Serializable {
    private boolean defaultCard;
    private EcardInfo param;

    public boolean getDefaultCard() {
        return this.defaultCard;
    }

    public EcardInfo getParam() {
        return this.param;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setParam(EcardInfo param) {
        this.param = param;
    }

    public static class EcardInfo implements Serializable {
        private String asn;
        private String outid;

        public String getAsn() {
            return this.asn;
        }

        public String getOutid() {
            return this.outid;
        }

        public void setAsn(String asn) {
            this.asn = asn;
        }

        public void setOutid(String outid) {
            this.outid = outid;
        }
    }
}
