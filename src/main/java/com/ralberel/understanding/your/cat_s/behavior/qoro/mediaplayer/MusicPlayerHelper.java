/*
 * Holds one shared MusicPlayer in a static field; initMusicPlayer must run before get or stop, and
 * each call replaces the player.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {
    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }


    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static void stopMusicPlayer() {
        musicPlayer.stop();
    }
}
