package com.mirorix.dovepost.ui.home.bean;

public class PushOrderBean {
    private String orderId;
    private String orderNum;
    private int partTimeType;
    private String money;
    private double distance;
    private String weight;
    private String raddressDetail;
    private double rlat;
    private double rlon;
    private String saddressDetail;
    private double slat;
    private double slon;
    private String orderGoods;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getPartTimeType() {
        return partTimeType;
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

    public String getRaddressDetail() {
        return raddressDetail;
    }

    public double getRlat() {
        return rlat;
    }

    public double getRlon() {
        return rlon;
    }

    public String getSaddressDetail() {
        return saddressDetail;
    }

    public double getSlat() {
        return slat;
    }

    public double getSlon() {
        return slon;
    }

    public String getOrderGoods() {
        return orderGoods;
    }
}
