/*
 * Game activity for the vivo build that forwards lifecycle, result and back-press callbacks to
 * SXPluginSDK, like the plugin activity but without billing. When it is the task root, it also
 * uses reflection to look up a static TouchEvent(int, int) method on an optional ads class. It
 * then reports the screen position of each finished touch to that method. If the class or method
 * is absent, touches go only to the engine.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class VivoPlayerActivity extends Cocos2dxActivity {

    /**
     * Null when the ads class or its TouchEvent method is missing; onTouchEvent checks it before
     * each call.
     */
    private Method mTouchEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!isTaskRoot())
            return;
        SXPluginSDK.ActivityOnCreate(this, mFrameLayout);
        initVivoSDKMgr();
    }

    private void initVivoSDKMgr() {
        Class<?> adsClass;
        String adsClassPath = "com.jalretro.ads.sxvivoads.VivoAdsSDK";

        mTouchEvent = null;

        //初始化VivoSDKMgr，不抛异常
        try {
            // Without the ads class the method returns with mTouchEvent still null, and touch
            // forwarding stays off.
            adsClass = Class.forName(adsClassPath);
        } catch (ClassNotFoundException e) {
            return;
        }


        try {
            mTouchEvent = adsClass.getMethod("TouchEvent", int.class, int.class);
        } catch (NoSuchMethodException e) {
            mTouchEvent = null;
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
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
    public boolean onTouchEvent(MotionEvent event) {
        //覆盖掉父类的 onTouchEvent， 把点击事件告诉SDK
        if (null != mTouchEvent) {
            // Only the release of a touch is reported, not the press or any moves.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // The method is invoked with a null receiver, so TouchEvent must be static.
                    // The raw coordinates are relative to the screen and truncated to ints, so
                    // 412.7 becomes 412.
                    mTouchEvent.invoke(null, (int)event.getRawX(), (int)event.getRawY());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // The engine still receives every touch, whether or not it was forwarded.
        return super.onTouchEvent(event);
    }
}
