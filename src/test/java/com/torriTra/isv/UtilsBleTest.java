package com.torriTra.isv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torriTra.isv.utils.UtilsBle;

import org.junit.Test;

/** The hex text that commands are written in and frames are matched on. */
public class UtilsBleTest {
    private static final byte[] FRAME = {0x40, 0x41, 0x50, 0x50, (byte) 0xF4, 0, 0, 0x01, 0x2C, 0x0D, 0x0A};

    @Test
    public void bytesToHexJoinsAsMainActivityJoinsChunks() {
        // upper case, as MainActivity matches "40 41 50 50 F4"
        assertEquals("40 41 50 50 F4 00 00 01 2C 0D 0A ", UtilsBle.bytesToHex(FRAME));
        // Empty input gives an empty string, not null.
        assertEquals("", UtilsBle.bytesToHex(new byte[0]));
        // Every byte, the last included, is followed by a space, so chunks converted one by one
        // join into the same text as the whole frame.
        String joined = UtilsBle.bytesToHex(new byte[]{0x40, 0x41, 0x50, 0x50}) + UtilsBle.bytesToHex(new byte[]{(byte) 0xF4, 0, 0})
                + UtilsBle.bytesToHex(new byte[]{0x01, 0x2C, 0x0D, 0x0A});
        assertEquals(UtilsBle.bytesToHex(FRAME), joined);
        assertArrayEquals(FRAME, UtilsBle.hexToBytes(joined));
    }

    @Test
    public void hexToBytesReadsCommandsAsTheScreensWriteThem() {
        assertArrayEquals(FRAME, UtilsBle.hexToBytes("40 41 50 50 F4 00 00 01 2C 0D 0A"));
        // the rename command: Integer.toHexString gives lower case, one digit below 0x10, eight for bytes above 0x7F
        assertArrayEquals(new byte[]{0x40, 0x45, 0x43, 0x55, (byte) 0xBA, 0x61, 0x09, (byte) 0xE4, 0x20, 0x0D, 0x0A},
                UtilsBle.hexToBytes("40 45 43 55 BA 61 9 ffffffe4 20 0D 0A"));
        // what EventSendUtil sends while disconnected
        assertNull(UtilsBle.hexToBytes("NO：40 45 43 55 C0 00 0D 0A"));
    }
}
