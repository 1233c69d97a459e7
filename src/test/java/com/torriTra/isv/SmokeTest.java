package com.torriTra.isv;

import static org.junit.Assert.assertTrue;

import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

public class SmokeTest extends AppCase {
    @Test
    public void connects() throws Exception {
        startConnected();
        assertTrue(UtilsViewStatus.isConnected());
        System.out.println("WRITTEN " + device.written + " top=" + top().getClass());
    }
}
