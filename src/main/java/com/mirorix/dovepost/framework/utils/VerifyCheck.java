/*
 * Validates a phone number, an ID card number and a name, each by matching the regex against the
 * whole string; null is always rejected.
 */
package com.mirorix.dovepost.framework.utils;

/**
 * 输入校验
 */
public class VerifyCheck {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobilePhoneVerify(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 身份证号：18位，前17位数字，最后一位数字或X
     */
    public static boolean isIDCardVerify(String idCard) {
        // A lowercase x is also accepted in the last position. Only the shape is checked; no
        // checksum is computed.
        return idCard != null && idCard.matches("\\d{17}[\\dXx]");
    }

    /**
     * 姓名/昵称：2到10个汉字
     */
    public static boolean isRealnameVerify(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]{2,10}");
    }
}
