// Stand-in for PhotoViewer of the com.wanglu.photoviewerlibrary library (not served by Maven
// Central): opens the clicked picture on its own full-screen window over the fragment's activity;
// the app's ShowImageViewInterface loads the picture into the viewer's ImageView, and a tap on the
// picture closes the viewer.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public final class PhotoViewer {

    public static final PhotoViewer INSTANCE = new PhotoViewer();

    private String mUrl;
    private ShowImageViewInterface mShowImageViewInterface;

    private PhotoViewer() {
    }

    /** The picture to open; the clicked ImageView is where it was shown. */
    public PhotoViewer setClickSingleImg(String url, ImageView clickedView) {
        mUrl = url;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageViewInterface) {
        mShowImageViewInterface = showImageViewInterface;
        return this;
    }

    public void start(Fragment fragment) {
        Dialog dialog = new Dialog(fragment.requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(dialog.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
        mShowImageViewInterface.show(imageView, mUrl);
    }

    public interface ShowImageViewInterface {
        void show(ImageView imageView, String url);
    }
}
