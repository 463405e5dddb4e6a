/*
 * Tests how DDWXEntryActivity hosts Unity. It checks what launch sets up and requests, and that
 * lifecycle, memory and input calls reach the UnityPlayer log. It also checks that the watch
 * started by message 16 logs once under "weixin", and only after enough foreground time. Each test
 * starts from the activity that ActivityTest.launch built.
 */
package com.galnorix.shenmo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galnorix.shenmo.JMHttp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Launch, lifecycle and input forwarding, and the timeout watch. */
public class HostTest extends ActivityTest {
    @Test
    public void launchShowsUnityAndRequestsPermissions() {
        assertEquals("com.galnorix.shenmo", activity.getPackageName());
        assertSame(activity, JMHttp.sContext);
        assertNotNull(activity.mWxHandler);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(logs("UnityPlayer").contains("created, command line: -force-gles"));
        // The permissions must be requested in exactly this order. The next test shows the request
        // is skipped once RECORD_AUDIO is already granted.
        assertEquals(Arrays.asList("android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_PRECISE_PHONE_STATE"),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Launch must reach HuoSdk in exactly this order, with nothing else under that tag.
        // HuoSdkManager.initSdk calls the listener's initSuccess at once, and that is what writes
        // the Temp SDK line checked next.
        assertEquals(Arrays.asList("setScreenOrientation 0", "initSdk com.galnorix.shenmo", "addLoginListener",
                "addLogoutListener"), logs("HuoSdk"));
        assertTrue(logs("Temp SDK").contains("initSuccess: code:1 msg:stand-in ready"));
    }

    @Test
    public void noPermissionRequestWhenRecordAudioIsGranted() {
        // The permission is granted before a second activity is built, so its onCreate sees it.
        // This second activity is built without the launch intent.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        DDWXEntryActivity second = Robolectric.buildActivity(DDWXEntryActivity.class).setup().get();
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void lifecycleAndCriticalTrimReachUnityPlayer() {
        // Drops the launch lines so the list below holds only what these calls produce.
        ShadowLog.clear();
        controller.pause().resume();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // Together with onLowMemory, these three trims must add exactly two lowMemory lines.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        controller.windowFocusChanged(true);
        controller.newIntent(new Intent("again"));
        // Must move the task to the back (checked last) and add no UnityPlayer line, since nothing
        // appears between newIntent and pause in the list.
        activity.onUnityPlayerUnloaded();
        // Pause, stop and destroy give only "pause" and "destroy", so stop forwards nothing under
        // this tag.
        controller.pause().stop().destroy();
        List<String> calls = logs("UnityPlayer");
        // Keeps each line's first word, the UnityPlayer method, so arguments don't affect the
        // comparison.
        calls.replaceAll(m -> m.split(" ")[0]);
        assertEquals(Arrays.asList("pause", "resume", "lowMemory", "lowMemory", "configurationChanged", "windowFocusChanged",
                "newIntent", "pause", "destroy"), calls);
        // newIntent must also replace the activity's own intent, not only forward it.
        assertEquals("again", activity.getIntent().getAction());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void inputReachesUnityPlayer() {
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        ShadowLog.clear();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This KeyEvent constructor builds an ACTION_MULTIPLE event carrying the characters "abc".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "abc", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(activity.dispatchGenericMotionEvent(scroll));
        List<String> events = logs("UnityPlayer");
        // Each of the five dispatches must return true and produce exactly one UnityPlayer line,
        // in dispatch order.
        assertEquals(5, events.size());
        assertTrue(events.get(0).contains("ACTION_DOWN") && events.get(1).contains("ACTION_UP"));
        assertTrue(events.get(2).contains("ACTION_MULTIPLE"));
        assertTrue(events.get(3).contains("ACTION_DOWN") && events.get(4).contains("ACTION_SCROLL"));
    }

    /** Posts message 16 for a watch that started at the given time; the watch reads real time. */
    private void watch(long start) {
        Message msg = new Message();
        msg.what = 16;
        // obj carries a wall-clock start from System.currentTimeMillis. The tests must therefore
        // let real time pass, not only the looper's clock.
        msg.obj = start;
        activity.mWxHandler.toUi(msg, 1000);
    }

    @Test
    public void timeoutWatchLogsAfterTwelveForegroundSeconds() throws InterruptedException {
        // Started 11 s back, the first check after 1 s of looper time sees about 11 s and logs
        // nothing. After 1.1 s of real sleep, the next check sees about 12.1 s and logs. So the
        // watch keeps re-posting itself, and its threshold lies between those two ages.
        watch(System.currentTimeMillis() - 11_000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), logs("weixin"));
        Thread.sleep(1_100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("超时了"), logs("weixin"));
        // Five more seconds add no line, so the watch logs at most once.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, logs("weixin").size());
    }

    @Test
    public void timeoutWatchSkipsBackgroundTime() {
        // Started a minute back, far past the threshold, yet nothing is logged after a pause and
        // resume. The paused span must therefore stop the start time from deciding on its own.
        watch(System.currentTimeMillis() - 60_000);
        controller.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), logs("weixin"));
    }
}
