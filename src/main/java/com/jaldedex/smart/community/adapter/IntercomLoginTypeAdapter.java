/*
 * Lists SIP transports by their protocol name in upper case. The default transport carries a
 * translated "default" label in parentheses.
 */
package com.jaldedex.smart.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.SipTransport;

import java.util.List;
import java.util.Locale;

public class IntercomLoginTypeAdapter extends BaseQuickAdapter<SipTransport, BaseViewHolder> {

    public IntercomLoginTypeAdapter(List<SipTransport> list) {
        super(R.layout.item_intercom_login_type, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SipTransport sipTransport) {
        // Locale.ROOT keeps the upper-casing the same on every device language. For example, "udp"
        // on the default transport becomes "UDP(<default label>)", and on any other transport just
        // "UDP".
        baseViewHolder.setText(R.id.tv_intercom_login_type,sipTransport.isDefault() ? sipTransport.getProtocol().toUpperCase(Locale.ROOT)+"("+mContext.getString(R.string.intercom_settings_login_type_default)+")" : sipTransport.getProtocol().toUpperCase(Locale.ROOT));
    }
}
