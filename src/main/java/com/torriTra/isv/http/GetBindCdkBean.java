/*
 * Wraps a BindCdkBeanData in a response envelope of code, message and now strings; toString prints
 * the nested record through its own toString.
 */
package com.torriTra.isv.http;

public class GetBindCdkBean {
    private String code;

    private BindCdkBeanData data;

    private String message;

    private String now;

    @Override
    public String toString() {
        return "GetBindCdkBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", now='" + now + '\'' +
                '}';
    }
}
