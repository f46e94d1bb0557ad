/*
 * Checks that analytics and channel SDK configs pick the right backend and that calls reach it.
 * Each test resets the plugin statics and builds the vivo player host, then feeds JSON configs to
 * SXPluginSDKCreator the way the game script does. The nested Recording class stands in as a
 * second backend and channel SDK. TalkingData traffic is read back from its log tag. Configs are
 * keyed first by channel and then by entry name, with "defualt" as the other section.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.jalretro.channel.sxvivo.VivoUnion;
import com.jalretro.sxpluginsdk.SXInterfaceAnalysis;
import com.jalretro.sxpluginsdk.SXInterfaceOtherSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.SXPluginSDKCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AccountAnalyticsTest {

    /**
     * Static because the creator builds Recording instances from the class name, so the test holds
     * no reference to them; cleared in setUp.
     */
    static final List<String> recorded = new ArrayList<>();

    /** A second backend and channel SDK that records what reaches it. */
    public static class Recording implements SXInterfaceAnalysis, SXInterfaceOtherSDK {
        public void Init(String appId) { recorded.add("init " + appId); }
        public void CustomEvent(String id, Map map) { recorded.add("event " + id); }
        public void onBegin(String id) { recorded.add("begin " + id); }
        public void onCompleted(String id) { recorded.add("completed " + id); }
        public void onFaild(String id, String reason) { recorded.add("failed " + id); }
        /**
         * The channel SDK Init receives its own config entry, so "sdk rec" shows that the entry's
         * SDKName came through.
         */
        public void Init(JSONObject JsonParam) { recorded.add("sdk " + JsonParam.optString("SDKName")); }
        public String GetSDKName() { return "recording"; }
        /**
         * Called by name through OtherSDKWrapperCustomMethod, not through the interface.
         */
        public void Greet(String who) { recorded.add("greet " + who); }
    }

    static final String TD = "{\"ClassName\":\"com.jalretro.sxtalkingdata.TalkingDataAnalysis\",\"AppID\":\"td-app\"}";
    /**
     * A binary name with $, so the nested class can be loaded from a class-name string.
     */
    static final String RECORDING = "org.cocos2dx.javascript.AccountAnalyticsTest$Recording";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        recorded.clear();
        // The host gives SXPluginSDK its activity and the channel name "vivo" that the configs
        // below are keyed on.
        Robolectric.buildActivity(VivoPlayerActivity.class).setup();
    }

    private static List<String> talkingData() {
        // Each TalkingData call in these tests logs one line under this tag, prefixed with the app
        // id and channel it was initialised with.
        return ShadowLog.getLogsForTag("TalkingData").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static AlertDialog exitDialog() {
        // Runs pending main-thread work first so a requested dialog is showing; returns null when
        // none was shown, which exitBeforeInitDoesNothing relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void exitDialogKillsOnlyOnConfirm() {
        SXPluginSDKCreator.InitOtherSDK("{\"vivo\":{\"Union\":{\"ClassName\":\"com.jalretro.channel.sxvivo.VivoUnion\",\"SDKName\":\"vivo\"}}}");

        SXPluginSDK.ExiteGame();
        // Cancelling leaves the process alive and lets the exit be asked again.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The same exit, reached by method name with an empty param; confirming it kills the
        // process.
        SXPluginSDKCreator.OtherSDKWrapperCustomMethod("ExiteGame", "");
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void customMethodReachesMethodByNameWithItsParam() {
        SXPluginSDKCreator.InitOtherSDK("{\"defualt\":{\"R\":{\"ClassName\":\"" + RECORDING + "\",\"SDKName\":\"rec\"}}}");

        SXPluginSDKCreator.OtherSDKWrapperCustomMethod("Greet", "player");
        // An unknown method name records nothing and throws nothing.
        SXPluginSDKCreator.OtherSDKWrapperCustomMethod("NoSuchMethod", "");

        assertEquals(List.of("sdk rec", "greet player"), recorded);
    }

    @Test
    public void exitBeforeInitDoesNothing() {
        // A VivoUnion that was never initialised through InitOtherSDK shows no dialog.
        new VivoUnion().ExiteGame();

        assertNull(exitDialog());
    }

    @Test
    public void analyticsReachTalkingData() {
        SXPluginSDKCreator.InitAnalysis("{\"vivo\":{\"TalkingData\":" + TD + "}}");
        SXPluginSDKCreator.AnalysisWrapperCustomEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        SXPluginSDKCreator.AnalysisWrapperOnBegin("stage1");
        SXPluginSDKCreator.AnalysisWrapperOnCompleted("stage1");
        SXPluginSDKCreator.AnalysisWrapperOnFaild("stage2", "timeout");

        List<String> sent = talkingData();
        assertEquals("init app=td-app channel=vivo", sent.get(0));
        // The params JSON becomes a map whose printed key order is not fixed, so both orders are
        // accepted.
        assertTrue(sent.get(1), sent.get(1).matches("app=td-app channel=vivo event level_up \\{(level=3, mode=hard|mode=hard, level=3)\\}"));
        assertEquals(List.of("app=td-app channel=vivo mission begin stage1",
                "app=td-app channel=vivo mission completed stage1",
                "app=td-app channel=vivo mission failed stage2 cause=timeout"), sent.subList(2, 5));
    }

    @Test
    public void channelEntryWinsOverDefualtAndNeitherLeavesAnalyticsOff() {
        SXPluginSDKCreator.InitAnalysis("{\"vivo\":{\"TalkingData\":" + TD + "},"
                + "\"defualt\":{\"TalkingData\":{\"ClassName\":\"" + RECORDING + "\",\"AppID\":\"d\"}}}");
        SXPluginSDKCreator.AnalysisWrapperOnBegin("s");
        // The defualt entry is never initialised when the channel has its own entry, so not even
        // "init d" appears.
        assertEquals(List.of(), recorded);
        assertTrue(talkingData().contains("app=td-app channel=vivo mission begin s"));

        SXPluginSDKCreator.InitAnalysis("{\"other\":{\"TalkingData\":{\"ClassName\":\"" + RECORDING + "\",\"AppID\":\"o\"}}}");
        SXPluginSDKCreator.AnalysisWrapperOnBegin("s");
        // With only another channel's section, neither the vivo entry nor defualt applies, and
        // nothing is created.
        assertEquals(List.of(), recorded);
    }

    @Test
    public void talkingDataTakesEventsBeforeRangersApp() {
        SXPluginSDKCreator.InitAnalysis("{\"vivo\":{\"RangersApp\":{\"ClassName\":\"" + RECORDING + "\",\"AppID\":\"ra\"},\"TalkingData\":" + TD + "}}");
        SXPluginSDKCreator.AnalysisWrapperOnCompleted("s");
        // RangersApp is still initialised alongside TalkingData, but the mission event goes to
        // TalkingData alone.
        assertEquals(List.of("init ra"), recorded);

        SXPluginSDKCreator.InitAnalysis("{\"vivo\":{\"RangersApp\":{\"ClassName\":\"" + RECORDING + "\",\"AppID\":\"ra\"}}}");
        SXPluginSDKCreator.AnalysisWrapperOnCompleted("s");
        // A second InitAnalysis builds a fresh backend, hence the second "init ra"; with no
        // TalkingData entry, RangersApp now takes the event.
        assertEquals(List.of("init ra", "init ra", "completed s"), recorded);
    }

    @Test
    public void malformedParamsDropTheEvent() {
        SXPluginSDKCreator.InitAnalysis("{\"vivo\":{\"RangersApp\":{\"ClassName\":\"" + RECORDING + "\",\"AppID\":\"ra\"}}}");
        // Unparsable params drop the event entirely rather than sending it without a map.
        SXPluginSDKCreator.AnalysisWrapperCustomEvent("bad", "{level:");
        // An empty params string still sends the event.
        SXPluginSDKCreator.AnalysisWrapperCustomEvent("good", "");

        assertEquals(List.of("init ra", "event good"), recorded);
    }
}
