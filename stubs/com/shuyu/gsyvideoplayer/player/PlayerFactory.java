// Stand-in for PlayerFactory of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven
// Central): remembers which playback engine the players are to use.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }
}
