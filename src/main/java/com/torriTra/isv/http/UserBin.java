/*
 * Holds a user record as fifteen private string fields, each with a read-only getter, and toString
 * dumps them all. There is no constructor or setter, so only reflection can assign the fields, and
 * until then every getter returns null. Status, gender and online state are kept as text, so
 * callers compare them as strings.
 */
package com.torriTra.isv.http;

public class UserBin {

    private String     id ;
    private String     createdAt;
    private String     updatedAt;
    private String     deletedAt;
    private String     showID;
    private String     nickname;
    private String     phone;
    private String     status;
    private String     avatar;
    private String     gender;
    private String     loginAt;
    private String     autograph;  //签名
    private String     syncedInfo;
    private String     Accounts;
    private String     online;

    public String getAccounts() {
        return Accounts;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLoginAt() {
        return loginAt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline() {
        return online;
    }

    public String getPhone() {
        return phone;
    }

    public String getShowID() {
        return showID;
    }

    public String getStatus() {
        return status;
    }

    public String getSyncedInfo() {
        return syncedInfo;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * A null field prints as the quoted text 'null', so a nickname of null and one holding the
     * word null read the same. The phone number is included in the output.
     */
    @Override
    public String toString() {
        return "UserBin{" +
                "id='" + id + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", deletedAt='" + deletedAt + '\'' +
                ", showID='" + showID + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", status='" + status + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", loginAt='" + loginAt + '\'' +
                ", autograph='" + autograph + '\'' +
                ", syncedInfo='" + syncedInfo + '\'' +
                ", Accounts='" + Accounts + '\'' +
                ", online='" + online + '\'' +
                '}';
    }
}
