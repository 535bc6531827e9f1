/*
 * Version record with int versionCode and isUpdate and string name, time, content and URL fields.
 * This class does not interpret isUpdate's values.
 */
package com.mirorix.dovepost.ui.home.bean;

public class VersionBean {
    private int versionCode;
    private String versionName;
    private String createTime;
    private String versionContent;
    private String versionUrl;
    private int isUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public int getIsUpdate() {
        return isUpdate;
    }
}
