/*
 * Wraps one Vivo reward-video ad unit for the plugin SDK. Init stores the key, unit ID, activity
 * and ads listener and registers the video with VivoAdsSDK, whose PermissinLoad call later starts
 * loading for a video created while the SDK was not ready. Only created videos load or show:
 * LoadAds builds a new UnifiedVivoRewardVideoAd whose callbacks either set adReady or open a retry
 * window timed by RetryTimerTask, and ShowAds posts ShowRewardTask to the UI thread. Listener
 * notifications run on new threads, and Destory posts ResetRewardTask, which clears the timer, the
 * flags and the ad.
 */
package com.jalretro.ads.sxvivoads;

import android.app.Activity;
import android.util.Log;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Timer;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS, SXPermission, UnifiedVivoRewardVideoAdListener {

    /**
     * Set by onAdReady and cleared by Create and by ShowRewardTask just before showing, so each
     * ready signal allows one show.
     */
    boolean adReady;

    String adKey;
    Activity activity;
    /**
     * -1 before Create, 0 once loading may proceed, and 1 while waiting for PermissinLoad.
     */
    private int initState = -1;
    SXADSListener adsListener;
    private String adUnitId;
    UnifiedVivoRewardVideoAd rewardAd;
    private MediaListener mediaListener = new MediaEventListener(this);
    private Timer retryTimer;
    /**
     * Length of the retry window; startRetryTimer multiplies it by 1000, so 1 gives a 1000 ms
     * delay.
     */
    private int retryIntervalSeconds = 1;
    /**
     * Stops startRetryTimer from scheduling a second timer while one is pending; only cancelTimer
     * clears it.
     */
    private boolean timerActive = false;
    /**
     * Set by a failed load and cleared by RetryTimerTask or ResetRewardTask. While it is set,
     * onAdReady is ignored.
     */
    boolean retryPending = false;

    boolean created = false;

    private void fetchAd() {
        AdParams.Builder builder = new AdParams.Builder(adUnitId);
        // Each call replaces rewardAd with a new ad that reports to this object, so the ready and
        // failure callbacks land in onAdReady and onAdFailed.
        rewardAd = new UnifiedVivoRewardVideoAd(activity, builder.build(), this);
        rewardAd.setMediaListener(mediaListener);
        rewardAd.loadAd();
    }

    /**
     * Runs the reset on the UI thread
     */
    private void destroyAd() {
        activity.runOnUiThread(new ResetRewardTask(this));
    }

    /**
     * Called from RetryTimerTask on the timer thread and from ResetRewardTask on the UI thread.
     * Nulling the field and clearing timerActive let startRetryTimer schedule again.
     */
    final void cancelTimer() {
        // force cancel timer
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        retryTimer = null;
        timerActive = false;
    }

    private void startRetryTimer() {
        if (timerActive) {
            return;
        }
        timerActive = true;
        // A daemon Timer, so a pending retry does not keep the process alive.
        retryTimer = new Timer(true);
        retryTimer.schedule(new RetryTimerTask(this),retryIntervalSeconds*1000);
    }

    /**
     * Shows the ad on the UI thread
     */
    private void showRewardAd() {
        activity.runOnUiThread(new ShowRewardTask(this));
    }

    @Override
    public boolean AdsIsReady() {
        return adReady;
    }

    @Override
    public void Create() {
        adReady = false;
        // Needs Init to have set adUnitId. With an empty unit ID the video stays uncreated, so
        // LoadAds and ShowAds do nothing.
        if (adUnitId.isEmpty()) {
            return;
        }

        created = true;
        // Check is Init ?
        if ( 2 == VivoAdsSDK.GetInstance().IsInit()) {
            // When the SDK reports state 2, loading may proceed at once. Any other state takes the
            // else branch and waits in state 1 for PermissinLoad. Create itself never loads.
            initState = 0;
        } else {
            // waiting for permission...
            initState = 1;
        }
    }

    @Override
    public void Destory() {

        if (created) {
            // The reset is posted to the UI thread, so created stays true until it runs.
            destroyAd();
        } // end  if (created)
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {

    }

    @Override
    public Integer GetSDKID() {
        return VivoAdsSDK.SDKID;
    }

    @Override
    public void HideAds() {

    }

    @Override
    public void Init(String adKey, String adId) {
        this.adKey = adKey;
        adUnitId = adId;

        // Get Activity and ADS-Listener
        this.activity = SXPluginSDK.GetActivity();
        // Init on the SDK runs before AddAds, so the SDK may start before this video is
        // registered. A repeated key replaces the earlier video in the SDK's map.
        this.adsListener = SXPluginSDK.GetADSListener();

        // add self to SDK
        VivoAdsSDK.GetInstance().Init().AddAds(this.adKey, this);
    }

    @Override
    public boolean IsCreated() {
        return created;
    }

    @Override
    public void LoadAds() {
        if (created) {
            fetchAd();
        }
    }

    @Override
    public void PermissinLoad() {
        // Only a video waiting in state 1 loads. Moving to 0 first means repeated permission
        // notifications load it once.
        if ( 1 == initState) {
            initState = 0;
            LoadAds();
        }
    }

    @Override
    public void SetBannerPos(int gravity) {

    }

    @Override
    public void SetBannerPos(int x, int y) {

    }

    @Override
    public void SetBannerSize(int size) {

    }

    @Override
    public void SetBannerSize(int width, int height) {

    }

    @Override
    public void SetOtherParam(JSONObject jsonObj) {

    }

    @Override
    public void ShowAds() {
        if (created) {
            showRewardAd();
        }
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        Log.d("SXADS", "RewardBasedVideo onVideoClose");
        if (null != adsListener) {
            // Each listener callback runs on its own new thread, not on the thread that delivered
            // the SDK callback.
            new Thread(new CloseNotifier(this)).start();
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // Only the first failure in a window opens it and starts the timer, but every failure is
        // still reported to the listener.
        if ( !retryPending) {
            retryPending = true;
            startRetryTimer();
        }
        Log.d("SXADS", "RewardBasedVideo onAdFailed: " + vivoAdError.getMsg());
        if (null != adsListener) {
            new Thread(new AdFailedNotifier(this, vivoAdError)).start();
        }
    }

    @Override
    public void onAdReady() {
        // Ready callbacks during the retry window are dropped: adReady stays false and the
        // listener is not told.
        if ( retryPending) {
            return;
        }
        Log.d("SXADS", "RewardBasedVideo onAdLoad");
        adReady = true;
        if (null != adsListener) {
            new Thread(new AdLoadedNotifier(this)).start();
        }
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onRewardVerify() {
        Log.d("SXADS", "RewardBasedVideo onRewardVerify");
        if (null != adsListener) {
            new Thread(new RewardVerifyNotifier(this)).start();
        }
    }
}
