/*
 * Declares an empty utility class with no fields or methods.
 */
package com.torriTra.isv.utils;

public class DisplayUtils {
}
