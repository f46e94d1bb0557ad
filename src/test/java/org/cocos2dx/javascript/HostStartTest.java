/*
 * Checks what the two host activities do at start and how SXPluginSDK passes activity events to
 * registered listeners. The start tests build a host, then poll the "SXADS" log tag until the ad
 * manager and union login lines appear, since those steps report from other threads. Recorder
 * implements both listener interfaces and logs each call by name. It answers the back press with
 * consumeBack, which decides whether the activity goes on to finish. Listeners get only the events
 * that arrive after they register.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalretro.sxpluginsdk.ISXActivity;
import com.jalretro.sxpluginsdk.ISXUserAgreement;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HostStartTest {

    /** Records the lifecycle calls; consumes the back press when asked to. */
    static class Recorder implements ISXActivity, ISXUserAgreement {
        final List<String> events = new ArrayList<>();
        /**
         * Returned from onActivityBackPressed; true keeps the activity from finishing.
         */
        boolean consumeBack;
        public void registerSXPluginActivity() { SXPluginSDK.RegisterISXActivity(this); }
        public void removeSXPluginActivity() { SXPluginSDK.RemoveISXActivity(this); }
        public void onActivityStart() { events.add("start"); }
        public void onActivityResume() { events.add("resume"); }
        public void onActivityPause() { events.add("pause"); }
        public void onActivityStop() { events.add("stop"); }
        public void onActivityDestroy() { events.add("destroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { events.add("result " + requestCode); }
        public void onActivityRequestPermissionsResult(int requestCode, String[] p, int[] g) { events.add("permissions " + requestCode); }
        public boolean onActivityBackPressed() { events.add("back"); return consumeBack; }
        public void onAgreeUserAgreement() { events.add("agree"); }
    }

    @Before
    public void setUp() throws Exception {
        // Empties SXPluginSDK's static collections, so listeners registered by an earlier test are
        // gone.
        TestSupport.reset();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void launcherStartsAdsAndLogsIntoVivoAccount() throws Exception {
        // Building the host makes it SXPluginSDK's activity.
        Activity activity = Robolectric.buildActivity(VivoPlayerActivity.class).setup().get();

        assertEquals(activity, SXPluginSDK.GetActivity());
        assertEquals("demo-vivo-ads-app", VivoAdManager.getInstance().getAppId());
        // The real-name line comes last, so once it appears the earlier lines are already logged.
        TestSupport.await(() -> logged("SXADS", "isRealName"));
        assertTrue(logged("SXADS", "VivoAdManager init success"));
        assertTrue(logged("SXADS", "VivoUnionSDK login success"));
        assertTrue(logged("SXADS", "VivoUnionSDK isRealName: false age: 0"));
    }

    @Test
    public void billingHostStartsPlugins() throws Exception {
        Activity activity = Robolectric.buildActivity(SXPluginActivity.class).setup().get();

        assertEquals(activity, SXPluginSDK.GetActivity());
        // This host also reports the vivo channel, so plugin configs keyed on vivo apply to it.
        assertEquals("vivo", SXPluginSDK.GetChannelName());
        TestSupport.await(() -> logged("SXADS", "VivoUnionSDK login success"));
        assertTrue(logged("SXADS", "VivoAdManager init success"));
        assertTrue(logged("SXADS", "VivoUnionSDK login success"));
    }

    @Test
    public void lifecycleAndBackPressReachListeners() {
        ActivityController<SXPluginActivity> controller = Robolectric.buildActivity(SXPluginActivity.class).setup();
        Recorder recorder = new Recorder();
        // Registered after setup, so setup's create, start and resume are not recorded.
        recorder.registerSXPluginActivity();

        controller.pause().stop().start().resume();
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(9, new String[0], new int[0]);
        recorder.consumeBack = true;
        // A consumed back press stops the default handling, so the activity does not finish.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());

        // Events arrive in call order, and the result calls carry their request codes.
        assertEquals(List.of("pause", "stop", "start", "resume", "result 7", "permissions 9", "back"), recorder.events);
        recorder.consumeBack = false;
        controller.get().onBackPressed();
        // Unconsumed, the back press finishes the activity as usual.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertTrue(recorder.events.contains("destroy"));

        recorder.removeSXPluginActivity();
        // After removal the recorder gets nothing more, so "destroy" stays its last event.
        SXPluginSDK.onActivityPause();
        assertEquals("destroy", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void agreementReachesEveryListener() {
        Robolectric.buildActivity(VivoPlayerActivity.class).setup();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        SXPluginSDK.RegisterISXUserAgreement(first);
        SXPluginSDK.RegisterISXUserAgreement(second);

        // One agreement reaches every registered agreement listener exactly once.
        SXPluginSDK.AgreeUserAgreement();

        assertEquals(List.of("agree"), first.events);
        assertEquals(List.of("agree"), second.events);
    }
}
