/*
 * Rounds a double half-up to a fixed number of decimals and returns it as plain text.
 */
package com.mirorix.dovepost.framework.utils;

import java.math.BigDecimal;

/**
 * 数字格式化
 */
public class NumberUtils {

    /**
     * 保留scale位小数（四舍五入），如 keepPrecision(1.5, 2) 为 "1.50"
     */
    public static String keepPrecision(double value, int scale) {
        // Going through String.valueOf uses the double's shortest decimal text. So 2.675 rounds to
        // "2.68" rather than "2.67", which rounding the exact binary value would give.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
