// Stand-in for IjkMediaPlayer of ijkplayer (tv.danmaku.ijk, not served by Maven Central): only the
// option categories the app names; the native engine is absent.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
