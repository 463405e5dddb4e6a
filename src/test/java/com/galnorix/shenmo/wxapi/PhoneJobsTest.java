/*
 * Tests the device-facing calls Unity makes: shield ports, clipboard, emulator check, screenshot
 * to DCIM, signal and battery reports, the running-process check and the clock. Results are read
 * from the captured log, mostly the replies that reach Unity, or from the shadows Robolectric puts
 * behind system services. A TemporaryFolder serves as external storage wherever files are written.
 */
package com.galnorix.shenmo.wxapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

/** Shield port, clipboard, emulator check, screenshot, signal and battery, process check, time. */
public class PhoneJobsTest extends ActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void shieldPortIsOpenOnLoopback() throws Exception {
        // Both the instance and the static setter must call Qsu.Initialize, after one Qsu.Log
        // call, which fixes the first three Qsu lines.
        activity.SetCardNumber("card-1");
        DDWXEntryActivity.SetCardNumber1("card-2");
        assertEquals(Arrays.asList("Log", "Initialize card-1", "Initialize card-2"), logs("Qsu").subList(0, 3));
        // Both ports come from Qsu.CreateSisle, which binds a new loopback ServerSocket on port 0
        // on each call, so the two ports differ. Qsu keeps each socket in sisles, so both still
        // listen for the connects below. The back port arrives as a String.
        int port = activity.GetQsuSecurityPort("m1", 2);
        int backPort = Integer.parseInt(activity.GetQsuSecurityBackPort("m2", 2));
        assertTrue(port != backPort);
        // A refused connect throws and fails the test. Closing at once is enough because the
        // listening side never needs to accept.
        for (int p : new int[]{port, backPort})
            new Socket(InetAddress.getLoopbackAddress(), p).close();
    }

    @Test
    public void clipboardCopiesAndReadsBack() {
        // Read before anything is copied. The expected reply carries an empty text, not null.
        activity.getCopyText("t0");
        activity.copyText("hello there");
        activity.getCopyText("t1");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("hello there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Each reply starts with the Unity method name. The tag passed in is echoed inside the
        // reply.
        assertEquals(Arrays.asList("GetCopyTextCallback {tag=\"t0\"; text=\"\";}", "CopyTextCallback success",
                "GetCopyTextCallback {tag=\"t1\"; text=\"hello there\";}"), unity());
    }

    @Test
    public void emulatorCheckUsesProductAndSensors() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        assertTrue(DDWXEntryActivity.notHasLightSensorManager(activity));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(DDWXEntryActivity.notHasLightSensorManager(activity));
        // A product outside the emulator names, with a light sensor but no proximity sensor, still
        // counts as an emulator, and adding the proximity sensor clears that. So both sensors are
        // needed.
        ShadowBuild.setProduct("phone_pro");
        assertTrue(activity.isEmulator());
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        assertFalse(activity.isEmulator());
        // These products make isEmulator true even with both sensors present, so the product check
        // overrides the sensors.
        for (String product : new String[]{"sdk", "google_sdk", "sdk_gphone64_arm64"}) {
            ShadowBuild.setProduct(product);
            assertTrue(product, activity.isEmulator());
        }
    }

    @Test
    public void screenshotIsSavedAsJpegInDcim() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        activity.SavePng("x");
        // Upper-case DCIM, because the temporary folder has no lowercase dcim folder here.
        byte[] jpeg = Files.readAllBytes(new File(storage.getRoot(), "DCIM/账号密码.jpg").toPath());
        // FF D8 is the JPEG start-of-image marker, so SavePng writes JPEG data. More than 1000
        // bytes shows real image content was written.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertTrue(jpeg.length > 1000);
    }

    @Test
    public void dcimPrefersLowercaseAndNeedsMountedStorage() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Unmounted storage gives an empty string instead of a path.
        assertEquals("", DDWXEntryActivity.getDCIM());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(new File(storage.getRoot(), "dcim").mkdir());
        // A lowercase dcim folder wins when present, and the returned path ends with a slash.
        assertEquals(storage.getRoot().getPath() + "/dcim/", DDWXEntryActivity.getDCIM());
    }

    private void network(int type) {
        // Makes a connected network of the given type the active one. The next signal change
        // reports that type.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void signalAndBatteryReachUnityWhileResumed() {
        // The level is 80 with no scale extra, and the reports end in ^80, so the level passes
        // through as given.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setRssi(-55);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        SignalStrength signal = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // Adds no Unity line by itself. It starts the listening that each setSignalStrength below
        // triggers.
        activity.StartSignOrBattery("x");
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(telephony).setSignalStrength(signal);
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(telephony).setSignalStrength(signal);
        controller.pause();
        shadowOf(telephony).setSignalStrength(signal);
        controller.resume();
        shadowOf(telephony).setSignalStrength(signal);
        // Wifi reports RSSI -55 without its sign. Mobile reports 3, the level Android derives from
        // an LTE RSRP of -95, not the dBm. The change while paused adds nothing.
        assertEquals(Arrays.asList("ShowSigna Wifi^55^80", "ShowSigna Mobile^3^80", "ShowSigna Mobile^3^80"), unity());
    }

    @Test
    public void processCheckMatchesExactOrContainedNames() {
        ActivityManager.RunningAppProcessInfo chat = new ActivityManager.RunningAppProcessInfo();
        chat.processName = "com.tencent.mm";
        chat.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        ActivityManager.RunningAppProcessInfo helper = new ActivityManager.RunningAppProcessInfo();
        helper.processName = "org.speed.helper:remote";
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(chat, helper));
        // Matches the first process by exact name, even though it runs in the background.
        activity.CheckAppPackage("com.tencent.mm");
        // Matches the second process because its name contains the query.
        activity.CheckAppPackage("speed.helper");
        assertEquals(Arrays.asList("CheckAppPackageBack 1", "CheckAppPackageBack 1"), unity());
        activity.CheckAppPackage("com.other");
        // A name that matches nothing sends no Unity reply, so the two earlier replies are still
        // all of them.
        assertEquals(2, unity().size());
        assertTrue(logs("BaMen0000").get(1).endsWith("this Package Is Contain string "));
    }

    @Test
    public void systemTimeIsNow() {
        long before = System.currentTimeMillis();
        long time = activity.getSystemTime();
        // Bounded by clock readings taken on either side of the call, so the result must be
        // wall-clock milliseconds.
        assertTrue(before <= time && time <= System.currentTimeMillis());
    }
}
