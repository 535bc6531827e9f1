/*
 * Read-only snapshot of a courier's profile: status, training and label, personal and contact
 * data, address and park, identity images, emergency contact, and account figures. It has a getter
 * for every field and no setters or constructor, so its values come only from whatever builds it.
 * MyInfoResponse carries it as userEntity and UpdataInfoResponse as deliverEntity, so both replies
 * are read through the same getters.
 */
package com.mirorix.dovepost.ui.mine.bean;

public class InfoBean {
    private int status;
    private String training;
    private String label;
    private int performanceId;
    private String avatar;
    private String nickname;
    private int sex;
    private String birthday;
    private String mobile;
    private String cityId;
    private String areaId;
    private String address;
    private String parkId;
    private String parkName;
    private String username;
    private String cardno;
    /**
     * The four image fields are plain strings; nothing in this class loads or checks them.
     */
    private String upperImage;
    private String handImage;
    private String frontImage;
    private String behindImage;
    private String emergencyPeople;
    private String emergencyPhone;
    /**
     * money is kept as a String while orders and robbery are ints, so any arithmetic on money
     * needs parsing first.
     */
    private String money;
    /**
     * Int fields read as 0 when never set, unlike the String fields, which read as null.
     */
    private int orders;
    private int robbery;

    public int getStatus() {
        return status;
    }

    public String getTraining() {
        return training;
    }

    public String getLabel() {
        return label;
    }

    public int getPerformanceId() {
        return performanceId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAddress() {
        return address;
    }

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getUsername() {
        return username;
    }

    public String getCardno() {
        return cardno;
    }

    public String getUpperImage() {
        return upperImage;
    }

    public String getHandImage() {
        return handImage;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getBehindImage() {
        return behindImage;
    }

    public String getEmergencyPeople() {
        return emergencyPeople;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public String getMoney() {
        return money;
    }

    public int getOrders() {
        return orders;
    }

    public int getRobbery() {
        return robbery;
    }
}
