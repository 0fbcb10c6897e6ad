/*
 * Holds the reply to a CommissionPay request, parsed from the reply body; the commission task
 * reads FAREID and OPDT from it when it builds the confirmation request.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

public class ResCommissionPayBean implements Serializable {
    private static final long serialVersionUID = -1688663907402625411L;
    public int FAREID;
    public String MAC1;
    public String OPDT;

    
    public int getFAREID() {
        return FAREID;
    }

    public String getMAC1() {
        return MAC1;
    }

    public String getOPDT() {
        return OPDT;
    }

    public void setFAREID(int fAREID) {
        FAREID = fAREID;
    }

    public void setMAC1(String mAC1) {
        MAC1 = mAC1;
    }

    public void setOPDT(String oPDT) {
        OPDT = oPDT;
    }
    
}
