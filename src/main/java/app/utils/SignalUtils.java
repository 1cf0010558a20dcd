package app.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;

import app.base.InitApp;

/** The device's signals: the cell signal, the Wi-Fi it is on and the Wi-Fi around it. */
public class SignalUtils {
    /** Strength of a cell with no signal, in dBm. */
    public static final int NO_SIGNAL = -113;

    /** The cell signal's strength in dBm; {@link #NO_SIGNAL} without one. */
    public static int getSignalStrength(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength strength = manager == null ? null : manager.getSignalStrength();
        if (strength != null) {
            for (CellSignalStrength cell : strength.getCellSignalStrengths()) {
                return cell.getDbm();
            }
        }
        return NO_SIGNAL;
    }

    /** A signal's level from 0 (none) to 4 (strong), from its strength in dBm (cell or Wi-Fi). */
    public static int getSignalLevel(int dbm) {
        if (dbm >= -55) return 4;
        if (dbm >= -70) return 3;
        if (dbm >= -85) return 2;
        if (dbm >= -100) return 1;
        return 0;
    }

    private static WifiManager wifi() {
        return (WifiManager) InitApp.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The name of the Wi-Fi the device is on; empty when it is on none. */
    public static String getWifiSsid() {
        WifiInfo info = wifi().getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /** The strength in dBm of the Wi-Fi the device is on; {@link #NO_SIGNAL} when it is on none. */
    public static int getWifiRssi() {
        WifiInfo info = wifi().getConnectionInfo();
        return info == null || info.getNetworkId() == -1 ? NO_SIGNAL : info.getRssi();
    }

    /** The Wi-Fi networks of the last scan. */
    public static List<ScanResult> getScanResults() {
        List<ScanResult> results = wifi().getScanResults();
        return results == null ? Collections.emptyList() : results;
    }
}
