/*
 * Exercises the vivo ad plugins, both through SXPluginSDKCreator and directly on RewardBasedVideo.
 * The shadowed listener turns each native ad callback into a "loaded", "failed", "closed" or
 * "rewarded" string followed by the ad key, stored in TestSupport.calls. Tests wait on those
 * strings with TestSupport.await because ads report from other threads. Ads are created and loaded
 * after InitADS. The user agreement leads to the permission request, the SDK start and the splash,
 * after which ads that were waiting get loaded. A shown reward ad is used up.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalretro.ads.sxvivoads.RewardBasedVideo;
import com.jalretro.ads.sxvivoads.Splash;
import com.jalretro.ads.sxvivoads.VivoAdsSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.SXPluginSDKCreator;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.ShadowAdsListener.class)
public class AdsTest {

    static final String REWARD = "{\"vivo\":{\"Reward\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.RewardBasedVideo\",\"AdID\":\"reward-pos\"}}}";

    /**
     * Kept so tests can pause and resume the host, which is when a new permission grant is picked
     * up.
     */
    private ActivityController<VivoPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        controller = Robolectric.buildActivity(VivoPlayerActivity.class).setup();
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() throws Exception {
        SXPluginSDKCreator.InitADS(REWARD, 2f);
        SXPluginSDKCreator.ADSWrapperCreate("Reward");
        SXPluginSDKCreator.ADSWrapperLoadAds("Reward");
        TestSupport.await(() -> TestSupport.called("loaded Reward"));
        assertTrue(SXPluginSDKCreator.ADSWrapperAdsIsReady("Reward"));

        SXPluginSDKCreator.ADSWrapperShowAds("Reward");
        // Three calls: the earlier load plus the reward and the close from showing.
        TestSupport.await(() -> TestSupport.calls.size() == 3);
        // Each notifier runs on its own thread, so the reward and the close come in either order.
        assertEquals(Set.of("loaded Reward", "rewarded Reward", "closed Reward"), Set.copyOf(TestSupport.calls));
        // Showing uses up the loaded ad, so it is not ready until it is loaded again.
        assertFalse(SXPluginSDKCreator.ADSWrapperAdsIsReady("Reward"));
    }

    @Test
    public void bannerLoadsShowsHidesMovesAndGoes() throws Exception {
        // Gravity 48 is checked below as Gravity.TOP; the scale 2f doubles the coordinates given
        // to ForceUpdatePosition.
        SXPluginSDKCreator.InitADS("{\"vivo\":{\"Banner\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.Banner\",\"AdID\":\"banner-pos\",\"Gravity\":48}}}", 2f);
        FrameLayout frame = SXPluginSDK.GetFrameLayout();
        SXPluginSDKCreator.ADSWrapperCreate("Banner");
        SXPluginSDKCreator.ADSWrapperLoadAds("Banner");
        TestSupport.await(() -> TestSupport.called("loaded Banner"));
        assertTrue(SXPluginSDKCreator.ADSWrapperAdsIsReady("Banner"));
        // Once loaded, the banner view is the frame layout's last child.
        View banner = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        SXPluginSDKCreator.ADSWrapperShowAds("Banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        SXPluginSDKCreator.ADSWrapperHideAds("Banner");
        assertEquals(View.GONE, banner.getVisibility());
        SXPluginSDKCreator.ADSWrapperForceUpdatePosition("Banner", 10, 20);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // 10 and 20 times the scale 2f give left and top margins of 20 and 40.
        assertEquals(List.of(20, 40), List.of(params.leftMargin, params.topMargin));

        // Destroying removes the view from the layout and clears readiness.
        SXPluginSDKCreator.ADSWrapperDestory("Banner");
        assertNull(banner.getParent());
        assertFalse(SXPluginSDKCreator.ADSWrapperAdsIsReady("Banner"));
    }

    @Test
    public void grantAfterAgreementOpensSplashAndLoadsWaitingAds() throws Exception {
        SXPluginSDKCreator.InitADS(REWARD, 1f);
        SXPluginSDKCreator.ADSWrapperCreate("Reward");
        // Before the agreement and the permissions, the ad is created but not yet cleared to load.
        assertFalse(SXPluginSDKCreator.ADSWrapperAdsIsPermission("Reward"));

        SXPluginSDK.AgreeUserAgreement();
        ShadowActivity activity = shadowOf(controller.get());
        // The agreement triggers the runtime permission request, checked here by its request code.
        assertEquals(1024, activity.getLastRequestedPermission().requestCode);
        shadowOf(controller.get().getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is picked up on the following resume, which starts the SDK and opens the
        // splash.
        controller.pause().resume();

        Intent splash = activity.getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        TestSupport.await(() -> TestSupport.called("loaded Reward"));
        // 2 is the IsInit value once the SDK has started, which noSplashIdStartsSdkWithoutSplash
        // also waits for.
        assertEquals(2, VivoAdsSDK.GetInstance().IsInit());
        assertTrue(SXPluginSDKCreator.ADSWrapperAdsIsPermission("Reward"));

        // Building the splash from the started intent registers it as SXPluginSDK.SplashActivity.
        Splash splashActivity = Robolectric.buildActivity(Splash.class, splash).setup().get();
        assertEquals(splashActivity, SXPluginSDK.SplashActivity);
        // Two seconds of main looper time let the splash finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splashActivity.isFinishing());
    }

    @Test
    public void agreementWithPermissionsAlreadyGrantedStartsSdk() {
        shadowOf(controller.get().getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creates the singleton that reset cleared, so an instance exists when the agreement is
        // announced.
        VivoAdsSDK.GetInstance();
        SXPluginSDK.AgreeUserAgreement();

        // With permissions already held, the agreement alone opens the splash, with no pause and
        // resume.
        assertEquals(Splash.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSplashIdStartsSdkWithoutSplash() throws Exception {
        // Removes the splash id from the app's manifest meta-data before the SDK reads it.
        shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo(controller.get().getPackageName())
                .applicationInfo.metaData.remove("VivoADS_Splash_ID");
        shadowOf(controller.get().getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VivoAdsSDK.GetInstance();
        SXPluginSDK.AgreeUserAgreement();
        controller.pause().resume();

        TestSupport.await(() -> VivoAdsSDK.GetInstance().IsInit() == 2);
        assertEquals(2, VivoAdsSDK.GetInstance().IsInit());
        // Without a splash id the SDK still starts, but no splash activity is launched.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void touchUpIsForwardedToAds() {
        // The ACTION_UP coordinates land in VivoAdsSDK's static touch fields.
        controller.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));

        assertEquals(30, VivoAdsSDK.TouchX);
        assertEquals(40, VivoAdsSDK.TouchY);
    }

    @Test
    public void failureOpensOneRetryWindowThatDropsReadyUntilItEnds() throws Exception {
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("Reward", "reward-pos");
        video.onAdFailed(new VivoAdError("no fill"));
        // A second failure inside the window opens no new one, as the single "Timer Schedule" log
        // line confirms.
        video.onAdFailed(new VivoAdError("no fill"));
        // A ready report during the retry window is ignored.
        video.onAdReady();
        assertFalse(video.AdsIsReady());

        // Waits past the retry window so that the next ready report counts.
        Thread.sleep(1500);
        video.onAdReady();
        assertTrue(video.AdsIsReady());
        assertEquals(1, ShadowLog.getLogsForTag("SXADS").stream().filter(l -> l.msg.equals("Timer Schedule")).count());
    }

    @Test
    public void destroyInRetryWindowLetsTheReloadBeReady() {
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("Reward", "reward-pos");
        video.Create();
        video.onAdFailed(new VivoAdError("no fill"));
        // Destroying during the window ends it, so the fresh load below can become ready.
        video.Destory();
        video.Create();
        video.LoadAds();
        // Runs main-thread work so that the load can report ready.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(video.AdsIsReady());
    }

    @Test
    public void showAdsShowsOncePerLoad() throws Exception {
        SXPluginSDKCreator.InitADS(REWARD, 1f);
        SXPluginSDKCreator.ADSWrapperCreate("Reward");
        SXPluginSDKCreator.ADSWrapperLoadAds("Reward");
        TestSupport.await(() -> TestSupport.called("loaded Reward"));

        SXPluginSDKCreator.ADSWrapperShowAds("Reward");
        // The second show finds no loaded ad and is ignored.
        SXPluginSDKCreator.ADSWrapperShowAds("Reward");
        TestSupport.await(() -> TestSupport.calls.size() == 3);
        // The extra wait and idle give a second reward, if there were one, time to arrive before
        // the count.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestSupport.calls.stream().filter(c -> c.equals("rewarded Reward")).count());
    }

    @Test
    public void emptyAdIdLeavesAdUncreated() throws Exception {
        RewardBasedVideo video = new RewardBasedVideo();
        // An empty AdID leaves Create without effect, so LoadAds has nothing to load.
        video.Init("Reward", "");
        video.Create();
        video.LoadAds();

        assertFalse(video.IsCreated());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.AdsIsReady());
    }

    @Test
    public void channelEntryWinsOverDefualtWhichServesOtherwise() throws Exception {
        String both = "{\"vivo\":{\"A\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.Banner\",\"AdID\":\"a\"}},"
                + "\"defualt\":{\"B\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.Banner\",\"AdID\":\"b\"}}}";
        // With a vivo section present, only its entries exist; B from defualt is unknown, and its
        // create and load do nothing.
        SXPluginSDKCreator.InitADS(both, 1f);
        SXPluginSDKCreator.ADSWrapperCreate("A");
        SXPluginSDKCreator.ADSWrapperCreate("B");
        SXPluginSDKCreator.ADSWrapperLoadAds("A");
        SXPluginSDKCreator.ADSWrapperLoadAds("B");
        TestSupport.await(() -> TestSupport.called("loaded A"));

        // A config without a vivo section falls back to defualt, so B now loads.
        SXPluginSDKCreator.InitADS("{\"defualt\":{\"B\":{\"ClassName\":\"com.jalretro.ads.sxvivoads.Banner\",\"AdID\":\"b\"}}}", 1f);
        SXPluginSDKCreator.ADSWrapperCreate("B");
        SXPluginSDKCreator.ADSWrapperLoadAds("B");
        TestSupport.await(() -> TestSupport.called("loaded B"));
        // Exactly one load each shows that B never loaded under the first config.
        assertEquals(List.of("loaded A", "loaded B"), TestSupport.calls);
    }
}
