/*
 * Binds the home fragment's views and click handlers with ButterKnife, then releases them again.
 * The constructor looks up each required view in the source layout, stores six of them in fields
 * of the target fragment, and attaches a debounced click listener to fifteen of them. All fifteen
 * listeners forward to the fragment's single onViewClick method, which receives the clicked view.
 * The View fields keep each clickable view so that unbind can detach its listener. Calling unbind
 * a second time throws.
 */
package com.jaldedex.smart.community.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the holder can later call unbind to drop every view
 * reference this binding put into the fragment.
 */
public class HomeFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment that receives the bound views and handles the clicks. It is set to null in unbind,
     * and a null value is how a second unbind call is detected.
     */
    private HomeFragment target;

    /**
     * Each View field holds one clickable view, so unbind can clear its listener without looking
     * the view up again in the layout.
     */
    private View view7f090314;

    private View view7f090315;

    private View view7f090189;

    private View view7f090163;

    private View view7f090335;

    private View view7f0902fa;

    private View view7f090328;

    private View view7f0901b9;

    private View view7f0901b6;

    private View view7f090311;

    private View view7f090325;

    private View view7f090301;

    private View view7f090334;

    private View view7f090053;

    private View view7f090355;

    /**
     * Assumes the source layout contains every id used below. The description strings passed to
     * Utils are the text ButterKnife uses in its error when a required view is absent.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source)
    {
        this.target = target;

        View view;
        // tv_home_select is both stored in the fragment and clickable, so it is looked up once as
        // a plain View, cast to TextView for the field, and kept here for its listener.
        view = Utils.findRequiredView(source, R.id.tv_home_select, "field 'home_select' and method 'onViewClick'");
        target.home_select = Utils.castView(view, R.id.tv_home_select, "field 'home_select'", TextView.class);
        view7f090314 = view;
        // The debouncing listener lets ButterKnife drop rapid repeat clicks, so a double tap does
        // not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // The fragment tells the buttons apart from the View it is given, because every
                // listener here calls the same method.
                target.onViewClick(p0);
            }
        });
        // These three views only fill fragment fields and get no listener, so they need no View
        // field here.
        target.lr_home = Utils.findRequiredViewAsType(source, R.id.lr_home, "field 'lr_home'", LinearLayout.class);
        target.rv_community = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rv_community'", RecyclerView.class);
        target.tv_dot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tv_dot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_house_code, "field 'tv_house_code' and method 'onViewClick'");
        target.tv_house_code = Utils.castView(view, R.id.tv_house_code, "field 'tv_house_code'", TextView.class);
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The field name xSmartRefreshView differs from the layout id smartRefreshLayout. Renaming
        // either one means changing this line.
        target.xSmartRefreshView = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'xSmartRefreshView'", SmartRefreshLayout.class);
        // This and the later click-only views have no fragment field, so the View fields in this
        // class are their only references.
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClick'");
        view7f090189 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onViewClick'");
        view7f090163 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repair_service, "method 'onViewClick'");
        view7f090335 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complaint_and_advice, "method 'onViewClick'");
        view7f0902fa = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notification, "method 'onViewClick'");
        view7f090328 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_monitoring, "method 'onViewClick'");
        view7f0901b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_key_share, "method 'onViewClick'");
        view7f0901b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_health_service, "method 'onViewClick'");
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_house, "method 'onViewClick'");
        view7f090325 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_debit_note, "method 'onViewClick'");
        view7f090301 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repair, "method 'onViewClick'");
        view7f090334 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        // The id advice breaks the tv_ and ll_ prefix pattern of the other ids but is wired the
        // same way.
        view = Utils.findRequiredView(source, R.id.advice, "method 'onViewClick'");
        view7f090053 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visitor, "method 'onViewClick'");
        view7f090355 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Must run at most once, after the fragment no longer needs its views, so that no bound view
     * or listener keeps the fragment alive.
     */
    @Override
    public void unbind()
    {
        // Reads the target into a local before clearing the field, so the fields below can still
        // be nulled.
        HomeFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means any later unbind call reaches the exception above.
        this.target = null;

        // Only the six views assigned to fields in the constructor are cleared on the fragment.
        // The click-only views were never stored there.
        target.home_select = null;
        target.lr_home = null;
        target.rv_community = null;
        target.tv_dot = null;
        target.tv_house_code = null;
        target.xSmartRefreshView = null;

        // Removing each listener breaks the link from view to listener to fragment, and the stored
        // reference is then dropped as well.
        view7f090314.setOnClickListener(null);
        view7f090314 = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
        view7f090189.setOnClickListener(null);
        view7f090189 = null;
        view7f090163.setOnClickListener(null);
        view7f090163 = null;
        view7f090335.setOnClickListener(null);
        view7f090335 = null;
        view7f0902fa.setOnClickListener(null);
        view7f0902fa = null;
        view7f090328.setOnClickListener(null);
        view7f090328 = null;
        view7f0901b9.setOnClickListener(null);
        view7f0901b9 = null;
        view7f0901b6.setOnClickListener(null);
        view7f0901b6 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f090325.setOnClickListener(null);
        view7f090325 = null;
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
        view7f090334.setOnClickListener(null);
        view7f090334 = null;
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
        view7f090355.setOnClickListener(null);
        view7f090355 = null;
    }
}
