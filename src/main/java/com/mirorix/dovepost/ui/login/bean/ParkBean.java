/*
 * Read-only park entry with an id and a display name, both strings.
 */
package com.mirorix.dovepost.ui.login.bean;

public class ParkBean {
    private String parkId;
    private String parkName;

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }
}
