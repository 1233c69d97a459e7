/*
 * Wraps a BindDeviceDataBean, held in the field BindDevcedata, with code, message and now strings;
 * toString embeds the nested record's own text, or null.
 */
package com.torriTra.isv.http;

public class GetBindDeviceBean {
    private String code;

    private BindDeviceDataBean BindDevcedata;

    private String message;

    private String now;

    @Override
    public String toString() {
        return "GetBindDeviceBean{" +
                "code='" + code + '\'' +
                ", BindDevcedata=" + BindDevcedata +
                ", message='" + message + '\'' +
                ", now='" + now + '\'' +
                '}';
    }
}
