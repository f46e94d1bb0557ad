/*
 * Game activity that forwards each lifecycle, result, back-press and permission callback to
 * SXPluginSDK so that registered plugins see them. Plugin setup and the Google Play billing plugin
 * run only when this activity is the task root. Each forward happens before the superclass call. A
 * back press is consumed when the SDK reports that it handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.IAP.GooglePlayIABPlugin;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SXPluginActivity extends Cocos2dxActivity {

    protected GooglePlayIABPlugin mGooglePlayIABPlugin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An instance launched on top of an existing task returns here, so it does not initialise
        // the SDK or the billing plugin again.
        if(!isTaskRoot())
            return;
        SXPluginSDK.ActivityOnCreate(this, mFrameLayout);
        if(mGooglePlayIABPlugin == null) {
            mGooglePlayIABPlugin = new GooglePlayIABPlugin(this);
            mGooglePlayIABPlugin.onCreate(savedInstanceState);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a surface with 5-6-5 bit RGB, no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        glSurfaceView.requestFocus();
        return glSurfaceView;
    }

    @Override
    protected void onResume(){
        SXPluginSDK.onActivityResume();
        super.onResume();
    }

    @Override
    protected void onPause(){
        SXPluginSDK.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        SXPluginSDK.onActivityDestroy();
        // the plugin is only created when this activity is the task root
        if(mGooglePlayIABPlugin != null)
            mGooglePlayIABPlugin.onDestroy();
        super.onDestroy();
        if(!isTaskRoot())
            return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        SXPluginSDK.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        SXPluginSDK.onActivityStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When SXPluginSDK reports that the press was handled, the superclass handling is skipped.
        if(SXPluginSDK.onActivityBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        SXPluginSDK.onActivityStart();
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        SXPluginSDK.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
