/*
 * Drives each host activity through the same start sequence: ad, analytics and channel SDK
 * configs, followed by the user agreement. Ads and the union SDK sit under the vivo channel, while
 * TalkingData sits under the defualt section. The tests assert nothing; each passes when the start
 * runs without throwing.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.SXPluginSDKCreator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: launches a host activity, then makes the calls that the
 * game's script makes through the Cocos engine. The README's start commands run it; `mvn test`
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static final String ADS = "{\"vivo\":{"
            + "\"Reward\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.RewardBasedVideo\",\"AdID\":\"demo-reward-pos\"},"
            + "\"Banner\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.Banner\",\"AdID\":\"demo-banner-pos\",\"Gravity\":81}}}";
    static final String ANALYSIS = "{\"defualt\":{\"TalkingData\":"
            + "{\"ClassName\":\"com.jalretro.sxtalkingdata.TalkingDataAnalysis\",\"AppID\":\"demo-td-app\"}}}";
    static final String OTHER = "{\"vivo\":{\"Union\":"
            + "{\"ClassName\":\"com.jalretro.channel.sxvivo.VivoUnion\",\"SDKName\":\"vivo\"}}}";

    /**
     * Configs go in before the agreement, because the agreement is what starts the ad SDK and
     * loads waiting ads.
     */
    private static void runGameScript() {
        SXPluginSDKCreator.InitADS(ADS, 2f);
        SXPluginSDKCreator.InitAnalysis(ANALYSIS);
        SXPluginSDKCreator.InitOtherSDK(OTHER);
        SXPluginSDK.AgreeUserAgreement();
        // One second of main looper time lets the posted start steps run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void vivoPlayer() {
        Robolectric.buildActivity(VivoPlayerActivity.class).setup();
        runGameScript();
    }

    @Test
    public void sxPlugin() {
        // Products are registered before the billing host is built, as BillingTest also does.
        BillingClient.addProduct("gem_small", "Small gems", "$0.99");
        BillingClient.addProduct("gem_big", "Big gems", "$4.99");
        Robolectric.buildActivity(SXPluginActivity.class).setup();
        runGameScript();
    }
}
