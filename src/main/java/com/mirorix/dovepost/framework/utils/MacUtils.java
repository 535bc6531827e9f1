/*
 * Finds a MAC address by walking the device's network interfaces in enumeration order. The first
 * non-empty hardware address is formatted as uppercase hex pairs joined by colons. When no
 * interface has one, or enumeration throws SocketException, the fixed default is returned, so the
 * result is never null.
 */
package com.mirorix.dovepost.framework.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备MAC地址，每个请求都会带上，不会返回null
 */
public class MacUtils {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * 第一个有硬件地址的网卡的MAC，取不到时返回 02:00:00:00:00:00
     */
    public static String getMac() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when no interfaces are found, hence the null
            // check in the loop condition.
            while (interfaces != null && interfaces.hasMoreElements()) {
                byte[] address = interfaces.nextElement().getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, report null or an empty
                // array and are skipped.
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(":");
                    }
                    // Masking with 0xff keeps the byte in 0..255, so -1 prints as "FF". A six-byte
                    // address becomes six two-digit pairs joined by five colons.
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            LogUtils.d("获取MAC失败：" + e.toString());
        }
        return DEFAULT_MAC;
    }
}
