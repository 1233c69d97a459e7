/*
 * Feeds device frames into the static state of UtilsViewStatus and reads that state back, then
 * checks its lookups in SharedPreferences. Each update call overwrites what an earlier frame of
 * the same kind set, so every assert checks only the most recent frame. The lookups run three
 * times: with nothing stored, with well-formed JSON lists stored the way MainActivity stores them,
 * and with unreadable data.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torriTra.isv.utils.UtilsBle;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

import java.util.Collections;

/** Frames decoded into the screen state, and the device looked up in the stored cloud data. */
public class UtilsViewStatusTest extends AppCase {
    /**
     * The colon form that the app passes in; the stored cloud data writes the same device as
     * AABBCCDDEEFF.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    @Test
    public void framesDecoded() {
        // F0 with b8 = 02 must read as moving down and nothing else.
        UtilsViewStatus.updateLedStatus(frame("F0 00 00 00 02"));
        assertTrue(UtilsViewStatus.isMovingDown() && !UtilsViewStatus.isMovingUp() && !UtilsViewStatus.isMotionStopped());
        // b7 b8 = 01 2C is 0x012C = 300, so the text is "300 PSI".
        UtilsViewStatus.updateAirVolume(frame("F4 00 00 01 2C"));
        assertEquals("300 PSI", UtilsViewStatus.getPsiText());

        // FC: b6 repair, b7 automatic, b8 level
        UtilsViewStatus.updateDeviceStatus(frame("FC 00 01 02 04"));
        // b6 = 01 turns repair on, b7 = 02 turns automatic off, and b8 = 04 is all-down.
        assertTrue(UtilsViewStatus.isAllDown() && !UtilsViewStatus.isAutomatic() && UtilsViewStatus.isRepairMode());
        UtilsViewStatus.updateDeviceStatus(frame("FC 00 02 01 01"));
        // b6 = 02 turns repair off, b7 = 01 turns automatic on, and b8 = 01 is low.
        assertTrue(UtilsViewStatus.isLow() && UtilsViewStatus.isAutomatic() && !UtilsViewStatus.isRepairMode());
        UtilsViewStatus.updateDeviceStatus(frame("FC 00 02 01 05"));
        // Level 05 matches none of the known levels, so all four level flags must come back false.
        assertFalse(UtilsViewStatus.isLow() || UtilsViewStatus.isOnair() || UtilsViewStatus.isHigh() || UtilsViewStatus.isAllDown());

        // FD: b7 b8 fault bits, bit 0 left front air spring .. bit 9 air tank
        UtilsViewStatus.updateMalfunction(frame("FD 00 00 01 90"));
        // 0x0190 sets bits 4, 7 and 8, which gives the three errors asserted here; bits 0 and 9
        // stay clear.
        assertTrue(UtilsViewStatus.isEcuError() && UtilsViewStatus.isAirPumpError() && UtilsViewStatus.isDvcError());
        assertFalse(UtilsViewStatus.isLeftFrontAirSpringError() || UtilsViewStatus.isAirTankError() || UtilsViewStatus.isRearHeightSensorError());
        assertTrue(UtilsViewStatus.hasWarning());
        // The test expects no warning for 00 FC, although 01 90 gave one.
        UtilsViewStatus.updateMalfunction(frame("FD 00 00 FC 00"));
        assertFalse(UtilsViewStatus.hasWarning());
    }

    @Test
    public void storedDeviceLookups() {
        // This plain "deviceType" value is what getDeviceType returns when no usable bind data is
        // stored, both here and with the unreadable data below.
        prefs().edit().putString("deviceType", "model3").commit();
        // missing data
        assertEquals("model3", UtilsViewStatus.getDeviceType(app, MAC));
        // With nothing stored, the name is the empty string and the bound MAC list is null rather
        // than empty.
        assertEquals("", UtilsViewStatus.getDeviceName(app, MAC));
        assertFalse(UtilsViewStatus.isAllDownOpened(app, MAC));
        assertNull(UtilsViewStatus.getBinderDeviceMacFromSP(app));
        assertFalse(UtilsViewStatus.isBoundDevice(app, MAC));

        // as MainActivity stores the cloud's lists
        prefs().edit().putString("bind_device_data", "[{\"id\":3,\"deviceID\":\"112233445566\",\"deviceType\":\"model3\",\"deviceName\":\"Other\"},"
                        + "{\"id\":7,\"deviceID\":\"AABBCCDDEEFF\",\"deviceType\":\"modelY\",\"deviceName\":\"Van\",\"deletedAt\":null}]")
                .putString("bind_cdk_data", "[{\"id\":9,\"deviceID\":\"112233445566\"}]")
                .putString("deviceID", MAC).commit();
        // The colon MAC has to match deviceID AABBCCDDEEFF, so the second entry is chosen; its id
        // 7 comes back as the text "7".
        assertEquals("modelY", UtilsViewStatus.getDeviceType(app, MAC));
        assertEquals("Van", UtilsViewStatus.getDeviceName(app, MAC));
        assertEquals("7", UtilsViewStatus.getUserDeviceId(app, MAC));
        // Still false, because bind_cdk_data lists only 112233445566, not this device.
        assertFalse(UtilsViewStatus.isAllDownOpened(app, MAC));
        assertEquals("", UtilsViewStatus.getSessionId(app, MAC));
        // One entry, the colon form stored under "deviceID", not the two devices in
        // bind_device_data.
        assertEquals(Collections.singletonList(MAC), UtilsViewStatus.getBinderDeviceMacFromSP(app));
        assertTrue(UtilsViewStatus.isBoundDevice(app, MAC));
        // 112233445566 is in bind_device_data, but the test expects it not to count as bound,
        // because it isn't the stored "deviceID".
        assertFalse(UtilsViewStatus.isBoundDevice(app, "11:22:33:44:55:66"));

        // unreadable data
        prefs().edit().putString("bind_device_data", "{\"code\":\"OK\"}").putString("bind_cdk_data", "not json").commit();
        // bind_device_data is an object, not an array, and bind_cdk_data isn't JSON at all, yet
        // the lookups must fall back to their defaults instead of throwing.
        assertEquals("model3", UtilsViewStatus.getDeviceType(app, MAC));
        assertEquals("", UtilsViewStatus.getUserDeviceId(app, MAC));
        assertFalse(UtilsViewStatus.isAllDownOpened(app, MAC));
    }

    // a device frame as MainActivity decodes it: "40 41 50 50 " + op b5 b6 b7 b8 + " 0D 0A"
    private static byte[] frame(String body) {
        // Wraps the five body bytes in the receipt's header and its 0D 0A tail, giving the 11-byte
        // frame the update methods read.
        return UtilsBle.hexToBytes("40 41 50 50 " + body + " 0D 0A");
    }
}
