// Stand-in for GSYSampleCallBack of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven
// Central): the player's callback with empty defaults; onPrepared gets the URL, then the title and
// the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }
}
