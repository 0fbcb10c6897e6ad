package cn.drarara.nfc.ecard.fzinfolk.util.task;

/**
 * 一卡通版本代码（登录信息 eCardVersion.code）
 * 前2个字符决定读卡流程，前4个字符用于校验版本
 */
public enum EcardCodeEnum {

    ECODE_CAP_T("CAPT"),

    ECODE_CAP_M2("CAM2"),

    ECODE_DATALOOK("DATALOOK"),

    ECODE_SUPWISDOM("SUPWISDOM");

    private final String code;

    EcardCodeEnum(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }

}
