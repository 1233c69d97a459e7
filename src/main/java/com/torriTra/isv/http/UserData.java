/*
 * Pairs a login token with the UserBin it belongs to, plus provider type, provider id and an extra
 * string; only the token and user have getters.
 */
package com.torriTra.isv.http;

public class UserData {

    private String      providerType;
    private String      token;
    private UserBin user;
    private String      extra;
    private String      providerID;


    public String getToken() {
        return token;
    }

    public UserBin getUser() {
        return user;
    }

    /**
     * Each field after the first starts on a new indented line.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "providerType='" + providerType + '\'' +
                ", \n   token='" + token + '\'' +
                ", \n   user=" + user +
                ", \n   extra='" + extra + '\'' +
                ", \n   providerID='" + providerID + '\'' +
                '}';
    }
}
