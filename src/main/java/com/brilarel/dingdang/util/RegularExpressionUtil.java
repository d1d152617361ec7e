package com.brilarel.dingdang.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularExpressionUtil {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
