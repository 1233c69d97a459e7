/*
 * Keeps the app's view of the connected device in static fields. Setters and frame parsers fill
 * them, boolean getters read them, and clearStatus resets them all. The parsers take fixed bytes
 * counted from the end of each 11-byte device frame, and several setters and getters are aliases
 * over one field. The rest of the code looks up a device, by its MAC without colons, in JSON
 * arrays read through SpUtils, and returns a field such as its id, name or type, or whether a CDK
 * record exists for it.
 */
package com.torriTra.isv.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.List;

/**
 * App-wide device and screen state, filled from the device's frames (40 41 50 50 OP b5 b6 b7 b8 0D 0A),
 * and lookups of a device in the stored cloud data.
 */
public class UtilsViewStatus {

    // 高度档位: 0 无, 1 低位, 2 气垫, 3 高位, 4 一键全放
    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_ONAIR = 2;
    private static final int LEVEL_HIGH = 3;
    private static final int LEVEL_ALL_DOWN = 4;

    /**
     * isConnected, isBleConnected, isDeviceConnected and isViewStatusOk all read this one flag.
     */
    private static boolean connected;
    private static boolean renaming;
    private static String deviceName = "";
    private static boolean bindMode;
    /**
     * Holds one of the LEVEL constants, so at most one of the four level getters returns true.
     */
    private static int level;
    private static boolean automatic;
    private static boolean repairMode;
    private static boolean allDownAllowed;
    /**
     * Empty, not null, means no session, since hasSessionId tests isEmpty.
     */
    private static String sessionId = "";
    // F0 运动状态: 01 上升, 02 下降, 04 停止
    private static int motion;
    private static String psiText = "";
    // FD 故障位
    private static int malfunction;

    /**
     * Puts every field back to its start value, so a new session begins with no level, motion,
     * pressure or fault.
     */
    public static void clearStatus() {
        connected = false;
        renaming = false;
        deviceName = "";
        bindMode = false;
        level = LEVEL_NONE;
        automatic = false;
        repairMode = false;
        allDownAllowed = false;
        sessionId = "";
        motion = 0;
        psiText = "";
        malfunction = 0;
    }

