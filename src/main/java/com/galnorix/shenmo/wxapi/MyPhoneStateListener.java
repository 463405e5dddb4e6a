/*
 * Sends the connection type, a signal value and the battery level to Unity's
 * CustomManager.ShowSigna each time signal strengths change. SetPower must run before the listener
 * is registered, because the callback uses the stored Intent, context and WifiManager without null
 * checks.
 */
package com.galnorix.shenmo.wxapi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.unity3d.player.UnityPlayer;

public class MyPhoneStateListener extends PhoneStateListener {
    public static final String MOBILE = "MOBILE";
    public static final String WIFI = "WIFI";
    public static final String MOBILE_CMNET = "CMNET";
    public static final String MOBILE_CMWAP = "CMWAP";
    boolean isPowerSet = false;
    Intent batteryIntent = null;
    Context context = null;
    WifiManager wifiManager = null;

    public void SetPower(Intent batteryIntent1, Context context1) {
        batteryIntent = batteryIntent1;
        isPowerSet = true;
        context = context1;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }


    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Reads the "level" extra of the stored battery Intent, or 0 when it is absent; the Intent
        // is never refreshed, so the value stays as it was captured.
        int  power = batteryIntent.getIntExtra( "level", 0 );    //当前电量
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)  //非手机下的网络型号
        {
            // Example on Wi-Fi with an RSSI of -55 dBm and a level of 80: sends "Wifi^55^80", with
            // the RSSI made positive by Math.abs.
            UnityPlayer.UnitySendMessage("CustomManager", "ShowSigna", "Wifi" + '^' + Integer.toString(Math.abs(wifiManager.getConnectionInfo().getRssi())) + '^' + Integer.toString(power));

        } else {
            // Otherwise the platform's 0 to 4 signal level is sent, for example "Mobile^3^80".
            int signalLevel = signalStrength.getLevel();         //手机信号等级
            UnityPlayer.UnitySendMessage("CustomManager", "ShowSigna", "Mobile" + '^' + Integer.toString(signalLevel) + '^' + Integer.toString(power));
        }
    }
}
