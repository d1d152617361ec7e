/*
 * String key names for one stored parameter file, whose name is CONFIG, together with the keys of
 * the values kept in it. Each key is just the text a value is stored and read under.
 */
package com.brilarel.dingdang.constant;

public class SPContants {
    public static final String CONFIG = "config";//共享参数文件名

    /**
     * A value is found only when it is read with the same key string it was written under.
     * Renaming any of these keys makes values saved under the old key unreachable.
     */
    public static final String SP_USER_ID = "id";
    public static final String SP_AGENT_ID_LONG = "agentid";
    public static final String SP_USER_NAME = "username";
    public static final String SP_ADDRESS = "address";
    public static final String SP_BIRTHDAY = "birthday";
    public static final String SP_EMAIL = "email";
    public static final String SP_LASTLOGIN_IP = "lastLoginIp";
    public static final String SP_LASTLOGIN_TIME = "lastLoginTime";
    public static final String SP_LOGIN_COUNT = "loginCount";
    public static final String SP_PHONE = "phone";
    public static final String SP_NICK_NAME = "nickName";
    public static final String SP_REAL_NAME = "realName";
    public static final String SP_LATITUDE_STRING = "latitude";
    public static final String SP_LONGITUDE_STRING = "longitude";
    public static final String SP_AVATOR = "avator";
    public static final String SP_SEX = "sex";
    public static final String SP_SUBJECT = "subject";
    public static final String SP_LOGIN = "Login";
    public static final String SP_PERSONCARD = "personCard";
    public static final String SP_TAG_BOOLEAN = "setTag";
    /**
     * Note that the constant name and the key text differ here: SP_WHOLE maps to "wholeType".
     */
    public static final String SP_WHOLE = "wholeType";
    public static final String SP_ALIAS_BOOLEAN = "setAlias";
    public static final String SP_IS_GUIDE_BOOLEAN = "is_guide";

}
