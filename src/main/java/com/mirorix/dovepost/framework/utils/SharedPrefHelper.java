/*
 * Keeps app-wide settings and session values as key/value pairs in one private preferences file,
 * reached through a single lazily created instance. getInstance builds that instance on its first
 * call, and the constructor opens the file through SoftApplication.appContext, so that context
 * must be set before the first call. Each setter writes one key and commits before returning, and
 * each getter reads the same key back with a fixed default. The defaults are true for the
 * first-run flag, false for auto-login, an empty string for account and password, and null for
 * every other string. A setter and its getter are linked only by the key text they share, so
 * changing the key in one of them makes the other miss the stored value.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirorix.dovepost.framework.SoftApplication;

public class SharedPrefHelper {

    /**
     * Every read and write goes to this file, so renaming it starts from an empty file and every
     * getter returns its default.
     */
    private static final String SP_FILE_NAME = "APPLICATION_SP";

    /**
     * Static, yet assigned in the private constructor; because getInstance builds that
     * constructor's object only once, all methods use the same open file.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPrefHelper sharedPrefHelper;

    /**
     * Synchronized so that two threads calling for the first time cannot both pass the null check
     * and each build an instance.
     */
    public static synchronized SharedPrefHelper getInstance() {
        if(sharedPrefHelper==null){
            sharedPrefHelper = new SharedPrefHelper();
        }

        return sharedPrefHelper;
    }
    private SharedPrefHelper(){
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        sharedPreferences = SoftApplication.appContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setIsFirst(boolean bool){
        // commit() writes to disk before returning and blocks the calling thread until then; its
        // success flag is ignored here and in every other setter.
        sharedPreferences.edit().putBoolean("isFirst",bool).commit();
    }

    public boolean getIsFirst(){
        // With nothing stored, as on a fresh install, this reports true until setIsFirst(false) is
        // written.
        return sharedPreferences.getBoolean("isFirst",true);
    }

    public void savaLoginAccount(String account){
        sharedPreferences.edit().putString("loginAccount",account).commit();
    }

    public String getLoginAccount(){
        return sharedPreferences.getString("loginAccount","");
    }

    public void savaLoginPwd(String pwd){
        sharedPreferences.edit().putString("loginPwd",pwd).commit();
    }

    public String getLoginPwd(){
        return sharedPreferences.getString("loginPwd","");
    }

    public void setAutoLogin(boolean bool){
        sharedPreferences.edit().putBoolean("autoLogin",bool).commit();
    }

    public boolean getAutoLogin(){
        // Auto-login stays off until setAutoLogin(true) has been stored.
        return sharedPreferences.getBoolean("autoLogin",false);
    }

    /**
     * 保存SharedPrefHelper类全局的token
     */
    public void setToken(String token) {
        sharedPreferences.edit().putString("token",token).commit();
    }

    public String getToken() {
        // The null default tells an unsaved token apart from a saved empty one, so callers must
        // check for null before using the result.
        return  sharedPreferences.getString("token",null);
    }

    /**
     * 保存SharedPrefHelper类全局的配送员Id
     */
    public void setDeliverId(String deliverId) {
        sharedPreferences.edit().putString("deliverId",deliverId).commit();
    }

    public String getDeliverId() {
        return  sharedPreferences.getString("deliverId",null);
    }

    /**
     * 保存SharedPrefHelper类全局的配送员编号
     */
    public void setDeliverNum(String deliverNum) {
        sharedPreferences.edit().putString("deliverNum",deliverNum).commit();
    }

    public String getDeliverNum() {
        return  sharedPreferences.getString("deliverNum",null);
    }

    /**
     * 保存SharedPrefHelper类全局的配送员状态
     */
    public void setStatus(String status) {
        sharedPreferences.edit().putString("status",status).commit();
    }

    public String getStatus() {
        return  sharedPreferences.getString("status",null);
    }

    /**
     * 保存SharedPrefHelper类全局的配送员是否实训
     */
    public void setTraining(String training) {
        sharedPreferences.edit().putString("training",training).commit();
    }

    public String getTraining() {
        return  sharedPreferences.getString("training",null);
    }

    /**
     * 保存SharedPrefHelper类全局的标签
     */
    public void setLabel(String label) {
        sharedPreferences.edit().putString("label",label).commit();
    }

    public String getLabel() {
        return  sharedPreferences.getString("label",null);
    }
    /**
     * 保存SharedPrefHelper类全局的别名
     */
    public void setAlias(String alias) {
        sharedPreferences.edit().putString("alias",alias).commit();
    }

    public String getAlias() {
        return  sharedPreferences.getString("alias",null);
    }

    /**
     * 保存SharedPrefHelper类全局的经度
     */
    public void setLng(String lng) {
        sharedPreferences.edit().putString("lng",lng).commit();
    }

    /**
     * Coordinates are kept as text, so callers parse them and must first handle null when no
     * location has been saved.
     */
    public String getLng() {
        return  sharedPreferences.getString("lng",null);
    }

    /**
     * 保存SharedPrefHelper类全局的纬度
     */
    public void setLat(String lat) {
        sharedPreferences.edit().putString("lat",lat).commit();
    }

    public String getLat() {
        return  sharedPreferences.getString("lat",null);
    }

    /**
     * 保存SharedPrefHelper类全局的二维码
     */
    public void setQRcode(String qrcode) {
        sharedPreferences.edit().putString("qrcode",qrcode).commit();
    }

    public String getQRcode() {
        return  sharedPreferences.getString("qrcode",null);
    }

    /**
     * 保存SharedPrefHelper类全局的url
     */
    public void seAppURL(String url) {
        // Writes the key "url", which is the same key getAppURL reads.
        sharedPreferences.edit().putString("url",url).commit();
    }

    public String getAppURL() {
        return  sharedPreferences.getString("url",null);
    }

    /**
     * 保存SharedPrefHelper类全局的地址
     */
    public void setAddress(String address) {
        sharedPreferences.edit().putString("address",address).commit();
    }

    public String getAddress() {
        return  sharedPreferences.getString("address",null);
    }
}
