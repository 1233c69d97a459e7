/*
 * Envelope for a login response whose data is a UserData. getData().getUser() reaches the user
 * record, and either step returns null when its field was never filled.
 */
package com.torriTra.isv.http;

public class UserLoginBean {


    private String code;
    private UserData data;
    private String message;
    private String now;

    public String getCode() {
        return code;
    }

    public UserData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserLoginBean{" +
                "\ncode='" + code + '\'' +
                ", \ndata=" + data +
                ", \nmessage='" + message + '\'' +
                ", \nnow='" + now + '\'' +
                '}';
    }
}
