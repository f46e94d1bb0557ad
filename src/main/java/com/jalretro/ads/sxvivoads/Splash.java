/*
 * A full-screen startup activity that shows a Vivo splash ad and then finishes itself. onCreate
 * registers it as SXPluginSDK.SplashActivity and loads the ad for the VivoADS_Splash_ID meta-data
 * value, closing at once when that value is empty. It closes when no ad arrives and when the ad is
 * dismissed without a click. After a click, it posts CloseSplashTask 200 ms later and closes on
 * the next onResume. Back and Home key presses are consumed.
 */
package com.jalretro.ads.sxvivoads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class Splash extends Activity implements SplashAdListener {
	/**
	 * Set by onADClicked. While it is set, onADDismissed leaves the closing to the posted task or
	 * to onResume.
	 */
	public boolean clicked = false;
	public boolean paused = false;
	private SplashAdParams.Builder paramsBuilder;
	private VivoSplashAd splashAd;
	private Handler uiHandler = new Handler();

	private void finishIfNotClicked() {
		if (!clicked) {
			closeSplash();
		}
	}

	final void closeSplash() {
		this.finish();
	}

	public void loadSplashAd(String adUnitId) {
		paramsBuilder = new SplashAdParams.Builder(adUnitId);
		paramsBuilder.setFetchTimeout(3);
		paramsBuilder.setAppTitle("");
		paramsBuilder.setAppDesc("");
		paramsBuilder.setSplashOrientation(1);
		splashAd = new VivoSplashAd(this, this, paramsBuilder.build());
		splashAd.loadAd();
	}

	@Override
	public void onADClicked() {
		clicked = true;
		uiHandler.postDelayed(new CloseSplashTask(this),200);
		Log.d("SXADS", "onADClicked");
	}

	@Override
	public void onADDismissed() {
		Log.d("SXADS", "onADDismissed");
		finishIfNotClicked();
	}

	@Override
	public void onADPresent() {
		Log.d("SXADS", "onADPresent");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ApplicationInfo appInfo = SXPluginSDK.GetAppInfo();

		SXPluginSDK.SplashActivity = this;
		String splashPosId = appInfo.metaData.getString("VivoADS_Splash_ID");
		if (splashPosId.isEmpty()) {
			//没有开屏
			this.closeSplash();
			return;
		}
		loadSplashAd(splashPosId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//取消返回和Home键
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			// Returning true marks the key as handled, so Back cannot leave the splash.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNoAD(AdError adError) {
		Log.d("SXADS", "AdError:" + adError.getErrorMsg());
		if (null != splashAd) {
			splashAd.close();
		}
		this.closeSplash();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When a click has sent the user elsewhere, coming back here closes the splash.
		if (clicked) {
			//点击了但没有跳转
			this.closeSplash();
		}
	}


}
