/*
 * A full-width, dimmed popup with two tap targets, a scan entry and a new-entry item, that reports
 * which one was tapped as an int code to an optional listener. initAttributes sets the layout and
 * window behaviour, and initViews wires each view to its code.
 */
package com.jaldedex.smart.community.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.smart.community.R;
import com.zyyoona7.popup.BasePopup;

public class HomeAddPopup extends BasePopup<HomeAddPopup> {

    private MyItemClickListener itemClickListener;

    protected HomeAddPopup(Context context) {
        setContext(context);
    }
    public static HomeAddPopup create(Context context) {
        return new HomeAddPopup(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_home_add_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
        // Passes 0 as the animation style.
        setAnimationStyle(0);

    }

    @Override
    protected void initViews(View view, HomeAddPopup basePopup) {

        View scan = view.findViewById(R.id.id_home_add_scan);
        View newDevice = view.findViewById(R.id.id_home_add_new);
        // The listener is read at tap time, so setting it after the views are built still works;
        // with none set, taps do nothing.
        scan.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // 0 marks the scan entry.
                itemClickListener.onClick(0);
            }
        });
        newDevice.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // 1 marks the new-entry item.
                itemClickListener.onClick(1);
            }
        });

    }


    public interface MyItemClickListener {
        /**
         *
         * @param type  0 - scan entry, 1 - add new entry
         */
        void onClick(int type);
    }


    public HomeAddPopup setMyItemClickListener(MyItemClickListener myItemClickListener) {
        itemClickListener = myItemClickListener;
        return this;
    }
}
