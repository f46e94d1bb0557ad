/*
 * Installed as SXPluginSDK.GameExiteProxy; without one, the exit request is ignored.
 */
package com.jalretro.sxpluginsdk;

/**
 * Handles the engine's request to leave the game.
 */
public interface ISXGameExite {

    void ExiteGame();
}
