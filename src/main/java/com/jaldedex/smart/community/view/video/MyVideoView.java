package com.jaldedex.smart.community.view.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that remembers its source, so a video stopped with stopPlayback can be opened again.
 */
public class MyVideoView extends VideoView {

    private Uri uri;
    private boolean stopPlayback = false;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        stopPlayback = false;
        super.setVideoURI(uri);
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        stopPlayback = true;
    }

    public boolean isStopPlayback() {
        return stopPlayback;
    }

    /**
     * Opens the remembered source again after stopPlayback.
     */
    public void openVideo() {
        if (uri != null) {
            setVideoURI(uri);
        }
    }
}
