/*
 * Response envelope of four strings where data is plain text rather than a nested object. Only the
 * code has a getter; the rest surface through toString.
 */
package com.torriTra.isv.http;

public class VcodeDataBean {
    private String code;

    private String data;

    private String message;

    private String now;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VcodeDataBean{" +
                "code='" + code + '\'' +
                ", data='" + data + '\'' +
                ", message='" + message + '\'' +
                ", now='" + now + '\'' +
                '}';
    }
}
