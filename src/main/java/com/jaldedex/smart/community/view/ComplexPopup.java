/*
 * A centred, dimmed popup that lists AreaBean items in a vertical RecyclerView and reports the
 * tapped row to a caller-supplied listener. The base popup calls initAttributes to set the layout
 * and window behaviour, then initViews to build the list and adapter. Callers create it, set the
 * listener, then push rows with setData, which needs the adapter that initViews creates. Tapping
 * the content container closes the popup.
 */
package com.jaldedex.smart.community.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.adapter.MyPopViewAdapter;
import com.jaldedex.smart.community.bean.AreaBean;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class ComplexPopup extends BasePopup<ComplexPopup> {

    private static final String TAG = "ComplexPopup";
    private Context mContext;
    private RecyclerView recyclerView;
    public MyPopViewAdapter myPopViewAdapter;
    /**
     * Starts empty; setData hands new lists straight to the adapter rather than to this field.
     */
    private List<AreaBean> areaBeans = new ArrayList<>();
    private MyItemClickListener itemClickListener;


    protected ComplexPopup(Context context) {
        mContext = context;
        setContext(context);
    }

    public static ComplexPopup create(Context context) {
        return new ComplexPopup(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_center_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the window behind to half opacity and lets touches outside dismiss the popup.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, ComplexPopup basePopup) {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myPopViewAdapter = new MyPopViewAdapter(areaBeans);
        recyclerView.setAdapter(myPopViewAdapter);
        findViewById(R.id.ll_content).setOnClickListener(v->{
            dismiss();
        });
        // No null check here, so a listener must be set before any row can be tapped.
        myPopViewAdapter.setOnItemClickListener((adapter, view1, position) -> {
            itemClickListener.onClick(view1, position);
        });
    }


    public interface MyItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Requires initViews to have run, because myPopViewAdapter is null until then.
     */
    public void setData(List<AreaBean> data) {
        myPopViewAdapter.setNewData(data);
    }

    public ComplexPopup setMyItemClickListener(MyItemClickListener myItemClickListener) {
        itemClickListener = myItemClickListener;
        return this;
    }
}
