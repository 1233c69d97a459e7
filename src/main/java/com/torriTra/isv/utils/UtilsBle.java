/*
 * Turns byte arrays into spaced upper-case hex text and back, and turns Android GATT service
 * types, characteristic properties and permission masks into readable names. The three mask
 * methods each pass a table of bit constants, plus a name table in the same order, to one shared
 * formatter.
 */
package com.torriTra.isv.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

/**
 * 蓝牙工具类: hex text for commands and frames, and readable GATT names for the log.
 */
public class UtilsBle {

    /**
     * Indexed by a nibble value 0..15 to get its digit.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte as two upper-case digits followed by a space, e.g. "40 41 50 50 F0 ".
     */
    public static String bytesToHex(byte[] bytes) {
        // Null gives empty text instead of an exception; an empty array also gives empty text.
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            // The byte is sign-extended when shifted, so the mask keeps only the high nibble. For
            // (byte) 0xF0 the value is -16, -16 >> 4 is -1 and -1 & 0x0F is 15, giving 'F'; then
            // 0xF0 & 0x0F is 0, giving '0'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]).append(' ');
        }
        return sb.toString();
    }

    /**
     * Space-separated hex tokens of one to eight digits; each gives its low byte. Returns null
     * when any token is not hex.
     */
    public static byte[] hexToBytes(String hex) {
        // trim removes leading spaces so that split yields no empty first token. Input of only
        // spaces still gives one empty token, which fails the check below, so the method returns
        // null.
        String[] tokens = hex.trim().split("\\s+");
        byte[] bytes = new byte[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            if (!tokens[i].matches("[0-9A-Fa-f]{1,8}")) {
                return null;
            }
            // Up to eight hex digits always fit in a long, and the cast keeps the lowest byte. For
            // example, "1FF" parses to 511 and is stored as (byte) 0xFF.
            bytes[i] = (byte) Long.parseLong(tokens[i], 16);
        }
        return bytes;
    }

    public static String serviceTypeToString(int type) {
        switch (type) {
            case BluetoothGattService.SERVICE_TYPE_PRIMARY:
                return "PRIMARY";
            case BluetoothGattService.SERVICE_TYPE_SECONDARY:
                return "SECONDARY";
            default:
                // Any other type is shown with its number instead of failing.
                return "UNKNOWN(" + type + ")";
        }
    }

    public static String charPermissionToString(int permission) {
        // These constants and PERMISSION_NAMES must stay in the same order, because bitsToString
        // pairs them by index.
        return bitsToString(permission, new int[]{
                BluetoothGattCharacteristic.PERMISSION_READ,
                BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED,
                BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM,
                BluetoothGattCharacteristic.PERMISSION_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED,
                BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM,
                BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED,
                BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM
        }, PERMISSION_NAMES);
    }

    public static String charPropertyToString(int property) {
        return bitsToString(property, new int[]{
                BluetoothGattCharacteristic.PROPERTY_BROADCAST,
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE,
                BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS
        }, new String[]{"BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE", "NOTIFY", "INDICATE",
                "SIGNED_WRITE", "EXTENDED_PROPS"});
    }

    public static String descPermissionToString(int permission) {
        return bitsToString(permission, new int[]{
                BluetoothGattDescriptor.PERMISSION_READ,
                BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED,
                BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED_MITM,
                BluetoothGattDescriptor.PERMISSION_WRITE,
                BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED,
                BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED_MITM,
                BluetoothGattDescriptor.PERMISSION_WRITE_SIGNED,
                BluetoothGattDescriptor.PERMISSION_WRITE_SIGNED_MITM
        }, PERMISSION_NAMES);
    }

    /**
     * Shared by characteristic and descriptor permissions; its order matches the bit arrays in
     * both permission methods.
     */
    private static final String[] PERMISSION_NAMES = {"READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM",
            "WRITE", "WRITE_ENCRYPTED", "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM"};

    // Names of the set bits joined with "|"; "NONE" when no bit is set.
    private static String bitsToString(int value, int[] bits, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bits.length; i++) {
            // Bits are tested in table order, so names come out in that order whatever the value.
            // A property mask of READ and NOTIFY gives "READ|NOTIFY", and bits not in the table
            // are ignored.
            if ((value & bits[i]) != 0) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(names[i]);
            }
        }
        return sb.length() == 0 ? "NONE" : sb.toString();
    }
}
