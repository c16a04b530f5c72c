/*
 * Wires BindHouseActivity's view fields and click handling to a layout through Butter Knife. The
 * constructor finds each view by resource id inside a source view and stores it on the activity.
 * For nine views it also keeps a private reference and attaches a debouncing click listener that
 * forwards to the activity's onViewClick. unbind reverses this: it detaches the activity, nulls
 * each view field it set and removes each listener it attached, so it must follow construction and
 * can run only once.
 */
package com.jaldedex.smart.community.Activity.house.bindhouse;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindHouseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is also how a second unbind
     * is detected.
     */
    private BindHouseActivity target;

    /**
     * Each view7f... field holds a view that received a click listener, so unbind can later remove
     * that listener; there is one such field per listener, nine in all.
     */
    private View view7f0902f4;
    private View view7f090178;
    private View view7f09016d;
    private View view7f09016f;
    private View view7f090172;
    private View view7f09016e;
    private View view7f090179;
    private View view7f09007d;
    private View view7f090162;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * window; the content view must already be set, or the required lookups find nothing and
     * throw.
     */
    public BindHouseActivity_ViewBinding(BindHouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException, naming the quoted field or method, when
     * the id is absent from source or, for the typed variants, when the view has a different type.
     */
    public BindHouseActivity_ViewBinding(final BindHouseActivity target, View source) {
        this.target = target;

        // Temporary holder for views that need both a field and a listener; it is reassigned
        // before each such pair.
        View view;
        target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
        target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
        // ll_house and line_house are looked up without a type argument, so they are assigned as
        // plain View.
        target.ll_house = Utils.findRequiredView(source, R.id.ll_house, "field 'll_house'");
        target.line_house = Utils.findRequiredView(source, R.id.line_house, "field 'line_house'");
        target.et_house_name = Utils.findRequiredViewAsType(source, R.id.et_house_name, "field 'et_house_name'", EditText.class);
        // Clickable views are found once as View and then cast for the field, so the field and the
        // listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.tv_choose_identity, "field 'tv_choose_identity' and method 'onViewClick'");
        target.tv_choose_identity = Utils.castView(view, R.id.tv_choose_identity, "field 'tv_choose_identity'", TextView.class);
        view7f0902f4 = view;
        // DebouncingOnClickListener uses an enabled flag shared by all its instances, re-enabled
        // by a post to the main thread, so a second click on any debounced view in the same frame
        // is dropped instead of running onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same onViewClick, so that method must tell the
                // views apart by the clicked view it is given, for example by its id.
                target.onViewClick(p0);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone_email = Utils.findRequiredViewAsType(source, R.id.et_phone_email, "field 'et_phone_email'", EditText.class);
        target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        view7f090178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ck_female = Utils.findRequiredViewAsType(source, R.id.ck_female, "field 'ck_female'", CheckBox.class);
        target.ck_male = Utils.findRequiredViewAsType(source, R.id.ck_male, "field 'ck_male'", CheckBox.class);
        target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
        target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_house_name, "field 'iv_clear_house_name' and method 'onViewClick'");
        target.iv_clear_house_name = Utils.castView(view, R.id.iv_clear_house_name, "field 'iv_clear_house_name'", ImageView.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'iv_clear_name' and method 'onViewClick'");
        target.iv_clear_name = Utils.castView(view, R.id.iv_clear_name, "field 'iv_clear_name'", ImageView.class);
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_phone_email, "field 'iv_clear_phone_email' and method 'onViewClick'");
        target.iv_clear_phone_email = Utils.castView(view, R.id.iv_clear_phone_email, "field 'iv_clear_phone_email'", ImageView.class);
        view7f090172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_id_card, "field 'iv_clear_id_card' and method 'onViewClick'");
        target.iv_clear_id_card = Utils.castView(view, R.id.iv_clear_id_card, "field 'iv_clear_id_card'", ImageView.class);
        view7f09016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_id_card_need_tips = Utils.findRequiredViewAsType(source, R.id.tv_id_card_need_tips, "field 'tv_id_card_need_tips'", TextView.class);
        target.tv_head_need_tips = Utils.findRequiredViewAsType(source, R.id.tv_head_need_tips, "field 'tv_head_need_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_go, "field 'iv_head_go' and method 'onViewClick'");
        target.iv_head_go = Utils.castView(view, R.id.iv_head_go, "field 'iv_head_go'", ImageView.class);
        view7f090179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onViewClick'");
        target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", Button.class);
        view7f09007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // iv_back gets only a click handler and no activity field; its only reference is
        // view7f090162, kept so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the fields below can still be nulled
        // through it.
        BindHouseActivity target = this.target;
        // A second unbind finds target already null and throws instead of returning silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to the layout, so its views are
        // not reached through the activity after unbinding.
        target.tv_tittle = null;
        target.tv_card_name = null;
        target.ll_house = null;
        target.line_house = null;
        target.et_house_name = null;
        target.tv_choose_identity = null;
        target.et_name = null;
        target.et_phone_email = null;
        target.et_id_card = null;
        target.iv_head = null;
        target.ck_female = null;
        target.ck_male = null;
        target.tv_valid_time = null;
        target.tv_house_name = null;
        target.iv_clear_house_name = null;
        target.iv_clear_name = null;
        target.iv_clear_phone_email = null;
        target.iv_clear_id_card = null;
        target.tv_id_card_need_tips = null;
        target.tv_head_need_tips = null;
        target.iv_head_go = null;
        target.bt_save = null;

        // Each anonymous listener captures the activity, so removing them stops the views from
        // keeping it reachable; each holder field is then nulled as well.
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
        view7f090172.setOnClickListener(null);
        view7f090172 = null;
        view7f09016e.setOnClickListener(null);
        view7f09016e = null;
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
        view7f09007d.setOnClickListener(null);
        view7f09007d = null;
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
    }
}
