// Stand-in for the Bluetooth suspension controller, on Robolectric's Bluetooth shadows: it shows
// itself to the app's LE scan, accepts the GATT connection, offers the write/notify characteristic
// ffe1 and answers the app's commands with CommandConstant's receipts. It keeps what it was sent.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleDevice {

    public static final String NAME = "OnAir-Standin";      // DeviceListFragment lists names with "OnAir"
    public static final String ADDRESS = "AA:BB:CC:DD:EE:FF";
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISE_MS = 1000;
    // how long a height change takes before the stop receipt (F0 04)
    private static final long MOVE_MS = 1000;
    private static final int PSI = 120;

    /** Every frame the app wrote, as "40 45 43 55 B4 00 ... 0D 0A". */
    public final List<String> written = new ArrayList<>();
    public final BluetoothDevice device;

    private final BluetoothAdapter adapter;
    private final BluetoothGattCharacteristic characteristic;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean connected;

    private int level = 2;              // B4's numbering: 01 low, 02 on-air, 03 high; 04 all-down
    private int automatic = 2;          // 01 on, 02 off
    private int repair = 2;             // 01 on, 02 off
    private boolean allDownEnabled;     // C1 01

    /** Also stands for the phone's side: Bluetooth LE present and switched on. */
    public static BleDevice start() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return new BleDevice(adapter);
    }

    private BleDevice(BluetoothAdapter adapter) {
        this.adapter = adapter;
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        shadowOf(device).setGattConnectionInterceptor(newGatt -> {
            // Called inside connectGatt, before the app holds the BluetoothGatt: connect afterwards.
            gatt = newGatt;
            ShadowBluetoothGatt shadow = shadowOf(newGatt);
            app = shadow.getGattCallback();
            shadow.setGattCallback(new Link());
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(characteristic);
            main.post(() -> shadow.notifyConnection(ADDRESS));
        });
        main.post(advertise);
    }

    // Advertises while no one is connected; a running LE scan hears it.
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!connected) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    scan.onLeScan(device, -60, new byte[0]);
                }
            }
            main.postDelayed(this, ADVERTISE_MS);
        }
    };

    // Sits between the GATT and the app's callback: sees the connection and what the app writes.
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue();
            written.add(hex(frame));
            app.onCharacteristicWrite(g, c, status);
            answer(frame);
        }
    }

    // Commands are "40 45 43 55 OP ... PARAM 0D 0A"; receipts "40 41 50 50 OP 00 b6 b7 b8 0D 0A".
    private void answer(byte[] frame) {
        int op = frame[4] & 0xFF;
        int param = frame[frame.length - 3] & 0xFF;
        switch (op) {
            case 0xB4:
                send(0, 0xF0, 0, 0, height(param) > height(level) ? 0x01 : 0x02);
                level = param;
                send(MOVE_MS, 0xF0, 0, 0, 0x04);
                break;
            case 0xB6:
                automatic = param;
                send(0, 0xF2, 0, 0, param);
                break;
            case 0xB7:
                repair = param;
                send(0, 0xF3, 0, 0, param);
                break;
            case 0xB8:
                send(0, 0xF4, 0, PSI >> 8, PSI & 0xFF);
                break;
            case 0xBD:
                send(0, 0xF9, 0, 0, 0x01);
                break;
            case 0xBF:
                send(0, 0xFB, 0, 0, 0x01);
                break;
            case 0xC0:
                send(0, 0xFC, repair, automatic, level);
                break;
            case 0xC1:
                allDownEnabled = param == 0x01;
                break;
            case 0xB3:
                if (allDownEnabled) {
                    send(0, 0xF0, 0, 0, 0x02);
                    level = 4;
                    send(MOVE_MS, 0xF0, 0, 0, 0x04);
                } else {
                    send(0, 0xFE, 0, 0, 0x02);
                }
                break;
            case 0xBA:
                // the name, padded with spaces to ten bytes
                shadowOf(device).setName(new String(frame, 5, frame.length - 7, StandardCharsets.UTF_8).trim());
                break;
        }
    }

    // all-down is the lowest
    private static int height(int level) {
        return level == 4 ? 0 : level;
    }

    private void send(long delayMs, int op, int b6, int b7, int b8) {
        final byte[] receipt = {0x40, 0x41, 0x50, 0x50, (byte) op, 0, (byte) b6, (byte) b7, (byte) b8, 0x0D, 0x0A};
        main.postDelayed(() -> notifyApp(receipt), delayMs);
    }

    /** A notification (a frame or a piece of one): the characteristic's value set and the app's onCharacteristicChanged called. */
    public void notifyApp(byte[] value) {
        if (connected) {
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
