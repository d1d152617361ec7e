/*
 * Distinct int codes, 1000 to 1003, that tell login and city, province and country selection
 * apart.
 */
package com.brilarel.dingdang.constant;

public class RequestCode {
    public static final int LOGIN = 1000;//登录
    public static final int GET_CITY = 1001;//城市选择
    public static final int GET_PROVINCE = 1002;//省份选择
    public static final int GET_COUNTRY = 1003;//国家选择
}
