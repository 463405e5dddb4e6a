/*
 * Base class for the activity tests. Before each test it builds DDWXEntryActivity from the
 * package's launch intent, with an added "unity" extra, and runs it through setup. Subclasses then
 * judge what the activity did by reading Robolectric's captured log lines by tag.
 */
package com.galnorix.shenmo.wxapi;

import android.app.Application;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the activity from the manifest's launcher entry, and reads what reached the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTest {
    static final String TO_UNITY = "UnitySendMessage CustomManager ";

    Application app;
    ActivityController<DDWXEntryActivity> controller;
    DDWXEntryActivity activity;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // HostTest expects this value back in the UnityPlayer log as the command line.
        intent.putExtra("unity", "-force-gles");
        controller = Robolectric.buildActivity(DDWXEntryActivity.class, intent).setup();
        activity = controller.get();
    }

    static List<String> logs(String tag) {
        // Keeps only the message text, in logging order. Lines logged during launch are included,
        // which is why some tests call ShadowLog.clear() first.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The messages that reached Unity's "CustomManager", as "method message". */
    static List<String> unity() {
        return logs("UnityPlayer").stream().filter(m -> m.startsWith(TO_UNITY))
                .map(m -> m.substring(TO_UNITY.length())).collect(Collectors.toList());
    }
}
