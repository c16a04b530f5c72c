/*
 * A bottom dialog that lists SipTransport options in a RecyclerView through
 * IntercomLoginTypeAdapter. Tapping a row passes the matching entry to the listener and dismisses;
 * cancel only dismisses.
 */
package com.jaldedex.smart.community.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.adapter.IntercomLoginTypeAdapter;
import com.jaldedex.smart.community.bean.SipTransport;

import java.util.List;

public class ChooseIntercomDialog extends AppCompatDialog {

    private final OnSelectListener listener;

    public ChooseIntercomDialog(Context context, List<SipTransport> mList, OnSelectListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context, mList);
    }

    /**
     * The same list backs the adapter and the lookup on click, so a tapped position maps to the
     * entry shown on that row.
     */
    private void initDialog(Context context, List<SipTransport> mList) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_intercom, null, false);
        RecyclerView rvIntercomType = view.findViewById(R.id.rl_intercom_type);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        LinearLayoutManager layout = new LinearLayoutManager(context);
        IntercomLoginTypeAdapter adapter = new IntercomLoginTypeAdapter(mList);
        rvIntercomType.setLayoutManager(layout);
        rvIntercomType.setAdapter(adapter);
        // Unlike the other choice dialogs, this one dismisses on an item tap even when there is no
        // listener.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (listener != null) {
                listener.chooseSipTransport(mList.get(position));
            }
            dismiss();
        });

        // The window setup makes a full-width sheet at the bottom with a transparent background.
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

    }

    public interface OnSelectListener {

        void chooseSipTransport(SipTransport sipTransport);

    }

}
