package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import java.io.Serializable;

/**
 * M1卡一个扇区：扇区号与解出的密钥（16进制，前12位为KeyA）
 */
public class SectorEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private int sector;
    private String key;

    public SectorEntry(int sector, String key) {
        this.sector = sector;
        // 只保留 KeyA（6字节）
        this.key = key.length() > 12 ? key.substring(0, 12) : key;
    }

    public int getSector() {
        return sector;
    }

    public String getKey() {
        return key;
    }

}