    // ---- 连接 ----
    public static void setConnected(boolean value) {
        connected = value;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isBleConnected() {
        return connected;
    }

    public static boolean isDeviceConnected() {
        return connected;
    }

    public static boolean isViewStatusOk() {
        return connected;
    }

    // ---- 改名 ----
    public static void setRenaming(boolean value) {
        renaming = value;
    }

    public static boolean isRenaming() {
        return renaming;
    }

    public static void setDeviceName(String name) {
        deviceName = name;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    // ---- 绑定 ----
    public static void setBindMode(boolean value) {
        bindMode = value;
    }

    public static void setBindPending(boolean value) {
        bindMode = value;
    }

    // ---- 高度档位, 同一时间只有一个 ----
    private static void setLevel(int which, boolean value) {
        // True always takes over the level, while false clears it only when that level is current.
        // So setHigh(true) followed by setLow(false) leaves HIGH.
        if (value) {
            level = which;
        } else if (level == which) {
            level = LEVEL_NONE;
        }
    }

    public static void setLow(boolean value) {
        setLevel(LEVEL_LOW, value);
    }

    public static boolean isLow() {
        return level == LEVEL_LOW;
    }

    public static void setOnair(boolean value) {
        setLevel(LEVEL_ONAIR, value);
    }

    public static boolean isOnair() {
        return level == LEVEL_ONAIR;
    }

    public static void setHigh(boolean value) {
        setLevel(LEVEL_HIGH, value);
    }

    public static boolean isHigh() {
        return level == LEVEL_HIGH;
    }

    public static void setAllDown(boolean value) {
        setLevel(LEVEL_ALL_DOWN, value);
    }

    public static boolean isAllDown() {
        return level == LEVEL_ALL_DOWN;
    }

    // ---- 自动调平 ----
    public static void setAutomatic(boolean value) {
        automatic = value;
    }

    public static void setAutoMode(boolean value) {
        automatic = value;
    }

    public static boolean isAutomatic() {
        return automatic;
    }

    // ---- 汽修模式 ----
    public static void setRepairMode(boolean value) {
        repairMode = value;
    }

    public static void setSwitchStatus(boolean value) {
        repairMode = value;
    }

    public static boolean isRepairMode() {
        return repairMode;
    }

    public static boolean isRepairModeOn() {
        return repairMode;
    }

    // ---- 一键全放 ----
    public static void setAllDownAllowed(boolean value) {
        allDownAllowed = value;
    }

    public static boolean isAllDownAllowed() {
        return allDownAllowed;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static boolean hasSessionId() {
        return !sessionId.isEmpty();
    }

    // ---- 设备回执 ----
    private static int byteFromEnd(byte[] cmd, int fromEnd) {
        // Counts from the end of the frame: in an 11-byte frame, fromEnd 3, 4 and 5 pick b8, b7
        // and b6 at indexes 8, 7 and 6. The array must hold at least fromEnd bytes. The & 0xFF
        // gives 0..255 instead of a negative number for bytes above 0x7F.
        return cmd[cmd.length - fromEnd] & 0xFF;
    }

    /** F0: b8 01 上升, 02 下降, 04 停止. */
    public static void updateLedStatus(byte[] cmd) {
        motion = byteFromEnd(cmd, 3);
    }

    public static boolean isMovingUp() {
        return motion == 0x01;
    }

    public static boolean isMovingDown() {
        return motion == 0x02;
    }

    public static boolean isMotionStopped() {
        return motion == 0x04;
    }

    /** F4: b7 b8 气瓶压力 PSI, 高字节在前. */
    public static void updateAirVolume(byte[] cmd) {
        // For example, b7 0x00 and b8 0x78 give (0 << 8) | 120 = 120, stored as the text "120
        // PSI".
        psiText = ((byteFromEnd(cmd, 4) << 8) | byteFromEnd(cmd, 3)) + " PSI";
    }

    public static String getPsiText() {
        return psiText;
    }

    /** FC: b8 高度档位 (01 低, 02 气垫, 03 高, 04 全放), b7 自动调平, b6 汽修模式 (01 开, 02 关). */
    public static void updateDeviceStatus(byte[] cmd) {
        int h = byteFromEnd(cmd, 3);
        // A level byte outside 1..4 leaves no level set. Each mode byte counts as on only when it
        // is exactly 0x01, so 02 or any other value means off.
        level = (h >= LEVEL_LOW && h <= LEVEL_ALL_DOWN) ? h : LEVEL_NONE;
        automatic = byteFromEnd(cmd, 4) == 0x01;
        repairMode = byteFromEnd(cmd, 5) == 0x01;
    }

    /** FD: b7 b8 故障位, 高字节在前, bit0..bit9 同 ErrorSysNotificationFragment 的顺序. */
    public static void updateMalfunction(byte[] cmd) {
        // For example, b7 0x01 and b8 0x02 give 0x0102, which sets bits 1 and 8, so
        // isRightFrontAirSpringError and isDvcError both return true.
        malfunction = (byteFromEnd(cmd, 4) << 8) | byteFromEnd(cmd, 3);
    }

    private static boolean fault(int bit) {
        return (malfunction & (1 << bit)) != 0;
    }

    public static boolean isLeftFrontAirSpringError() {
        return fault(0);
    }

    public static boolean isRightFrontAirSpringError() {
        return fault(1);
    }

    public static boolean isLeftRearAirSpringError() {
        return fault(2);
    }

    public static boolean isRightRearAirSpringError() {
        return fault(3);
    }

    public static boolean isEcuError() {
        return fault(4);
    }

    public static boolean isFrontHeightSensorError() {
        return fault(5);
    }

    public static boolean isRearHeightSensorError() {
        return fault(6);
    }

    public static boolean isAirPumpError() {
        return fault(7);
    }

    public static boolean isDvcError() {
        return fault(8);
    }

    public static boolean isAirTankError() {
        return fault(9);
    }

    public static boolean hasSystemError() {
        // 0x3FF covers bits 0..9, the ten fault getters above; higher bits of the 16-bit value do
        // not count.
        return (malfunction & 0x3FF) != 0;
    }

    public static boolean hasWarning() {
        return hasSystemError();
    }

    public static boolean isWarning() {
        return hasSystemError();
    }

    // ---- 本地缓存的云端数据 ----

    /**
     * Returns the given field of the first record in the stored array under key whose deviceID is the
     * MAC without colons ("" when the field is missing), or null when no such record can be read.
     */
    private static String findField(Context context, String key, String mac, String field) {
        try {
            // Records keep deviceID as the MAC without colons, so "AA:BB:CC:DD:EE:FF" is matched
            // as "AABBCCDDEEFF".
            String deviceId = mac.replace(":", "");
            JsonArray array = new JsonParser().parse(SpUtils.getString3(context, key)).getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject record = element.getAsJsonObject();
                JsonElement id = record.get("deviceID");
                // Records with no deviceID, or a JSON null one, are skipped; only the first
                // matching record is used.
                if (id != null && !id.isJsonNull() && deviceId.equals(id.getAsString())) {
                    JsonElement value = record.get(field);
                    // A matching record that lacks the field, or holds JSON null in it, gives "".
                    // Callers can tell this apart from the null returned when no record matches.
                    return value == null || value.isJsonNull() ? "" : value.getAsString();
                }
            }
        } catch (RuntimeException e) {
            // 数据缺失或无法解析: 视为未找到
        }
        // Reached when no record matches. It is also reached when the caught RuntimeException was
        // thrown: the stored text is not a JSON array of objects, or a value cannot be read as a
        // string.
        return null;
    }

    public static String getUserDeviceId(Context context, String mac) {
        String id = findField(context, Common.MY_SP_BIND_DEVICE_DATA, mac, "id");
        return id == null ? "" : id;
    }

    public static String getDeviceName(Context context, String mac) {
        String name = findField(context, Common.MY_SP_BIND_DEVICE_DATA, mac, "deviceName");
        return name == null ? "" : name;
    }

    public static String getDeviceType(Context context, String mac) {
        String type = findField(context, Common.MY_SP_BIND_DEVICE_DATA, mac, "deviceType");
        // A missing or empty type falls back to the value stored under Common.SELECT_MODE.
        return type == null || type.isEmpty() ? SpUtils.getString3(context, Common.SELECT_MODE) : type;
    }

    /** 一键全放授权: bind_cdk_data 中有记录的 deviceID 为本设备. */
    public static boolean isAllDownOpened(Context context, String mac) {
        // Only the existence of a record matters, so a matching record with an empty or missing id
        // still returns true.
        return findField(context, Common.MY_SP_BIND_CDK_DATA, mac, "id") != null;
    }

    public static boolean checkAllDownAllowed(Context context, String mac) {
        return isAllDownOpened(context, mac);
    }

    public static String getSessionId(Context context, String mac) {
        String id = findField(context, Common.MY_SP_BIND_CDK_DATA, mac, "id");
        return id == null ? "" : id;
    }

    public static List<String> getBinderDeviceMacFromSP(Context context) {
        String mac = SpUtils.getString3(context, Common.MY_BINDER_DEVICE_MAC);
        // Returns null, not an empty list, when no MAC is stored; otherwise returns an immutable
        // one-element list.
        return mac.isEmpty() ? null : Collections.singletonList(mac);
    }

    public static boolean isBoundDevice(Context context, String mac) {
        String bound = SpUtils.getString3(context, Common.MY_BINDER_DEVICE_MAC);
        // Exact string comparison, so a MAC that differs only in letter case or colons does not
        // match.
        return !bound.isEmpty() && bound.equals(mac);
    }
}
