/*
 * Order data made only of private fields and getters. It is Serializable, so an instance can be
 * put into an Intent or Bundle as an extra. The class has no setters and no constructor beyond the
 * default one.
 */
package com.mirorix.dovepost.ui.home.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String orderId;
    private String orderNum;
    /**
     * orderStatus, detailStatus, partTimeType and payType are plain ints; this class does not
     * interpret their values.
     */
    private int orderStatus;
    private int detailStatus;
    private int partTimeType;
    private String partTime;
    /**
     * money and weight are strings while distance is a double, so any sum or comparison on them
     * needs parsing first.
     */
    private String money;
    private double distance;
    private String weight;
    private String createTime;
    /**
     * The fields from raddressTitle to rlon form one group of address, name, phone and
     * coordinates. building sits in this group without the r prefix, opposite sbuilding in the s
     * group that follows.
     */
    private String raddressTitle;
    private String building;
    private String raddressDetail;
    private String receiveName;
    private String receivePhone;
    /**
     * These doubles are 0.0 when never set. 0.0 is also a valid coordinate, so it cannot by itself
     * mean missing.
     */
    private double rlat;
    private double rlon;
    private String saddressTitle;
    private String sbuilding;
    private String saddressDetail;
    private String sendName;
    private String sendPhone;
    private double slat;
    private double slon;
    private String receiveCode;
    private String sendCode;
    /**
     * countDown, reachDown and sendDown are strings, like createTime and partTime, not numbers.
     */
    private String countDown;
    private String reachDown;
    private String sendDown;
    private int payType;
    private String orderGoods;
    private String remark;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getDetailStatus() {
        return detailStatus;
    }

    public int getPartTimeType() {
        return partTimeType;
    }

    public String getPartTime() {
        return partTime;
    }

    public String getMoney() {
        return money;
    }

    public double getDistance() {
        return distance;
    }

    public String getWeight() {
        return weight;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRaddressTitle() {
        return raddressTitle;
    }

    public String getBuilding() {
        return building;
    }

    public String getRaddressDetail() {
        return raddressDetail;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public double getRlat() {
        return rlat;
    }

    public double getRlon() {
        return rlon;
    }

    public String getSaddressTitle() {
        return saddressTitle;
    }

    public String getSbuilding() {
        return sbuilding;
    }

    public String getSaddressDetail() {
        return saddressDetail;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public double getSlat() {
        return slat;
    }

    public double getSlon() {
        return slon;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public String getSendCode() {
        return sendCode;
    }

    public String getCountDown() {
        return countDown;
    }

    public String getReachDown() {
        return reachDown;
    }

    public String getSendDown() {
        return sendDown;
    }

    public int getPayType() {
        return payType;
    }

    public String getOrderGoods() {
        return orderGoods;
    }

    public String getRemark() {
        return remark;
    }
}
