// The program's start: it launches DDWXEntryActivity under Robolectric from the manifest's launcher
// entry and plays the Unity scripts' part. Each line of standard input is one call: the name of a
// public method of the activity, then its arguments separated by single spaces, the last taking the
// rest of the line; an int parameter is read from its word, a Context parameter is the activity.
// Every log line is printed, so what reaches Unity shows, and so is what a method returns. At the
// end of input the activity is paused, stopped and destroyed.
package com.galnorix.shenmo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.galnorix.shenmo.wxapi.DDWXEntryActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * Start runs as a JUnit test so that Robolectric's runner can set up the Android classes; main
 * only drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // JUnitCore runs the single test method run(), and failures are printed with their stack
        // traces.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        // The exit code is 0 only when run() finished without a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Every log line goes to standard output as it is written, which is how calls to Unity
        // become visible.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The phone: battery, Wi-Fi with an RSSI and mounted external storage; it reports its signal
        // strength after each call.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setRssi(-55);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path is resolved against the working directory, so screenshots land under
        // target/sdcard there.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<DDWXEntryActivity> controller =
                Robolectric.buildActivity(DDWXEntryActivity.class, launch).setup();
        DDWXEntryActivity activity = controller.get();
        // An LTE cell with an RSRP of -95 dBm. It is reported again after every input line.
        SignalStrength signal = SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(List.of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank())
                call(activity, line);
            // This runs after blank lines too, so a signal listener that a call registered gets
            // one report per line.
            shadowOf(activity.getSystemService(TelephonyManager.class)).setSignalStrength(signal);
            // Only messages already due are run. The clock is not advanced, so delayed messages
            // keep waiting.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    private static void call(DDWXEntryActivity activity, String line) throws IllegalAccessException {
        // A line that starts with a space gives an empty name, which matches no method.
        String name = line.split(" ", 2)[0];
        // This includes inherited public methods. With overloads, the one picked depends on
        // getMethods order, which Java leaves unspecified.
        Method method = Arrays.stream(activity.getClass().getMethods())
                .filter(m -> m.getName().equals(name)).findFirst().orElse(null);
        if (method == null) {
            System.out.println("> no public method " + name);
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        // Every parameter except a Context takes one word from the line.
        int words = (int) Arrays.stream(types).filter(t -> t != Context.class).count();
        // The limit of words + 1 lets the last parameter keep its spaces. For example, "copyText
        // hello there" gives ["copyText", "hello there"].
        String[] parts = line.split(" ", words + 1);
        Object[] args = new Object[types.length];
        for (int i = 0, word = 1; i < types.length; i++) {
            if (types[i] == Context.class)
                args[i] = activity;
            else {
                // A missing word becomes "". For an int parameter, parseInt("") then throws
                // NumberFormatException, which is not caught here and ends the run.
                String value = word < parts.length ? parts[word++] : "";
                // A parameter of any type other than int or Context is handed the String as it is.
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(value) : value;
            }
        }
        try {
            // Only exceptions thrown inside the method are caught, and reading then continues with
            // the next line.
            Object result = method.invoke(activity, args);
            if (method.getReturnType() != void.class)
                System.out.println("> " + name + " returned " + result);
        } catch (InvocationTargetException e) {
            System.out.println("> " + name + " threw " + e.getCause());
        }
    }
}
