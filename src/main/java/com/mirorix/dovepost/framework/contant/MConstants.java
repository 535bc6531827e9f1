/*
 * Shared constants: string keys for Bundle extras (UIManager uses KEY_TYPE), two int settings, and
 * the WeChat app id string.
 */
package com.mirorix.dovepost.framework.contant;

public class MConstants {

    public static final int DELAYED_TIME = 1000;
    public static final String KEY_TYPE="key_type";
    public static final String KEY_PWD="key_pwd";
    public static final String KEY_ID="key_id";
    public static final String KEY_TEXT="key_text";
    public static final int LIMIT=10;

    public static final String  APP_ID="YOUR_WECHAT_APP_ID";

}
