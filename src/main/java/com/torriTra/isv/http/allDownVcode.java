/*
 * Has the same four string fields and getter as VcodeDataBean, with data held as plain text and
 * only code readable through a getter.
 */
package com.torriTra.isv.http;

public class allDownVcode {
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
