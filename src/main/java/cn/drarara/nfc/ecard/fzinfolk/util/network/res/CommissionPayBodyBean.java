package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

/**
 * Body of a claim-query result 99 (subsidy to be zeroed); ISECARDE tells whether the zero-out
 * goes to the e-purse.
 */
public class CommissionPayBodyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int ISECARDE;

}
