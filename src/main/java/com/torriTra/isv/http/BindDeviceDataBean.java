/*
 * Holds eight private string fields for a device record, with no constructor, getters or setters,
 * so only reflection can fill them. toString is the only place the shown code reads them.
 */
package com.torriTra.isv.http;

public class BindDeviceDataBean {

    private String     id ;
    private String     createdAt;
    private String     updatedAt;
    private String     deletedAt;
    private String     gid;
    private String     deviceType;
    private String     deviceID;
    private String     deviceName;

    /**
     * The deviceType field is printed under the label type.
     */
    @Override
    public String toString() {
        return "BindDeviceDataBean{" +
                "id='" + id + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", deletedAt='" + deletedAt + '\'' +
                ", gid='" + gid + '\'' +
                ", type='" + deviceType + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
