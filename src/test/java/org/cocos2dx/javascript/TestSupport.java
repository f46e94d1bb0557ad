/*
 * Gives the tests a shared record of native callbacks and a way to start each test from clean
 * plugin state. The shadow classes replace the engine's native methods, so each callback appends a
 * short string to calls. The strings go through record, which locks the list because ads and
 * billing report from other threads. reset empties that record and the plugins' static state, and
 * await polls a condition while running the main looper.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.IAP.GooglePlayIABPlugin;
import com.jalretro.ads.sxvivoads.VivoAdsSDK;
import com.jalretro.sxpluginsdk.SXADSListenerCreator;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the engine's native callbacks and clears the plugins' static state between tests. */
public class TestSupport {

    /**
     * Entries read as the callback name and its argument, for example "loaded Reward" or
     * "nonConsume".
     */
    static final List<String> calls = new ArrayList<>();

    static void reset() throws Exception {
        calls.clear();
        // Every static collection or map on SXPluginSDK is emptied in place, so registrations from
        // an earlier test are gone without reassigning the fields.
        for (Field f : SXPluginSDK.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            Object value = f.get(null);
            if (value instanceof Collection) ((Collection<?>) value).clear();
            if (value instanceof Map) ((Map<?, ?>) value).clear();
        }
        // GameExiteProxy is not a collection, so it is cleared by hand.
        SXPluginSDK.GameExiteProxy = null;
        Field instance = VivoAdsSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulls the singleton so that the next GetInstance builds a fresh VivoAdsSDK.
        instance.set(null, null);
    }

    /** Runs the main looper and waits for the plugins' threads until done() holds (5 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms; a timeout does not fail here, so the caller's assertion
        // reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs any work posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean called(String call) {
        // Locks like record, since callbacks may be appended from another thread.
        synchronized (calls) {
            return calls.contains(call);
        }
    }

    static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    @Implements(SXADSListenerCreator.class)
    public static class ShadowAdsListener {
        @Implementation
        public static void nativeOnAdLoaded(String adKey) { record("loaded " + adKey); }
        @Implementation
        public static void nativeOnAdFailedToLoad(String adKey, String error) { record("failed " + adKey); }
        @Implementation
        public static void nativeOnAdClosed(String adKey) { record("closed " + adKey); }
        @Implementation
        public static void nativeOnAdRewarded(String adKey) { record("rewarded " + adKey); }
    }

    @Implements(GooglePlayIABPlugin.class)
    public static class ShadowIABPlugin {
        @Implementation
        public static void nativeOnProductsRequestFinished(String json) { record("products " + json); }
        @Implementation
        public static void nativeOnPayFailed(int code) { record("payFailed " + code); }
        @Implementation
        public static void nativeOnPayFinished(String json, String signature) { record("payFinished " + json); }
        @Implementation
        public static void nativeOnNonConsume() { record("nonConsume"); }
        @Implementation
        public static void nativeOnRestore(String json, String signature) { record("restore " + json); }
        @Implementation
        public static void nativeOnRestoreFailed() { record("restoreFailed"); }
        @Implementation
        public static void nativeOnRestoreFinished() { record("restoreFinished"); }
    }
}
