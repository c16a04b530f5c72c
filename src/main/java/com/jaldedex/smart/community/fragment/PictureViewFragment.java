/*
 * Shows one media url either as a video with a preview image and a custom controller, or as a
 * zoomable image. initData picks the mode by looking for a video extension in the lowercased url.
 * Only the video path creates the shared controller field. The configuration-change, visibility,
 * pause, destroy and seek-listener methods act only when that controller exists. Each time they
 * use it, they recompute portrait mode from the activity's requested orientation before calling
 * switchOrientation.
 */
package com.jaldedex.smart.community.fragment;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseFragment;
import com.jaldedex.smart.community.view.video.DensityUtil;
import com.jaldedex.smart.community.view.video.MyMediaController;
import com.jaldedex.smart.community.view.video.MyVideoView;
import com.wanglu.photoviewerlibrary.PhotoViewer;

public class PictureViewFragment extends BaseFragment {

    private String url;


    /**
     * Used when the system restores the page; the url comes back from the arguments.
     */
    public PictureViewFragment() {
        super();
    }

    /**
     * The url is mirrored into the arguments because initData reads it from there, so the value
     * survives re-creation through the no-argument constructor.
     */
    public PictureViewFragment(String url) {
        super();
        this.url = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }


    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.iv_preview)
    ImageView iv_preview;

    @BindView(R.id.player_parent)
    RelativeLayout playerParent;


    @BindView(R.id.paly_video)
    MyVideoView player;

    @Override
    protected void initData() {
        super.initData();
        // The arguments must hold a non-null url, since it is lowercased on the next line.
        url = requireArguments().getString("url");
        String ext = url.toLowerCase();
        // Any requested orientation other than SCREEN_ORIENTATION_LANDSCAPE counts as portrait,
        // including unspecified. With no activity attached, the value stays false.
        boolean isPortrait = false;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            int requestedOrientation = activity.getRequestedOrientation();
            if (requestedOrientation != SCREEN_ORIENTATION_LANDSCAPE) {
                isPortrait = true;
            }
        }

        if (ext.contains(".mp4") || ext.contains(".mkv") || ext.contains(".3gp") || ext.contains(".avi") || ext.contains(".mpg") || ext.contains(".mpeg")) {
// 视频播放
            imageView.setVisibility(View.GONE);

            // The preview takes the first value from getWh as its width and a third of the second
            // value as its height. For example, values 1080 and 2340 give a 1080 by 780 box.
            int width = DensityUtil.getWh(getActivity())[0];
            int width2 = DensityUtil.getWh(getActivity())[1];
            int height = width2 / 3;


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            // The preview box is centred vertically in its RelativeLayout parent.
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            iv_preview.setLayoutParams(lp);
            Glide.with(mContext).load(Uri.parse(url)).into(iv_preview);


            player.setVisibility(View.VISIBLE);
            player.setVideoPath(url);

            // The controller is built around the player and its parent layout. It must exist
            // before switchOrientation here and before the later lifecycle methods can drive
            // playback.
            controller = new MyMediaController(getActivity())
                    .setPlayerParent(playerParent)
                    .setPlayer(player)
                    .build();

            controller.switchOrientation(isPortrait);
        } else {
            // 图片显示
            player.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // If the image fails to load, Glide shows the network_error drawable in its place.
            Glide.with(mContext).load(url).error(getResources().getDrawable(R.drawable.network_error)).into(imageView);

            // 点击放大
            imageView.setOnClickListener(v -> PhotoViewer.INSTANCE.setClickSingleImg(url, imageView).setShowImageViewInterface((iv2, url2) -> {
                        // PhotoViewer calls back with each view and url it wants filled. Loading
                        // it with Glide bound to this fragment uses the same error drawable as the
                        // inline image.
                        Glide.with(this).load(url2).error(getResources().getDrawable(R.drawable.network_error)).into(iv2);

                    }
            ).start(this));


        }
    }


    /**
     * Null unless initData took the video branch, so every method below checks it before use.
     */
    private MyMediaController controller;

    /**
     * When the device configuration changes, the controller's layout mode is refreshed using the
     * same portrait rule as initData.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) {

            boolean isPortrait = false;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                int requestedOrientation = activity.getRequestedOrientation();
                if (requestedOrientation != SCREEN_ORIENTATION_LANDSCAPE) {
                    isPortrait = true;
                }
            }
            controller.switchOrientation(isPortrait);

        }
    }

    /**
     * When the hint says the page is shown, playback starts unless the player is already playing.
     * When it says the page is hidden, playback stops if it is running. Both checks guard against
     * hints that arrive before initData built the controller.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (controller != null && player != null) {
            boolean isPortrait = false;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                int requestedOrientation = activity.getRequestedOrientation();
                if (requestedOrientation != SCREEN_ORIENTATION_LANDSCAPE) {
                    isPortrait = true;
                }
            }
            controller.switchOrientation(isPortrait);
            if (isVisibleToUser) {
                if (!player.isPlaying()) {
                    controller.play();
                }
            } else {
                if (player.isPlaying()) {
                    controller.stopPlay();
                }
            }

        }
    }

    /**
     * Pauses rather than stops, and only while the player is actually playing.
     */
    public void callStopPlay() {
        if (controller != null && player != null && player.isPlaying()) {
            controller.pausePlay();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped when the fragment is destroyed. For an image url, the controller is
        // null and nothing happens.
        if (controller != null) {
            controller.stopPlayback();
        }
    }

    /**
     * The listener is attached only if the controller already exists. A call made before
     * initData's video setup is dropped and not stored for later.
     */
    public void setOnSeekingListener(MyMediaController.OnSeekingListener onSeekingListener) {
        if (controller != null) {
            controller.setOnSeekingListener(onSeekingListener);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_view;
    }


}
