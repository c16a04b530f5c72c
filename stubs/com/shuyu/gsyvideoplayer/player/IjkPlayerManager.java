// Stand-in for IjkPlayerManager of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven
// Central): names the ijk engine for PlayerFactory; the engine itself is native and absent here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
