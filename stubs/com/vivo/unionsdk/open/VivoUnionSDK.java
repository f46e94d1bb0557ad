/*
 * Stand-in for the Vivo union (account) SDK (the account service is not rebuilt here), with only
 * the members the project calls. Login answers with a stand-in account, the real-name query with
 * no real-name record, and exit with a confirm dialog. Answers arrive later on the main looper.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String appId;
    private static VivoAccountCallback accountCallback;

    /**
     * The debug flag and context are ignored; only the app id is kept, and login builds its ids
     * from it.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                accountCallback.onVivoAccountLogin("standin_player", appId + "_openid", appId + "_token");
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoSucc(false, 0);
            }
        });
    }

    public static void exit(final Activity activity, final VivoExitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitConfirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitCancel();
                            }
                        })
                        .show();
            }
        });
    }
}
