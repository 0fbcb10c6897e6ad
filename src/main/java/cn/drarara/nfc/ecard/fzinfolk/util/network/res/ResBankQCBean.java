package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

/**
 * Body of the BankLK call: transaction time, MAC2 and the subsidy/reset fields to write.
 */
public class ResBankQCBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String RESETDT;
    public String OPDT;
    public String MAC2;
    public int SUBSIDYYER;
    public int OPFARE;
    public int SUBOPFARE;
    public int ACCCODE;
    public int PLANID;

}
