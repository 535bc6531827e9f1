/*
 * Event object for EventBus carrying an int code plus either one generic value or a latitude,
 * longitude and address. Each constructor fills only its own fields.
 */
package com.mirorix.dovepost.receiver;

/**
 * EventBus消息：code区分事件，param1带一个参数，定位事件带经纬度和地址
 */
public class MessageEvent<T> {

    private int code;

    private T param1;

    private double lat;

    private double lng;

    private String address;

    /**
     * With this constructor, param1 and address stay null and lat and lng stay 0.0.
     */
    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T param1) {
        this.code = code;
        this.param1 = param1;
    }

    public MessageEvent(int code, double lat, double lng, String address) {
        this.code = code;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public int getCode() {
        return code;
    }

    public T getParam1() {
        return param1;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }
}
