package com.mirorix.dovepost.framework.base;

/**
 * 接口返回的公共部分：errCode 为 0 表示成功，2 表示登录过期
 */
public class BaseResponse {

    public int errCode;

    public String msg;
}
