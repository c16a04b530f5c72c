// Stand-in for GSYVideoManager of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven
// Central): the one shared playback manager; holds the engine options and the player that was
// started last, which releaseAllVideos() releases.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private StandardGSYVideoPlayer player;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.player != null) {
            INSTANCE.player.release();
            INSTANCE.player = null;
        }
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setPlayer(StandardGSYVideoPlayer player) {
        this.player = player;
    }
}
