/*
 * Relative request paths for server actions, held as string constants. The single service_iface40
 * path is the generic service endpoint that BaseLoginServiceRequest also uses. The cam_iface40
 * paths cover login variants, registration, captcha sending, mobile binding and changing, e-card
 * unbinding, version checks, sharing, school lists, uploads and replies.
 */
package com.belvaza.rest.entities;

public class ServiceUrls {

    /**
     * Same value as BaseLoginServiceRequest's METHOD.
     */
    public static final String SERVICE_ACTION = "service_iface40/servicenew.action";
    public static final String OPEN_SHARE = "cam_iface40/openShare.action";
    public static final String CHECK_VERSION = "cam_iface40/checkVersion.action";
    public static final String REGISTER_USERS_BY_THIRD = "cam_iface40/registerUsersByThird.action";
    public static final String GET_SCHOOL_LIST_BY_POSITION = "cam_iface40/getSchoolListByPosition.action";
    /**
     * Captcha and mobile actions mostly come in pairs, a JMF path and a ToVoice path for the same
     * step.
     */
    public static final String SEND_CAPTCHA_FROM_REGISTER_VOICE = "cam_iface40/sendCaptchaFromRegisterToVoice.action";
    public static final String SEND_CAPTCHA_FROM_REGISTER_JMF = "cam_iface40/sendCaptchaFromRegisterJMF.action";
    /**
     * The secret-key exchange path; nothing shown here calls it.
     */
    public static final String EXCHANGE_SECRET_KEY = "cam_iface40/exchangeSecretkey.action";
    /**
     * Same value as CHECK_VERSION, so either constant reaches the same action.
     */
    public static final String CHECK_VERSION_2 = "cam_iface40/checkVersion.action";
    public static final String SEND_CHANGE_MOBILE_OLD_JMF = "cam_iface40/sendChangeMobileOldJMF.action";
    public static final String SEND_CAPTCHA_FROM_PASSWORD_JMF = "cam_iface40/sendCaptchaFromPasswordJMF.action";
    public static final String SEND_CAPTCHA_FROM_PASSWORD_VOICE = "cam_iface40/sendCaptchaFromPasswordToVoice.action";
    public static final String FILE_UPLOAD = "cam_iface40/fileUpload.action";
    public static final String LOGIN_BY_CAS = "cam_iface40/loginByCAS.action";
    public static final String SEND_CHANGE_MOBILE_NEW_JMF = "cam_iface40/sendChangeMobileNewJMF.action";
    public static final String SEND_CHANGE_MOBILE_NEW_VOICE = "cam_iface40/sendChangeMobileNewToVoice.action";
    public static final String LOGIN_BY_PARAMER = "cam_iface40/loginByParamer.action";
    public static final String SEND_CAPTCHA_FROM_UNBINDING_ECARD_JMF = "cam_iface40/sendCaptchaFromUnBindingEcardJMF.action";
    public static final String SEND_BIND_MOBILE_VOICE = "cam_iface40/sendBindMobileToVoice.action";
    public static final String SEND_CAPTCHA_FROM_LOGIN_JMF = "cam_iface40/sendCaptchaFromLoginJMF.action";
    public static final String SEND_CHANGE_MOBILE_OLD_VOICE = "cam_iface40/sendChangeMobileOldToVoice.action";
    public static final String SEND_BIND_MOBILE_JMF = "cam_iface40/sendBindMobileJMF.action";
    public static final String LOGIN = "cam_iface40/login.action";
    public static final String REGISTER_USERS_BY_TEL_AND_LOGIN = "cam_iface40/registerUsersByTelAndLogin.action";
    public static final String SEND_CAPTCHA_FROM_LOGIN_VOICE = "cam_iface40/sendCaptchaFromLoginToVoice.action";
    public static final String LOGIN_BY_JINZHI_PARAMER = "cam_iface40/loginByJinZhiParamer.action";
    public static final String SHARE = "cam_iface40/share.action";
    public static final String SEND_CAPTCHA_FROM_UNBINDING_ECARD_VOICE = "cam_iface40/sendCaptchaFromUnBindingEcardToVoice.action";
    /**
     * Unlike most names here, this constant does not follow its path, which is getRiseSchoolList.
     */
    public static final String SCHOOL_LIST_BY_RISE ="cam_iface40/getRiseSchoolList.action";
    public static final String LOGIN_BY_DONGBEI_LINDA = "cam_iface40/loginByDongBeiLinDa.action";
    public static final String ADD_REPLY = "cam_iface40/addReply.action";

}
