/*
 * Holds eight string fields and has no constructor, getters or setters; toString is its only
 * method. The fields have package access, so other classes in the http package can read and write
 * them directly.
 */
package com.torriTra.isv.http;

public class BindCdkBeanData {
    String id;
    String createdA;
    String updatedA;
    String deletedA;
    String gid;
    String deviceID;
    String cdkID;
    String cdkType;

    @Override
    public String toString() {
        return "BindCdkBeanData{" +
                "id='" + id + '\'' +
                ", createdA='" + createdA + '\'' +
                ", updatedA='" + updatedA + '\'' +
                ", deletedA='" + deletedA + '\'' +
                ", gid='" + gid + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", cdkID='" + cdkID + '\'' +
                ", cdkType='" + cdkType + '\'' +
                '}';
    }

}
