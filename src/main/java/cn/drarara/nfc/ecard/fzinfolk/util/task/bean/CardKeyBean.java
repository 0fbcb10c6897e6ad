package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 一张M1卡的扇区密钥（getM1Secret 的结果），按卡号缓存
 */
public class CardKeyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo;
    private String mac;
    private LinkedList<SectorEntry> sectors = new LinkedList<SectorEntry>();

    public CardKeyBean(String cardNo, String mac) {
        this.cardNo = cardNo;
        this.mac = mac;
    }

    public String getCardNo() {
        return cardNo;
    }

    public LinkedList<SectorEntry> getSectors() {
        return sectors;
    }

    public void addSector(SectorEntry sector) {
        sectors.add(sector);
    }

}
