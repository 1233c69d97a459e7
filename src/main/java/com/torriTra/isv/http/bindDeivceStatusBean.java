/*
 * Status-only response with code, message and now and no data; the fields have package access, and
 * getCode is the only getter.
 */
package com.torriTra.isv.http;

public class bindDeivceStatusBean {
    String code;
    String message;
    String now;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "bindDeivceStatusBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", now='" + now + '\'' +
                '}';
    }
}
