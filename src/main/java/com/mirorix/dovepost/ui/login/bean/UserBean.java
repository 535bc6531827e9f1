/*
 * Holds one user's account and profile record as plain fields with getters and setters. It has no
 * logic, so nothing is validated and unset reference fields stay null. Fields cover login data,
 * identity and image values, emergency contact, status, training, label, order data and a service
 * count. Some fields are declared after their accessors, which has no effect in Java.
 */
package com.mirorix.dovepost.ui.login.bean;

public class UserBean {
    /**
     * The image fields (avatar and the front, behind, hand and upper images) are plain strings; no
     * format is checked.
     */
    private String avatar;
    private String behindImage;
    private String cardno;
    /**
     * Declared as Object, so whatever type is assigned is kept unchanged; readers need a type
     * check or cast before using it.
     */
    private Object createTime;
    private String deliverId;

    private String deliverNum;
    private String emergencyPeople;// 紧急联系人姓名
    private String emergencyPhone;// 紧急联系人号码
    private String frontImage;
    /**
     * Primitive int, so it reads 0 when never set, while every other field here defaults to null.
     */
    private int serviceCount;
    private String handImage;
    private String mac;
    private String mobile;
    /**
     * The password is stored and returned exactly as set; this class applies no transformation.
     */
    private String password;
    /**
     * Status is kept as free text; no set of allowed values is enforced here.
     */
    private String status;
    private String upperImage;
    private String training;
    private String label;

    public String getDeliverNum() {
        return deliverNum;
    }

    public void setDeliverNum(String deliverNum) {
        this.deliverNum = deliverNum;
    }

    public String getEmergencyPeople() {
        return emergencyPeople;
    }

    public void setEmergencyPeople(String emergencyPeople) {
        this.emergencyPeople = emergencyPeople;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getOrderSuccess() {
        return orderSuccess;
    }

    public void setOrderSuccess(String orderSuccess) {
        this.orderSuccess = orderSuccess;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;
    /**
     * orderSuccess is a String rather than a boolean, so its meaning depends on the text stored.
     */
    private String orderSuccess;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBehindImage() {
        return behindImage;
    }

    public void setBehindImage(String behindImage) {
        this.behindImage = behindImage;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public String getHandImage() {
        return handImage;
    }

    public void setHandImage(String handImage) {
        this.handImage = handImage;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpperImage() {
        return upperImage;
    }

    public void setUpperImage(String upperImage) {
        this.upperImage = upperImage;
    }

    public String getTraining() {
        return training;
    }

    public void setTraining(String training) {
        this.training = training;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String username;

}
