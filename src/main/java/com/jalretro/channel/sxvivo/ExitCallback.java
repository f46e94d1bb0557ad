/*
 * Receives the player's answer to the vivo exit dialog; confirming kills the app process through
 * its owner, and cancelling does nothing.
 */
package com.jalretro.channel.sxvivo;

import com.vivo.unionsdk.open.VivoExitCallback;

class ExitCallback implements VivoExitCallback {

    final VivoUnion owner;

    ExitCallback(VivoUnion underlying)
    {
        owner = underlying;
    }

    @Override
    public void onExitConfirm() {

        owner.killApp();
    }

    @Override
    public void onExitCancel() {

    }
}
